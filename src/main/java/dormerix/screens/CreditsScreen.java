package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.InputEvent;
import dormerix.scene.SceneManager;

/** The credits, wrapped to the screen; the right soft key goes back to the main menu. */
public final class CreditsScreen
  extends SceneManager
{
  public void draw()
  {
    super.draw();
    drawWrapped(text("TID_CREDITS_TEXT"), 4);
    drawSoftKeys(null, text("TID_BACK"));
  }
  
  public boolean handleKeyEvent(InputEvent event)
  {
    if ((!event.pressed) && (event.keyCode == GameEngine.rightSoftKey)) {
      GameEngine.showMainMenu();
    }
    return true;
  }
}
