/*
 * Turns platform key and pointer callbacks into InputQueue events that GameEngine drains each
 * frame. Direction and fire keys are mapped to numeric key codes and pushed as pressed or
 * released, and the direction flags track which single direction is held. Soft keys are queued as
 * they are. Key callbacks are ignored while inputLocked is set, and pointer presses and releases
 * are ignored while GameEngine reports a tall canvas.
 */
package dormerix.core;

import dormerix.graphics.Canvas2D;
import dormerix.system.BaseCanvas;

public final class GameInputCanvas
  extends BaseCanvas
{
  private int lastPointerX = -1;
  private int lastPointerY = -1;
  private long lastPointerTime = 0L;
  // key code 97 ('a') acts as the left soft key
  private static int keyA = 97;
  
  /**
   * Copies the canvas size into GameEngine and gives Canvas2D the canvas graphics, so drawing
   * works before the first frame.
   */
  public GameInputCanvas()
  {
    GameEngine.screenHeight = getCanvasHeight();
    GameEngine.screenWidth = getCanvasWidth();
    Canvas2D.setGraphics(getCanvasGraphics());
  }
  
  /**
   * Any release first clears all four direction flags, then queues a release of the numeric key
   * mapped from the code. Each case pairs a positive code with a negative one, and other codes
   * queue nothing.
   */
  public final void keyReleased(int keyCode)
  {
    if (GameEngine.inputLocked) {
      return;
    }
    leftPressed = false;
    rightPressed = false;
    upPressed = false;
    downPressed = false;
    switch (keyCode)
    {
    case 103: 
    case -5: 
      InputQueue.pushKey(KEY_NUM5, false);
      
      break;
    case 104: 
    case -4: 
      InputQueue.pushKey(KEY_NUM6, false);
      
      rightPressed = false;
      break;
    case 102: 
    case -3: 
      InputQueue.pushKey(KEY_NUM4, false);
      
      leftPressed = false;
      break;
    case 98: 
    case -2: 
      InputQueue.pushKey(KEY_NUM8, false);
      
      downPressed = false;
      break;
    case 116: 
    case -1: 
      InputQueue.pushKey(KEY_NUM2, false);
      
      upPressed = false;
    }
  }
  
  public final void keyPressed(int keyCode)
  {
    if (GameEngine.inputLocked) {
      return;
    }
    // Remapping before the checks lets this key pass the soft key test below.
    if (keyCode == keyA) {
      keyCode = GameEngine.leftSoftKey;
    }
    // Soft keys are queued with the flag false, and only when the canvas is wider than tall. Their
    // codes match no case in the switch below, so nothing else is queued for them, but all
    // direction flags are cleared.
    if ((keyCode == GameEngine.leftSoftKey) || (keyCode == GameEngine.rightSoftKey))
    {
      if (!GameEngine.isPortrait()) {
        if ((keyCode == GameEngine.leftSoftKey) || (keyCode == GameEngine.rightSoftKey))
        {
          InputQueue.pushKey(keyCode, false);
        }
        else if (keyCode == KEY_NUM2)
        {
          InputQueue.pushKey(KEY_NUM2, false);
          upPressed = false;
        }
        else if (keyCode == KEY_NUM8)
        {
          InputQueue.pushKey(KEY_NUM8, false);
          downPressed = false;
        }
        else if (keyCode == KEY_NUM4)
        {
          InputQueue.pushKey(KEY_NUM4, false);
          leftPressed = false;
        }
        else if (keyCode == KEY_NUM6)
        {
          InputQueue.pushKey(KEY_NUM6, false);
          rightPressed = false;
        }
        else if (keyCode == KEY_NUM5)
        {
          InputQueue.pushKey(KEY_NUM5, false);
        }
        else if (getGameAction(keyCode) == UP)
        {
          InputQueue.pushKey(KEY_NUM2, false);
          upPressed = false;
        }
        else if (getGameAction(keyCode) == DOWN)
        {
          InputQueue.pushKey(KEY_NUM8, false);
          downPressed = false;
        }
        else if (getGameAction(keyCode) == LEFT)
        {
          InputQueue.pushKey(KEY_NUM4, false);
          leftPressed = false;
        }
        else if (getGameAction(keyCode) == RIGHT)
        {
          InputQueue.pushKey(KEY_NUM6, false);
          rightPressed = false;
        }
        else if (getGameAction(keyCode) == FIRE)
        {
          InputQueue.pushKey(KEY_NUM5, false);
        }
        else
        {
          InputQueue.pushKey(keyCode, false);
        }
      }
      leftPressed = false;
      rightPressed = false;
      upPressed = false;
      downPressed = false;
    }
    // Each direction case queues a press of its numeric key and leaves only that direction flag
    // set, so pressing right while left is held switches to right.
    switch (keyCode)
    {
    case 103: 
    case -5: 
      InputQueue.pushKey(KEY_NUM5, true);
      
      leftPressed = false;
      rightPressed = false;
      upPressed = false;
      downPressed = false;
      break;
    case 102: 
    case -3: 
      InputQueue.pushKey(KEY_NUM4, true);
      
      leftPressed = true;
      rightPressed = false;
      upPressed = false;
      downPressed = false;
      break;
    case 104: 
    case -4: 
      InputQueue.pushKey(KEY_NUM6, true);
      
      leftPressed = false;
      rightPressed = true;
      upPressed = false;
      downPressed = false;
      break;
    case 116: 
    case -1: 
      InputQueue.pushKey(KEY_NUM2, true);
      
      leftPressed = false;
      rightPressed = false;
      upPressed = true;
      downPressed = false;
      break;
    case 98: 
    case -2: 
      InputQueue.pushKey(KEY_NUM8, true);
      
      leftPressed = false;
      rightPressed = false;
      upPressed = false;
      downPressed = true;
      break;
    // This key queues KEY_NUM1 and releases every direction.
    case 114: 
      InputQueue.pushKey(KEY_NUM1, true);
      
      leftPressed = false;
      rightPressed = false;
      upPressed = false;
      downPressed = false;
    }
  }
  
  protected final void pointerPressed(int x, int y)
  {
    if (GameEngine.isPortrait()) {
      return;
    }
    // a second tap close to the previous one within 400 ms resets the tap tracking
    if (System.currentTimeMillis() - lastPointerTime < 400L)
    {
      // The closeness threshold is a twentieth of the screen width, e.g. 24 px on a 480 px wide
      // screen, and both axes must fall within it.
      int d = GameEngine.screenWidth / 20;
      if ((Math.abs(x - lastPointerX) < d) && 
        (Math.abs(y - lastPointerY) < d))
      {
        InputQueue.pushPointer(x, y, true);
        
        lastPointerX = -1;
        lastPointerY = -1;
        lastPointerTime = 0L;
        
        return;
      }
    }
    // Otherwise this tap becomes the reference for the next one; both paths queue the same press
    // event.
    lastPointerX = x;
    lastPointerY = y;
    lastPointerTime = System.currentTimeMillis();
    InputQueue.pushPointer(x, y, true);
  }
  
  /**
   * Unlike press and release, drags are queued without the orientation check.
   */
  protected final void pointerDragged(int x, int y)
  {
    InputQueue.pushPointer(x, y, true);
  }
  
  protected final void pointerReleased(int x, int y)
  {
    if (GameEngine.isPortrait()) {
      return;
    }
    InputQueue.pushPointer(x, y, false);
  }
}
