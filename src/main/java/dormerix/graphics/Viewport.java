package dormerix.graphics;

/** The world's point drawn at the screen's top left. */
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
