/*
 * Holds the world position that is drawn at the screen's top left corner.
 */
package dormerix.graphics;

public final class Viewport
{
  public static int x;
  public static int y;
  
  public static void setOrigin(int originX, int originY)
  {
    x = originX;
    y = originY;
  }
}
