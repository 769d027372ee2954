package dormerix.core;

import dormerix.game.TextRenderer;

/** The font's characters in glyph order; the glyphs are drawn with TextRenderer's system font. */
public final class GameFont
{
  private String chars = "";
  
  public void load(String path)
  {
    chars = TextTable.readText(path).trim();
  }
  
  public int getCharIndex(String text)
  {
    return chars.indexOf(text.charAt(0));
  }
  
  public int getHeight()
  {
    return TextRenderer.font.getHeight();
  }
}
