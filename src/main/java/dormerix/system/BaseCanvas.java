/*
 * Adds device capability checks, held-direction flags and visibility state to GameCanvas, and ties
 * hiding and showing the canvas to pausing and resuming the game.
 */
package dormerix.system;

import dormerix.core.GameEngine;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public abstract class BaseCanvas
  extends GameCanvas
{
  public boolean visible = true;
  public boolean suppressMusic = false;
  /**
   * Held directions, read by GameWorld on each update to move the player.
   */
  public boolean leftPressed;
  public boolean rightPressed;
  public boolean upPressed;
  public boolean downPressed;
  
  protected BaseCanvas()
  {
    // false keeps key events coming for the game keys
    super(false);
  }
  
  public int getCanvasWidth()
  {
    return getWidth();
  }
  
  public int getCanvasHeight()
  {
    return getHeight();
  }
  
  public Graphics getCanvasGraphics()
  {
    return getGraphics();
  }
  
  public boolean supportsSound()
  {
    // Sound counts as supported when the platform reports any media API version.
    return System.getProperty("microedition.media.version") != null;
  }
  
  public boolean supportsVibration()
  {
    // vibrate(0) starts no vibration and returns false when the vibrator cannot be controlled.
    return Display.getDisplay(Application.getInstance()).vibrate(0);
  }
  
  public boolean supportsLocaleSwitch()
  {
    return System.getProperty("microedition.locale") != null;
  }
  
  public boolean supportsRecording()
  {
    // Only the exact value true counts.
    return "true".equals(System.getProperty("supports.recording"));
  }
  
  protected void hideNotify()
  {
    // Hiding the canvas pauses the game through the same path as the platform's own pause.
    Application.getInstance().pauseApp();
  }
  
  protected void showNotify()
  {
    // Only a paused game resumes; the first show is started by the game thread.
    if (GameEngine.updatesPaused) {
      GameEngine.initGame();
    }
  }
}
