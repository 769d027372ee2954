package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.InputEvent;
import dormerix.game.ResourceLoader;
import dormerix.graphics.Canvas2D;
import dormerix.scene.SceneManager;
import dormerix.system.GameSettings;

import javax.microedition.lcdui.Image;

/** Asks whether to play music: Yes on the left soft key (or fire), No on the right. */
public final class SoundPrompt
  extends SceneManager
{
  private String title;
  private String question;
  private Image strip;
  private int frames;
  private long frameMs;
  private long elapsedMs = 0L;
  
  public SoundPrompt(String title, String question, int backgroundColour, String stripName, int frames, long frameMs)
  {
    this.title = title;
    this.question = question;
    background = backgroundColour;
    strip = ResourceLoader.getImage(stripName);
    this.frames = frames;
    this.frameMs = frameMs;
  }
  
  public void update(float seconds)
  {
    elapsedMs += (long)(seconds * 1000.0F);
  }
  
  public void draw()
  {
    super.draw();
    int y = drawWrapped(question, drawWrapped(title, 4) + 4);
    if (strip != null) {
      Canvas2D.drawFrame(strip, frames, (int)(elapsedMs / frameMs % frames), GameEngine.screenWidth / 2, y + 4);
    }
    drawSoftKeys(text("TID_YES"), text("TID_NO"));
  }
  
  public boolean handleKeyEvent(InputEvent event)
  {
    if (event.pressed) {
      return false;
    }
    boolean yes = (event.keyCode == GameEngine.leftSoftKey) || (event.keyCode == 53);
    if ((!yes) && (event.keyCode != GameEngine.rightSoftKey)) {
      return false;
    }
    GameSettings.musicEnabled = yes;
    GameEngine.showTitleScreen();
    GameEngine.playMusicForState();
    return true;
  }
}
