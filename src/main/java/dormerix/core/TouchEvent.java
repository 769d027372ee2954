/*
 * A pointer change in screen pixels, with pressed true when the pointer went down and false on
 * release.
 */
package dormerix.core;

public final class TouchEvent
{
  public final int x;
  public final int y;
  public final boolean pressed;
  
  public TouchEvent(int x, int y, boolean pressed)
  {
    this.x = x;
    this.y = y;
    this.pressed = pressed;
  }
}
