package dormerix.scene;

import dormerix.core.GameEngine;
import dormerix.core.InputEvent;
import dormerix.core.TextWriter;
import dormerix.core.TouchEvent;
import dormerix.graphics.Canvas2D;
import dormerix.system.GameSettings;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/** The base of every screen and holder of the current one; a screen with items is a list. */
public class SceneManager
{
  private static SceneManager current = null;
  protected SceneManager parentScene = null;
  protected boolean finished = false;
  public String[] items = null;
  protected int selected = 0;
  protected int background = 0;
  
  public static SceneManager getCurrent()
  {
    return current;
  }
  
  public static void setCurrent(SceneManager scene)
  {
    current = scene;
  }
  
  public void setParentScene(SceneManager scene)
  {
    parentScene = scene;
  }
  
  public void prepare() {}
  
  public void process() {}
  
  public void update(float seconds) {}
  
  public void activate() {}
  
  public boolean isFinished()
  {
    return finished;
  }
  
  /** The scene after this one; null hands input to the world. */
  public SceneManager getNextScene()
  {
    return null;
  }
  
  protected void choose(int item) {}
  
  public static String text(String id)
  {
    return GameEngine.gameTexts.getText(GameSettings.language, id);
  }
  
  /** Clears the screen and draws the list, the selected row marked. */
  public void draw()
  {
    int width = GameEngine.screenWidth;
    Canvas2D.setClip(0, 0, width, GameEngine.screenHeight);
    Canvas2D.setColor(background);
    Canvas2D.fillRect(0, 0, width, GameEngine.screenHeight);
    for (int i = 0; (items != null) && (i < items.length); i++)
    {
      TextWriter.drawString(items[i], width / 2, rowTop(i) + 2, 17, 0);
      if (i == selected) {
        Canvas2D.fillRect(4, rowTop(i) + 2, 4, rowHeight() - 4);
      }
    }
  }
  
  /** Draws text wrapped to the screen and centred, from y down; returns the y below it. */
  protected static int drawWrapped(String text, int y)
  {
    Vector lines = TextWriter.wrapText(text, GameEngine.defaultFont.getCharIndex("+"), GameEngine.screenWidth - 8, 0);
    for (int i = 0; i < lines.size(); i++, y += GameEngine.defaultFont.getHeight()) {
      TextWriter.drawString((String)lines.elementAt(i), GameEngine.screenWidth / 2, y, 17, 0);
    }
    return y;
  }
  
  public boolean handleKeyEvent(InputEvent event)
  {
    // a press acts once, on the event whose flag is false
    if ((items == null) || (event.pressed)) {
      return false;
    }
    if (event.keyCode == Canvas.KEY_NUM2) {
      selected = (selected + items.length - 1) % items.length;
    } else if (event.keyCode == Canvas.KEY_NUM8) {
      selected = (selected + 1) % items.length;
    } else if ((event.keyCode == Canvas.KEY_NUM5) || (event.keyCode == GameEngine.leftSoftKey)) {
      choose(selected);
    } else {
      return false;
    }
    return true;
  }
  
  /** A tap on a soft-key label acts as that key; a tap on a list row chooses it. */
  public boolean handleTouchEvent(TouchEvent event)
  {
    if (event.pressed) {
      return false;
    }
    int softKey = softKeyAt(event);
    if (softKey != 0) {
      return handleKeyEvent(new InputEvent(softKey, false));
    }
    for (int i = 0; (items != null) && (i < items.length); i++)
    {
      if ((event.y >= rowTop(i)) && (event.y < rowTop(i) + rowHeight()))
      {
        selected = i;
        choose(i);
        return true;
      }
    }
    return false;
  }
  
  /** The soft key whose label the touch is on, or 0. */
  public static int softKeyAt(TouchEvent event)
  {
    if (event.y < GameEngine.screenHeight - rowHeight()) {
      return 0;
    }
    if (event.x < GameEngine.screenWidth / 3) {
      return GameEngine.leftSoftKey;
    }
    return event.x > GameEngine.screenWidth * 2 / 3 ? GameEngine.rightSoftKey : 0;
  }
  
  /** Draws the soft-key labels at the bottom corners; null draws none. */
  public static void drawSoftKeys(String left, String right)
  {
    int y = GameEngine.screenHeight - 2;
    if (left != null) {
      TextWriter.drawString(left, 2, y, 36, 0);
    }
    if (right != null) {
      TextWriter.drawString(right, GameEngine.screenWidth - 2, y, 40, 0);
    }
  }
  
  private static int rowHeight()
  {
    return GameEngine.defaultFont.getHeight() + 6;
  }
  
  private int rowTop(int row)
  {
    return (GameEngine.screenHeight - items.length * rowHeight()) / 2 + row * rowHeight();
  }
}
