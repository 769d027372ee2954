/*
 * Wraps the shared Graphics with a few drawing calls; setGraphics must run before any of them, and
 * flush pushes the canvas's off-screen buffer to the display.
 */
package dormerix.graphics;

import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The one Graphics all drawing goes through. */
public final class Canvas2D
{
  public static Graphics graphics;
  
  public static void setGraphics(Graphics g)
  {
    graphics = g;
  }
  
  public static void setColor(int rgb)
  {
    graphics.setColor(rgb);
  }
  
  public static void setClip(int x, int y, int width, int height)
  {
    graphics.setClip(x, y, width, height);
  }
  
  public static void fillRect(int x, int y, int width, int height)
  {
    graphics.fillRect(x, y, width, height);
  }
  
  /** Draws one of a strip's frames, laid side by side. */
  public static void drawFrame(Image strip, int frames, int frame, int x, int y)
  {
    int width = strip.getWidth() / frames;
    // x is the frame's horizontal centre and y its top; e.g. a 96-pixel strip of 4 frames has
    // 24-pixel frames, frame 2 is taken from x 48 and drawn from x minus 12.
    graphics.drawRegion(strip, frame * width, 0, width, strip.getHeight(), 0, x - width / 2, y, Graphics.TOP | Graphics.LEFT);
  }
  
  public static void flush()
  {
    Application.canvas.flushGraphics();
  }
}
