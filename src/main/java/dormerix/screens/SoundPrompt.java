/*
 * Shows a title and question above a Yes and No list, plus an animated strip whose frame follows
 * the time summed by update. The answer sets the music flag, then the title screen is shown and
 * music is started.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.game.ResourceLoader;
import dormerix.graphics.Canvas2D;
import dormerix.scene.SceneManager;
import dormerix.system.GameSettings;

import javax.microedition.lcdui.Image;

/** Asks whether to play music, Yes or No, above an animated strip. */
public final class SoundPrompt
  extends SceneManager
{
  private String title;
  private String question;
  private Image strip;
  private int frames;
  private long frameMs;
  /**
   * Milliseconds since creation, summed from update.
   */
  private long elapsedMs = 0L;
  
  public SoundPrompt(String title, String question, int backgroundColour, String stripName, int frames, long frameMs)
  {
    this.title = title;
    this.question = question;
    background = backgroundColour;
    strip = ResourceLoader.getImage(stripName);
    this.frames = frames;
    this.frameMs = frameMs;
    items = new String[] { text("TID_YES"), text("TID_NO") };
  }
  
  public void update(float seconds)
  {
    // Fractions of a millisecond are dropped each frame; e.g. 0.0405 seconds adds 40.
    elapsedMs += (long)(seconds * 1000.0F);
  }
  
  public void draw()
  {
    super.draw();
    // The question starts 4 pixels below the title, and the strip starts 4 pixels below the
    // question.
    int y = drawWrapped(question, drawWrapped(title, 4) + 4);
    if (strip != null) {
      // The frame is elapsed time over frameMs, modulo frames; e.g. 750 ms at 100 ms per frame
      // with 4 frames gives frame 3.
      Canvas2D.drawFrame(strip, frames, (int)(elapsedMs / frameMs % frames), GameEngine.screenWidth / 2, y + 4);
    }
  }
  
  protected void choose(int item)
  {
    // Row 0 is Yes.
    GameSettings.musicEnabled = item == 0;
    GameEngine.showTitleScreen();
    GameEngine.playMusicForState();
  }
}
