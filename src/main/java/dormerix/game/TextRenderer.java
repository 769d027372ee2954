/*
 * Picks the system font size from the screen width and holds the bold proportional font all text
 * uses; init must run before loadResources.
 */
package dormerix.game;

import dormerix.core.GameEngine;

import javax.microedition.lcdui.Font;

public final class TextRenderer
{
  public static Font font;
  private static int size;
  
  public static void init()
  {
    // Screens wider than 200 pixels get the medium size.
    size = GameEngine.screenWidth > 200 ? Font.SIZE_MEDIUM : Font.SIZE_SMALL;
  }
  
  public static void loadResources()
  {
    font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size);
  }
  
  public static void release()
  {
    font = null;
  }
}
