package dormerix.system;

import dormerix.core.GameEngine;

public final class GameSetup
{
  /** Runs once the texts are loaded: creates the world, with the saved game when there is one. */
  public static void init()
  {
    GameEngine.loadAppData();
  }
}
