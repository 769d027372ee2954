/*
 * The MIDlet: on its first start it creates and shows the game canvas and starts a thread that
 * runs the engine's frames until engineReady is cleared. Later starts only call initGame again.
 * pauseApp stops updates and music, and exit shuts the game down, ends the loop and destroys the
 * MIDlet.
 */
package dormerix.system;

import dormerix.core.GameEngine;
import dormerix.core.GameInputCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Application
  extends MIDlet
  implements Runnable
{
  private static Application instance;
  public static BaseCanvas canvas;
  
  public Application()
  {
    instance = this;
  }
  
  public static Application getInstance()
  {
    return instance;
  }
  
  public String getProperty(String key, String def)
  {
    String value = getAppProperty(key);
    return value == null ? def : value;
  }
  
  public boolean getBooleanProperty(String key, boolean def)
  {
    // E.g. "TRUE" counts as true, and any other text counts as false.
    return getProperty(key, String.valueOf(def)).toLowerCase().equals("true");
  }
  
  protected void startApp()
  {
    // On a resume the canvas already exists, so no second canvas or thread is made.
    if (canvas != null)
    {
      GameEngine.initGame();
      return;
    }
    canvas = new GameInputCanvas();
    // A touch phone is driven by taps and drops keys; a keypad phone by keys.
    GameEngine.inputLocked = canvas.hasPointerEvents();
    Display.getDisplay(this).setCurrent(canvas);
    new Thread(this).start();
  }
  
  public void run()
  {
    GameEngine.initGame();
    // destroyApp and exit clear engineReady, which ends this loop.
    while (GameEngine.engineReady)
    {
      GameEngine.updateAndRender();
      try
      {
        // Each frame is followed by a 40 ms sleep, so frames are at least that far apart.
        Thread.sleep(40L);
      }
      catch (InterruptedException e) {}
    }
  }
  
  protected void pauseApp()
  {
    GameEngine.pauseUpdates();
    canvas.visible = false;
    GameEngine.soundManager.release();
  }
  
  protected void destroyApp(boolean unconditional)
  {
    GameEngine.clearEngineReady();
  }
  
  public void exit()
  {
    GameEngine.shutdownGame();
    GameEngine.clearEngineReady();
    notifyDestroyed();
  }
}
