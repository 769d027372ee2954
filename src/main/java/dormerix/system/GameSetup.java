/*
 * Runs the game's setup by loading the application data through GameEngine.
 */
package dormerix.system;

import dormerix.core.GameEngine;

public final class GameSetup
{
  public static void init()
  {
    GameEngine.loadAppData();
  }
}
