/*
 * Plays one keypad session through the language, sound, title, menu, credits, play, save and exit
 * screens. The tests run in name order, and each one starts where the previous one left off.
 */
package dormerix.core;

import static org.junit.Assert.*;

import dormerix.game.LevelInfo;
import dormerix.scene.SceneManager;
import dormerix.screens.*;
import dormerix.system.GameSettings;
import dormerix.system.GameSetup;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One player's way through the game on a keypad phone, keys only. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeypadPhoneTest
  extends GameTest
{
  @BeforeClass
  public static void startGame() throws Exception
  {
    start("KeypadPhone", "dormerix.jad");
  }

  @Test
  public void test1StartsOnTheLanguageScreenTakingKeysWithNothingSaved()
  {
    assertTrue(GameEngine.engineReady);
    // A phone without pointer events takes keys.
    assertFalse(GameEngine.inputLocked);
    assertTrue(showing(LanguageScreen.class));
    // No progress record exists yet.
    assertEquals(0, GameEngine.gameWorld.load());
  }

  @Test
  public void test2ChosenLanguageGivesTheSoundPrompt() throws Exception
  {
    // These two keys leave language 1 chosen, as asserted below.
    key(-2);
    key(-5);
    waitFor(() -> showing(SoundPrompt.class));
    assertEquals(1, GameSettings.language);
    // Language 1 reads column 2, which is asserted to hold Oui for TID_YES.
    assertEquals("Oui", GameEngine.gameTexts.getText(1, "TID_YES"));
  }

  @Test
  public void test3LeftSoftKeyTurnsMusicOn() throws Exception
  {
    // The left soft key chooses the selected row, Yes, which is row 0.
    key(GameEngine.leftSoftKey);
    waitFor(() -> showing(TitleScreen.class));
    assertTrue(GameSettings.musicEnabled);
    waitFor(() -> GameEngine.soundManager.player != null);
    assertEquals(Player.STARTED, GameEngine.soundManager.player.getState());
  }

  @Test
  public void test4AnyKeyOpensTheMenuWithoutUpsellOrDemo() throws Exception
  {
    key(-1);
    waitFor(() -> showing(MainMenuScreen.class));
    // With neither upsell nor demo shown, three rows remain: Play, Credits, Exit.
    assertEquals(3, ((MainMenuScreen)SceneManager.getCurrent()).items.length);
  }

  @Test
  public void test5CreditsGoBackToTheMenu() throws Exception
  {
    // These keys are expected to select and choose the Credits row.
    key(-2);
    key(-5);
    waitFor(() -> showing(CreditsScreen.class));
    key(GameEngine.rightSoftKey);
    waitFor(() -> showing(MainMenuScreen.class));
  }

  @Test
  public void test6PlayMovesThePlayerWhileADirectionIsHeld() throws Exception
  {
    key(-5);
    waitFor(() -> GameEngine.currentScreen == 4 && SceneManager.getCurrent() == null);
    int x = GameEngine.gameWorld.playerX;
    // Only a press is sent, so the direction stays held across frames.
    canvas().keyPressed(-4);
    waitFor(() -> GameEngine.gameWorld.playerX > x + 10);
    canvas().keyReleased(-4);
    // Waits for any frame in flight to finish before sampling the stopped position.
    Thread.sleep(100);
    int stopped = GameEngine.gameWorld.playerX;
    Thread.sleep(200);
    assertEquals(stopped, GameEngine.gameWorld.playerX);
  }

  @Test
  public void test7KeyASavesAndANewStartRestoresThePlayer() throws Exception
  {
    int x = GameEngine.gameWorld.playerX;
    // The key 'a' is expected to take the save-and-menu path, shown by the menu and screen state
    // 3.
    key('a');
    waitFor(() -> showing(MainMenuScreen.class));
    assertEquals(3, GameEngine.currentScreen);
    // Changing the level before reloading shows that init restores the saved level, 1, along with
    // the saved x.
    LevelInfo.currentLevel = 2;
    GameSetup.init();
    assertEquals(x, GameEngine.gameWorld.playerX);
    assertEquals(1, LevelInfo.currentLevel);
  }

  @Test
  public void test8ExitSavesTheSettings() throws Exception
  {
    key(-1);
    // These keys are expected to choose Exit, which ends the loop.
    key(-5);
    waitFor(() -> !GameEngine.engineReady);
    // Clearing and then reloading the settings shows that exit stored the choices made earlier.
    GameSettings.language = 0;
    GameSettings.musicEnabled = false;
    GameSettings.load();
    assertEquals(1, GameSettings.language);
    assertTrue(GameSettings.musicEnabled);
  }
}
