/*
 * Boots the MIDlet in a headless emulator once per test class, then feeds key and pointer events
 * straight into the game canvas and polls shared engine state until a condition holds. The game
 * loop keeps running on its own thread meanwhile, so checks wait rather than assume.
 */
package dormerix.core;

import static org.junit.Assert.assertTrue;

import dormerix.scene.SceneManager;
import dormerix.system.Application;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

/** Starts the real MIDlet in MicroEmulator's headless phone and drives it as the phone does. */
public abstract class GameTest
{
  static void start(String device, String jad) throws Exception
  {
    org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "--device", device,
        "dormerix.system.Application", "--propertiesjad", jad });
    // start returns only once the first scene exists.
    waitFor(() -> SceneManager.getCurrent() != null);
  }

  static GameInputCanvas canvas()
  {
    return (GameInputCanvas)Application.canvas;
  }

  static void key(int code)
  {
    // Press then release, so each call is one action on screens that act on release.
    canvas().keyPressed(code);
    canvas().keyReleased(code);
  }

  static void tap(int x, int y)
  {
    canvas().pointerPressed(x, y);
    canvas().pointerReleased(x, y);
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException
  {
    // Polls up to 300 times at 10 ms, about three seconds, then asserts the condition.
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  /** First and last rows unlike the top left pixel. */
  static int[] inkRows(Image image, int width, int height)
  {
    int[] pixels = new int[width * height];
    image.getRGB(pixels, 0, width, 0, 0, width, height);
    // Returns height and -1 when no pixel differs; e.g. at width 20, index 45 is row 2.
    int[] rows = { height, -1 };
    for (int i = 0; i < pixels.length; i++) {
      if (pixels[i] != pixels[0]) {
        rows[0] = Math.min(rows[0], i / width);
        rows[1] = i / width;
      }
    }
    return rows;
  }

  static boolean showing(Class screen)
  {
    return screen.isInstance(SceneManager.getCurrent());
  }
}
