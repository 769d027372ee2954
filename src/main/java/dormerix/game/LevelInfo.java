/*
 * Holds the current level number statically; it starts at 1.
 */
package dormerix.game;

public final class LevelInfo
{
  public static int currentLevel = 1;
}
