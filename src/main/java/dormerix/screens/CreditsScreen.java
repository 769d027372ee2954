package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.InputEvent;
import dormerix.core.TextWriter;
import dormerix.scene.SceneManager;

import java.util.Vector;

/** The credits, wrapped to the screen; the right soft key goes back to the main menu. */
public final class CreditsScreen
  extends SceneManager
{
  private Vector lines = TextWriter.wrapText(text("TID_CREDITS_TEXT"), GameEngine.defaultFont.getCharIndex("+"), GameEngine.screenWidth - 8, 0);
  
  public void draw()
  {
    super.draw();
    int lineHeight = GameEngine.defaultFont.getHeight();
    for (int i = 0; i < lines.size(); i++) {
      TextWriter.drawString((String)lines.elementAt(i), GameEngine.screenWidth / 2, 4 + i * lineHeight, 17, 0);
    }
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
