/*
 * Plays a touch session from a German locale through the sound prompt, title, menu and play, then
 * hides and reshows the canvas. From test6 on, the game loop is stopped and the tests drive frames
 * and helpers directly: frame timing, device checks, text tables, wrapping, vertical centring and
 * the narrow-screen notice.
 */
package dormerix.core;

import static org.junit.Assert.*;

import dormerix.game.LevelInfo;
import dormerix.game.TextRenderer;
import dormerix.graphics.Canvas2D;
import dormerix.scene.SceneManager;
import dormerix.screens.*;
import dormerix.system.Application;
import dormerix.system.GameSettings;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.*;
import javax.microedition.lcdui.game.GameCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/** A touch phone with a German locale and an upsell link in the JAD; then the rules, loop stopped. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TouchPhoneTest
  extends GameTest
{
  @BeforeClass
  public static void startGame() throws Exception
  {
    // The J2SE device reports pointer events, so this session is driven by taps.
    start("org.microemu.device.j2se.J2SEDevice", "src/test/resources/touch.jad");
  }

  @Test
  public void test1LocaleOpensTheSoundPromptAndKeysAreDropped() throws Exception
  {
    // Pointer support locks out keys.
    assertTrue(GameEngine.inputLocked);
    assertTrue(showing(SoundPrompt.class));
    // The German locale is expected to pick language 2 and skip the language screen.
    assertEquals(2, GameSettings.language);
    key(GameEngine.leftSoftKey);
    // Waits long enough for several frames; the prompt must still be showing.
    Thread.sleep(200);
    assertTrue(showing(SoundPrompt.class));
  }

  @Test
  public void test2TappedNoLeavesMusicOffAndATapOpensTheMenu() throws Exception
  {
    // This point is expected to hit the No row, row 1.
    tap(88, 97);
    waitFor(() -> showing(TitleScreen.class));
    assertFalse(GameSettings.musicEnabled);
    // With music off, no player is created.
    assertNull(GameEngine.soundManager.player);
    // Any tap on the title opens the menu.
    tap(88, 88);
    waitFor(() -> showing(MainMenuScreen.class));
    // the demo entry lacks its URL
    assertArrayEquals(new String[] { "Spielen", "Credits", "Mehr Spiele", "Beenden" }, SceneManager.getCurrent().items);
  }

  @Test
  public void test3TappedPlayRowAndTouchesMoveThePlayer() throws Exception
  {
    // This point is expected to hit the Play row of the four-row menu.
    tap(88, 62);
    waitFor(() -> GameEngine.currentScreen == 4 && SceneManager.getCurrent() == null);
    // Lets a frame centre the viewport on the player before sampling.
    Thread.sleep(100);
    int x = GameEngine.gameWorld.playerX;
    // With the viewport centred, the player is expected at screen column 88, so a tap 40 pixels to
    // its right moves it 40 pixels in the world.
    tap(88 + 40, 88);
    waitFor(() -> GameEngine.gameWorld.playerX == x + 40);
  }

  @Test
  public void test4MusicFollowsScreenAndLevel() throws Exception
  {
    GameSettings.musicEnabled = true;
    // With music on, level 6 is expected to get no track and level 5 to get one.
    LevelInfo.currentLevel = 6;
    GameEngine.playMusicForState();
    assertNull(GameEngine.soundManager.player);
    LevelInfo.currentLevel = 5;
    GameEngine.playMusicForState();
    assertNotNull(GameEngine.soundManager.player);
  }

  @Test
  public void test5HidingPausesAndShowingResumes() throws Exception
  {
    Display display = Display.getDisplay(Application.getInstance());
    // Showing another screen hides the canvas, and hideNotify then calls pauseApp.
    display.setCurrent(new Form(""));
    waitFor(() -> GameEngine.updatesPaused && !canvas().visible && GameEngine.soundManager.player == null);
    // Showing the canvas while paused calls initGame, which is expected to resume updates and
    // restart the music.
    display.setCurrent(canvas());
    waitFor(() -> !GameEngine.updatesPaused && canvas().visible && GameEngine.soundManager.player != null);
  }

  @Test
  public void test6FirstFrameIsZeroAndStallsAreCappedForMovementToo() throws Exception
  {
    // Stops the loop so the test can drive frames itself; the sleep lets the game thread leave
    // run.
    GameEngine.clearEngineReady();
    Thread.sleep(200);
    Field firstFrame = GameEngine.class.getDeclaredField("firstFrame");
    firstFrame.setAccessible(true);
    // Makes the next frame count as the first.
    firstFrame.set(null, true);
    canvas().rightPressed = true;
    int x = GameEngine.gameWorld.playerX;
    Thread.sleep(150);
    GameEngine.updateAndRender();
    // The first frame reports 0 ms however long it waited.
    assertEquals(0, GameEngine.frameDeltaMs);
    Thread.sleep(350);
    // The 350 ms gap is capped at 100 ms, and with right held the capped value moves the player 80
    // times 100 over 1000, 8 pixels.
    GameEngine.updateAndRender();
    assertEquals(100, GameEngine.frameDeltaMs);
    // 80 pixels a second
    assertEquals(x + 8, GameEngine.gameWorld.playerX);
  }

  @Test
  public void test7DeviceSupport()
  {
    // All four checks are expected to be false before any property is set.
    assertFalse(GameEngine.supportsSound() || GameEngine.supportsVibration() || GameEngine.supportsRecording() || GameEngine.supportsLocaleSwitch());
    // Setting the three properties switches on the three property-based checks.
    System.setProperty("microedition.locale", "de");
    System.setProperty("microedition.media.version", "1.1");
    System.setProperty("supports.recording", "true");
    assertTrue(GameEngine.supportsSound() && GameEngine.supportsRecording() && GameEngine.supportsLocaleSwitch());
  }

  @Test
  public void test8TextRules()
  {
    // Language 3 reads column 4.
    TextTable table = TextTable.load("/gameTexts.EEE", 3);
    assertEquals("Menu", table.getText(3, "TID_MENU"));
    // The width fits exactly "aaa bbb", so "ccc" starts a new line, and the plus sign forces a
    // break and is itself dropped.
    Vector lines = TextWriter.wrapText("aaa bbb ccc+dd", GameEngine.defaultFont.getCharIndex("+"), TextRenderer.font.stringWidth("aaa bbb"), 0);
    assertEquals("[aaa bbb, ccc, dd]", lines.toString());
    // A black 20 by 40 image is drawn on directly through Canvas2D.
    Image image = Image.createImage(20, 40);
    Canvas2D.setGraphics(image.getGraphics());
    Canvas2D.setColor(0);
    Canvas2D.fillRect(0, 0, 20, 40);
    // Centred vertically at row 20, the glyph's ink must lie on both sides of that row.
    TextWriter.drawString("I", 10, 20, Graphics.HCENTER | Graphics.VCENTER, 0);
    int[] ink = inkRows(image, 20, 40);
    assertTrue(ink[0] < 20 && ink[1] > 20);
  }

  @Test
  public void test9PortraitShowsTheNoticeOnBlackAndDropsInput() throws Exception
  {
    ((J2SEDeviceDisplay)DeviceFactory.getDevice().getDeviceDisplay()).setDisplayPaintable(new Rectangle(0, 0, 150, 176));
    Display display = Display.getDisplay(Application.getInstance());
    // Hiding and reshowing the canvas lets it take the narrower 150 by 176 display set just above.
    display.setCurrent(new Form(""));
    display.setCurrent(canvas());
    waitFor(() -> canvas().getWidth() == 150);
    // Draws into the canvas's own graphics, so the frame below lands in its buffer.
    Canvas2D.setGraphics(canvas().getCanvasGraphics());
    // A tap on the Play row must not leave the menu.
    tap(88, 62);
    GameEngine.updateAndRender();
    assertTrue(showing(MainMenuScreen.class));
    // Reads GameCanvas's private off-screen buffer to see what the frame drew.
    Field buffer = GameCanvas.class.getDeclaredField("offscreenBuffer");
    buffer.setAccessible(true);
    int[] ink = inkRows((Image)buffer.get(canvas()), 150, 176);
    // All ink must start at or below mid-height, 88, and end within two text lines of it;
    // everything else stays the background colour.
    assertTrue(88 <= ink[0] && ink[0] <= ink[1] && ink[1] < 88 + 2 * GameEngine.defaultFont.getHeight());
  }
}
