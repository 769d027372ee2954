package dormerix.core;

import java.util.Vector;

/** Events from the canvas's event thread, read by the game thread in arrival order. */
public final class InputQueue
{
  private static Vector keyEvents = new Vector();
  private static Vector touchEvents = new Vector();
  
  public static void pushKey(int keyCode, boolean pressed)
  {
    keyEvents.addElement(new InputEvent(keyCode, pressed));
  }
  
  public static void pushPointer(int x, int y, boolean pressed)
  {
    touchEvents.addElement(new TouchEvent(x, y, pressed));
  }
  
  public static InputEvent pollKeyEvent(boolean remove)
  {
    return (InputEvent)poll(keyEvents, remove);
  }
  
  public static TouchEvent pollTouchEvent(boolean remove)
  {
    return (TouchEvent)poll(touchEvents, remove);
  }
  
  public static InputEvent popKeyEvent()
  {
    return pollKeyEvent(true);
  }
  
  public static TouchEvent popTouchEvent()
  {
    return pollTouchEvent(true);
  }
  
  public static void clearKeyEvents()
  {
    keyEvents.removeAllElements();
  }
  
  public static void clearTouchEvents()
  {
    touchEvents.removeAllElements();
  }
  
  /** The head of the queue, or null when it is empty; remove takes it off. */
  private static Object poll(Vector queue, boolean remove)
  {
    synchronized (queue)
    {
      if (queue.isEmpty()) {
        return null;
      }
      Object head = queue.elementAt(0);
      if (remove) {
        queue.removeElementAt(0);
      }
      return head;
    }
  }
}
