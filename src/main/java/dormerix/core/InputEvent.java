/*
 * A key change from the canvas: its key code and whether the key went down.
 */
package dormerix.core;

public final class InputEvent
{
  public final int keyCode;
  public final boolean pressed;
  
  public InputEvent(int keyCode, boolean pressed)
  {
    this.keyCode = keyCode;
    this.pressed = pressed;
  }
}
