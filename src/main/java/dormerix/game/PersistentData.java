/*
 * Saves and restores the level and player position as the single record of the progress store,
 * written and read as three ints in the same order.
 */
package dormerix.game;

import dormerix.system.GameSettings;
import dormerix.world.GameWorld;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The world with its progress (level and player position) kept in a record store. */
public final class PersistentData
  extends GameWorld
{
  public int load()
  {
    byte[] data = GameSettings.loadRecord("progress");
    try
    {
      // A missing record gives a null array, which the stream rejects, and a short record runs out
      // during the reads; either way the catch returns 0.
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
      LevelInfo.currentLevel = in.readInt();
      playerX = in.readInt();
      playerY = in.readInt();
      return 1;
    }
    catch (Exception e)
    {
      return 0;
    }
  }
  
  protected void save()
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try
    {
      // Twelve bytes: level, then x, then y, four big-endian bytes each.
      out.writeInt(LevelInfo.currentLevel);
      out.writeInt(playerX);
      out.writeInt(playerY);
    }
    catch (IOException e) {}
    GameSettings.saveRecord("progress", bytes.toByteArray());
  }
}
