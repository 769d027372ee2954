/*
 * Draws the title centred on the screen and opens the main menu on the first key or tap release.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.InputEvent;
import dormerix.core.TextWriter;
import dormerix.core.TouchEvent;
import dormerix.scene.SceneManager;

/** The game's title; any key or tap opens the main menu. */
public final class TitleScreen
  extends SceneManager
{
  public void draw()
  {
    super.draw();
    // Anchor 3 is HCENTER with VCENTER, which drawString turns into TOP raised half a line.
    TextWriter.drawString(text("GAME_TITLE"), GameEngine.screenWidth / 2, GameEngine.screenHeight / 2, 3, 0);
  }
  
  public boolean handleKeyEvent(InputEvent event)
  {
    if (!event.pressed) {
      GameEngine.showMainMenu();
    }
    // Returns true for every event, presses included.
    return true;
  }
  
  public boolean handleTouchEvent(TouchEvent event)
  {
    // A tap becomes key code 0 with the same flag, so only the release acts.
    return handleKeyEvent(new InputEvent(0, event.pressed));
  }
}
