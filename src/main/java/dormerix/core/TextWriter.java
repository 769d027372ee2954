/*
 * Breaks text into lines that fit a pixel width and draws strings with the shared system font
 * through Canvas2D's graphics. wrapText measures with TextRenderer.font and uses the game font
 * only to spot break characters, so both must be loaded before it runs.
 */
package dormerix.core;

import dormerix.game.TextRenderer;
import dormerix.graphics.Canvas2D;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextWriter
{
  /** Lines no wider than maxWidth, broken at spaces and, unshown, at glyph breakCharIndex. */
  public static Vector wrapText(String text, int breakCharIndex, int maxWidth, int fontId)
  {
    GameFont gameFont = GameEngine.getFont(fontId);
    Font font = TextRenderer.font;
    Vector lines = new Vector();
    String line = "";
    String word = "";
    for (int i = 0; i <= text.length(); i++)
    {
      // A newline is supplied after the last character so the final word is always flushed.
      char c = i < text.length() ? text.charAt(i) : '\n';
      // Spaces and break characters end a word and are never copied into the output.
      boolean forced = (c == '\n') || (gameFont.getCharIndex(String.valueOf(c)) == breakCharIndex);
      if ((c != ' ') && (!forced))
      {
        word += c;
        continue;
      }
      String joined = line.length() == 0 ? word : line + " " + word;
      // A word wider than maxWidth still goes onto a line by itself when the current line is
      // empty.
      if ((font.stringWidth(joined) > maxWidth) && (line.length() > 0))
      {
        lines.addElement(line);
        joined = word;
      }
      line = joined;
      word = "";
      if (forced)
      {
        lines.addElement(line);
        line = "";
      }
    }
    return lines;
  }
  
  /** Draws text in the font's white with the MIDP anchor bits, VCENTER (2) among them. */
  public static void drawString(String text, int x, int y, int anchor, int fontId)
  {
    Graphics g = Canvas2D.graphics;
    g.setFont(TextRenderer.font);
    g.setColor(0xFFFFFF);
    if ((anchor & Graphics.VCENTER) != 0)
    {
      // E.g. a 16-pixel font anchored at y 20 is drawn with its top at y 12.
      y -= TextRenderer.font.getHeight() / 2;
      anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
    }
    g.drawString(text, x, y, anchor);
  }
}
