/*
 * Holds the player position and a random star field. Each update moves the player by the canvas's
 * held directions at a fixed speed and keeps the viewport centred on the player. render draws the
 * stars, the player and the menu label. Subclasses supply load and save; the left soft key saves
 * and returns to the main menu, and touches place the player where tapped.
 */
package dormerix.world;

import dormerix.core.GameEngine;
import dormerix.core.InputEvent;
import dormerix.core.TouchEvent;
import dormerix.graphics.Canvas2D;
import dormerix.graphics.Viewport;
import dormerix.scene.SceneManager;
import dormerix.system.Application;

/** The player over a star field that repeats every 512 pixels. */
public abstract class GameWorld
{
  private static final int SIZE = 512;
  // pixels a second
  private static final int SPEED = 80;
  /**
   * Star positions in world pixels, each from 0 to 511.
   */
  private int[] starX = new int[64];
  private int[] starY = new int[64];
  public int playerX = SIZE / 2;
  public int playerY = SIZE / 2;
  
  protected GameWorld()
  {
    for (int i = 0; i < starX.length; i++)
    {
      starX[i] = Math.abs(GameEngine.random.nextInt()) % SIZE;
      starY[i] = Math.abs(GameEngine.random.nextInt()) % SIZE;
    }
  }
  
  /** 1, or 0 when nothing is saved. */
  public abstract int load();
  
  protected abstract void save();
  
  public void update(int ms)
  {
    // Whole pixels for this frame; e.g. 40 ms gives 80 times 40 over 1000, 3 pixels, and under 13
    // ms gives none.
    int step = SPEED * ms / 1000;
    if (Application.canvas.leftPressed) {
      playerX -= step;
    }
    if (Application.canvas.rightPressed) {
      playerX += step;
    }
    if (Application.canvas.upPressed) {
      playerY -= step;
    }
    if (Application.canvas.downPressed) {
      playerY += step;
    }
    // Centres the screen on the player; render reads this origin.
    Viewport.setOrigin(playerX - GameEngine.screenWidth / 2, playerY - GameEngine.screenHeight / 2);
  }
  
  public void render()
  {
    Canvas2D.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
    Canvas2D.setColor(0);
    Canvas2D.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
    Canvas2D.setColor(0xFFFFFF);
    for (int i = 0; i < starX.length; i++) {
      // Wraps each star into 0 to 511 screen pixels; e.g. star x 10 with origin 600 gives minus
      // 590, Java's remainder minus 78, then 434.
      Canvas2D.fillRect(((starX[i] - Viewport.x) % SIZE + SIZE) % SIZE, ((starY[i] - Viewport.y) % SIZE + SIZE) % SIZE, 1, 1);
    }
    Canvas2D.setColor(0x40C0FF);
    // A 9 by 9 square centred on the player.
    Canvas2D.fillRect(playerX - Viewport.x - 4, playerY - Viewport.y - 4, 9, 9);
    SceneManager.drawSoftKeys(SceneManager.text("TID_MENU"), null);
  }
  
  public void handleKeyEvent(InputEvent event)
  {
    // Acts on the release only.
    if ((!event.pressed) && (event.keyCode == GameEngine.leftSoftKey))
    {
      save();
      GameEngine.showMainMenu();
      GameEngine.playMusicForState();
    }
  }
  
  /** The menu label acts as the left soft key; other touches move the player. */
  public void handleTouchEvent(TouchEvent event)
  {
    int softKey = SceneManager.softKeyAt(event);
    if (softKey == 0)
    {
      // Origin plus screen point gives the world point, so the player jumps to the touch, on press
      // and release alike.
      playerX = Viewport.x + event.x;
      playerY = Viewport.y + event.y;
    }
    else {
      handleKeyEvent(new InputEvent(softKey, event.pressed));
    }
  }
}
