/*
 * Builds the menu from the entries the engine's flags allow and runs the action of the chosen row.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.scene.SceneManager;
import dormerix.system.Application;

/** Play, Credits, More games and the full game when the JAD enables them, Exit. */
public final class MainMenuScreen
  extends SceneManager
{
  private static final String[] IDS = { "TID_PLAY", "TID_CREDITS", "TID_MORE_GAMES", "TID_FULL_GAME", "TID_EXIT" };
  /**
   * Maps each shown row to its index in IDS; e.g. with only upsell enabled it holds 0, 1, 2, 4, so
   * row 3 exits.
   */
  private int[] actions = new int[IDS.length];
  
  public MainMenuScreen()
  {
    GameEngine.currentScreen = 3;
    boolean[] shown = { true, true, GameEngine.upsellEnabled, GameEngine.demoEnabled, true };
    int count = 0;
    for (int i = 0; i < IDS.length; i++) {
      if (shown[i]) {
        actions[count++] = i;
      }
    }
    items = new String[count];
    for (int i = 0; i < count; i++) {
      items[i] = text(IDS[actions[i]]);
    }
  }
  
  protected void choose(int item)
  {
    // Any exception from an action, such as a failed platformRequest, is dropped and the menu
    // stays as it was.
    try
    {
      // Rows go through actions, not straight to IDS, because hidden entries shift the rows.
      switch (actions[item])
      {
      case 0: 
        GameEngine.currentScreen = 4;
        GameEngine.playMusicForState();
        // A finished scene whose next scene is null hands input to the world.
        finished = true;
        break;
      case 1: 
        GameEngine.showCreditsScreen();
        break;
      case 2: 
        Application.getInstance().platformRequest(GameEngine.upsellUrl);
        break;
      case 3: 
        Application.getInstance().platformRequest(GameEngine.demoUrl);
        break;
      case 4: 
        Application.getInstance().exit();
      }
    }
    catch (Exception e) {}
  }
}
