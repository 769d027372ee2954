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
   * Caches the canvas size and graphics into the engine's shared state at construction, so the
   * engine can draw before its first frame.
   */
  public GameInputCanvas()
  {
    GameEngine.screenHeight = getCanvasHeight();
    GameEngine.screenWidth = getCanvasWidth();
    Canvas2D.setGraphics(getCanvasGraphics());
  }
  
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
      InputQueue.pushKey(53, false);
      
      break;
    case 104: 
    case -4: 
      InputQueue.pushKey(54, false);
      
      rightPressed = false;
      break;
    case 102: 
    case -3: 
      InputQueue.pushKey(52, false);
      
      leftPressed = false;
      break;
    case 98: 
    case -2: 
      InputQueue.pushKey(56, false);
      
      downPressed = false;
      break;
    case 116: 
    case -1: 
      InputQueue.pushKey(50, false);
      
      upPressed = false;
    }
  }
  
  public final void keyPressed(int keyCode)
  {
    if (GameEngine.inputLocked) {
      return;
    }
    // The remap happens before the soft-key test so this key takes the soft-key path below.
    if (keyCode == keyA) {
      keyCode = GameEngine.leftSoftKey;
    }
    // Soft keys are queued with the false flag. In portrait nothing is queued, but the direction
    // flags are still cleared. The soft-key codes match no case in the switch below, so no second
    // event is queued.
    if ((keyCode == GameEngine.leftSoftKey) || (keyCode == GameEngine.rightSoftKey))
    {
      int gameAction = keyCode;
      BaseCanvas canvas = this;
      if (!GameEngine.isPortrait()) {
        if ((gameAction == GameEngine.leftSoftKey) || (gameAction == GameEngine.rightSoftKey))
        {
          InputQueue.pushKey(gameAction, false);
        }
        else if (gameAction == 50)
        {
          InputQueue.pushKey(50, false);
          canvas.upPressed = false;
        }
        else if (gameAction == 56)
        {
          InputQueue.pushKey(56, false);
          canvas.downPressed = false;
        }
        else if (gameAction == 52)
        {
          InputQueue.pushKey(52, false);
          canvas.leftPressed = false;
        }
        else if (gameAction == 54)
        {
          InputQueue.pushKey(54, false);
          canvas.rightPressed = false;
        }
        else if (gameAction == 53)
        {
          InputQueue.pushKey(53, false);
        }
        else if (canvas.getGameAction(gameAction) == 1)
        {
          InputQueue.pushKey(50, false);
          canvas.upPressed = false;
        }
        else if (canvas.getGameAction(gameAction) == 6)
        {
          InputQueue.pushKey(56, false);
          canvas.downPressed = false;
        }
        else if (canvas.getGameAction(gameAction) == 2)
        {
          InputQueue.pushKey(52, false);
          canvas.leftPressed = false;
        }
        else if (canvas.getGameAction(gameAction) == 5)
        {
          InputQueue.pushKey(54, false);
          canvas.rightPressed = false;
        }
        else if (canvas.getGameAction(gameAction) == 8)
        {
          InputQueue.pushKey(53, false);
        }
        else
        {
          InputQueue.pushKey(gameAction, false);
        }
      }
      leftPressed = false;
      rightPressed = false;
      upPressed = false;
      downPressed = false;
    }
    // Each direction press sets its own flag and clears the other three, so at most one direction
    // is held at a time.
    switch (keyCode)
    {
    case 103: 
    case -5: 
      InputQueue.pushKey(53, true);
      
      leftPressed = false;
      rightPressed = false;
      upPressed = false;
      downPressed = false;
      break;
    case 102: 
    case -3: 
      InputQueue.pushKey(52, true);
      
      leftPressed = true;
      rightPressed = false;
      upPressed = false;
      downPressed = false;
      break;
    case 104: 
    case -4: 
      InputQueue.pushKey(54, true);
      
      leftPressed = false;
      rightPressed = true;
      upPressed = false;
      downPressed = false;
      break;
    case 116: 
    case -1: 
      InputQueue.pushKey(50, true);
      
      leftPressed = false;
      rightPressed = false;
      upPressed = true;
      downPressed = false;
      break;
    case 98: 
    case -2: 
      InputQueue.pushKey(56, true);
      
      leftPressed = false;
      rightPressed = false;
      upPressed = false;
      downPressed = true;
      break;
    // This key queues its own code and releases every direction.
    case 114: 
      InputQueue.pushKey(49, true);
      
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
      // The match radius scales with screen width, for example 320 / 20 = 16 pixels. Clearing the
      // tracking means a third quick tap counts as a fresh first tap.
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
    lastPointerX = x;
    lastPointerY = y;
    lastPointerTime = System.currentTimeMillis();
    InputQueue.pushPointer(x, y, true);
  }
  
  protected final void pointerDragged(int x, int y)
  {
    // Unlike press and release, drags are queued in portrait too.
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
