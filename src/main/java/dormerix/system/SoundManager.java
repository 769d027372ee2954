package dormerix.system;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundManager
{
  public Player player;
  
  public void init()
  {
    player = null;
  }
  
  /** Loops the MIDI resource at path; a new track replaces the one playing. */
  public void play(String path)
  {
    release();
    try
    {
      player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
      player.setLoopCount(-1);
      player.start();
    }
    catch (Exception e) {}
  }
  
  public void release()
  {
    if (player != null)
    {
      player.close();
      player = null;
    }
  }
}
