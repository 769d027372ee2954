/*
 * Runs the game through static state shared with the rest of the program. initGame sets up fonts,
 * settings, resources, sound, texts and platform properties on its first call and then picks the
 * first scene; later calls only restore visibility and music. updateAndRender is the per-frame
 * entry point. While the canvas is taller than wide, it shows a notice instead of the game.
 * Otherwise it advances the world and the current SceneManager scene by a clamped time step, draws
 * them, dispatches queued input and moves on when the scene finishes.
 */
package dormerix.core;

import dormerix.game.LevelInfo;
import dormerix.game.PersistentData;
import dormerix.game.ResourceLoader;
import dormerix.game.TextRenderer;
import dormerix.graphics.Canvas2D;
import dormerix.graphics.Viewport;
import dormerix.scene.SceneManager;
import dormerix.screens.CreditsScreen;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.SoundPrompt;
import dormerix.screens.TitleScreen;
import dormerix.system.Application;
import dormerix.system.GameSettings;
import dormerix.system.GameSetup;
import dormerix.system.SoundManager;
import dormerix.world.GameWorld;

import java.util.Random;
import java.util.Vector;

public final class GameEngine
{
  /**
   * Drawn centered over each frame whenever it is non-empty; it starts empty.
   */
  private static String statusMessage = new String();
  public static int screenWidth;
  public static int screenHeight;
  /**
   * When false, updateAndRender drains key events; when true, it drains touch events instead, and
   * GameInputCanvas ignores key presses and releases.
   */
  public static boolean inputLocked = false;
  public static GameFont defaultFont = null;
  private static GameFont menuFont = null;
  private static GameFont hudFont = null;
  public static TextTable gameTexts = null;
  public static SoundManager soundManager = new SoundManager();
  /**
   * Default soft key codes; GameInputCanvas compares incoming key codes against these and remaps
   * key 97 onto leftSoftKey.
   */
  public static int leftSoftKey = -6;
  public static int rightSoftKey = -7;
  private static boolean appPaused = false;
  private static long appReadyTime = 0L;
  public static boolean upsellEnabled = false;
  public static String upsellUrl = null;
  public static boolean demoEnabled = false;
  private static boolean spareFlag = false;
  private static boolean extraFlag = false;
  private static boolean auxFlag = false;
  public static String demoUrl = null;
  public static int lastGameState = -1;
  public static int lastMenuState = -1;
  private static boolean localeMissing = false;
  private static boolean firstInit = true;
  public static boolean updatesPaused = false;
  public static Random random = new Random();
  private static boolean firstFrame = true;
  public static boolean engineReady = false;
  public static GameWorld gameWorld;
  private static long lastTickTime;
  public static int frameDeltaMs;
  private static long accumulatedTime;
  /**
   * Screen state: 3 is set for the title screen and selects the menu music, while 4 makes
   * updateAndRender update and render gameWorld.
   */
  public static int currentScreen = 3;
  private static long fpsWindowStart = 0L;
  private static int frameCount = 0;
  private static Vector noLandscapeLines = new Vector();
  
  public static long now()
  {
    return System.currentTimeMillis();
  }
  
  /**
   * Ids 0 to 2 select the three font fields, which initGame points at the same loaded font; any
   * other id returns null.
   */
  public static GameFont getFont(int fontId)
  {
    switch (fontId)
    {
    case 0: 
      return defaultFont;
    case 1: 
      return menuFont;
    case 2: 
      return hudFont;
    }
    return null;
  }
  
  public static GameWorld getGameWorld()
  {
    return gameWorld;
  }
  
  /**
   * True when the canvas is taller than wide; for 240 by 320 the product is -80 times 80, which is
   * below zero.
   */
  public static boolean isPortrait()
  {
    return (screenWidth - screenHeight) * 80 < 0;
  }
  
  public static void showMainMenu()
  {
    MainMenuScreen menuScreen = new MainMenuScreen();
    menuScreen.setParentScene(null);
    SceneManager.setCurrent(menuScreen);
  }
  
  public static void showTitleScreen()
  {
    currentScreen = 3;
    SceneManager.setCurrent(new TitleScreen());
  }
  
  public static void showSoundPrompt()
  {
    // Both texts are looked up in the current language, so gameTexts must already be loaded.
    SceneManager.setCurrent(new SoundPrompt(gameTexts.getText(GameSettings.language, "GAME_TITLE"), gameTexts.getText(GameSettings.language, "TID_ENABLE_SOUND"), -15001317, "/sndTube", 4, 100L));
  }
  
  public static void showCreditsScreen()
  {
    SceneManager.setCurrent(new CreditsScreen());
  }
  
  /**
   * Does the full setup only on the first call. Later calls make the canvas visible again and
   * restart music unless suppressMusic was set, and that flag is then cleared for the next call.
   * Every call clears updatesPaused.
   */
  public static void initGame()
  {
    if (firstInit)
    {
      defaultFont = new GameFont();
      defaultFont.load("/font.txt");
      
      menuFont = defaultFont;
      hudFont = defaultFont;
      
      // A fixed seed makes random produce the same sequence on every run.
      random.setSeed(10000000L);
      
      Viewport.setOrigin(0, 0);
      
      GameSettings.load();
      
      TextRenderer.init();
      TextRenderer.loadResources();
      ResourceLoader.load();
      
      soundManager.init();
      
      String locale = Application.getInstance().getProperty("Glu-Locale", "NULL");
      // Without a locale property, the player picks a language on LanguageScreen. Otherwise an
      // index is chosen from the code, and any code other than the six listed keeps index 0.
      if (locale.compareTo("NULL") == 0)
      {
        localeMissing = true;
      }
      else
      {
        localeMissing = false;
        GameSettings.language = 0;
        if (locale.compareTo("en") == 0) {
          GameSettings.language = 0;
        }
        if (locale.compareTo("fr") == 0) {
          GameSettings.language = 1;
        }
        if (locale.compareTo("de") == 0) {
          GameSettings.language = 2;
        }
        if (locale.compareTo("it") == 0) {
          GameSettings.language = 3;
        }
        if (locale.compareTo("es") == 0) {
          GameSettings.language = 4;
        }
        if (locale.compareTo("pt") == 0) {
          GameSettings.language = 5;
        }
      }
      // Loaded only after the language is settled, so the table matches it.
      gameTexts = TextTable.load("/gameTexts.EEE", GameSettings.language);
      // Upsell and demo stay enabled only when their URL property is also present.
      if ((upsellEnabled = Application.getInstance().getBooleanProperty("Glu-Upsell-Enabled", false))) {
        if ((upsellUrl = Application.getInstance().getProperty("Glu-Upsell-URL", null)) == null) {
          upsellEnabled = false;
        }
      }
      if ((demoEnabled = Application.getInstance().getBooleanProperty("Glu-Demo-Enabled", false))) {
        if ((demoUrl = Application.getInstance().getProperty("Glu-Demo-URL", null)) == null) {
          demoEnabled = false;
        }
      }
      GameSetup.init();
      lastTickTime = System.currentTimeMillis();
      accumulatedTime = 0L;
      
      // Set before the first scene is shown, so that scene sees a fully set-up engine.
      engineReady = true;
      firstInit = false;
      if (localeMissing) {
        SceneManager.setCurrent(new LanguageScreen());
      } else {
        showSoundPrompt();
      }
    }
    else
    {
      Application.canvas.visible = true;
      if ((soundManager != null) && (!Application.canvas.suppressMusic)) {
        playMusicForState();
      }
      Application.canvas.suppressMusic = false;
    }
    updatesPaused = false;
  }
  
  /**
   * Returns 0 when load returns 0, leaving gameWorld set to the unloaded object. On success, it
   * resets currentScreen to 3 and returns 1.
   */
  public static int loadAppData()
  {
    gameWorld = new PersistentData();
    if (gameWorld.load() == 0) {
      return 0;
    }
    System.out.println("ApplicationData.loadApp()... OK");
    
    currentScreen = 3;
    
    return 1;
  }
  
  public static boolean supportsSound()
  {
    return Application.canvas.supportsSound();
  }
  
  public static boolean supportsVibration()
  {
    return Application.canvas.supportsVibration();
  }
  
  public static boolean supportsLocaleSwitch()
  {
    return Application.canvas.supportsLocaleSwitch();
  }
  
  public static boolean supportsRecording()
  {
    return Application.canvas.supportsRecording();
  }
  
  public static void pauseUpdates()
  {
    updatesPaused = true;
  }
  
  public static void playMusicForState()
  {
    // Nothing plays while music is disabled. Screen 3 gets the menu track, levels 1 to 5 share one
    // track, and any other level plays nothing.
    if (GameSettings.musicEnabled)
    {
      if (currentScreen == 3)
      {
        soundManager.play("/mainmenu.mid");
      }
      else
      {
        switch (LevelInfo.currentLevel)
        {
        case 1: 
          soundManager.play("/galaxy_1.mid");
          break;
        case 2: 
          soundManager.play("/galaxy_1.mid");
          break;
        case 3: 
          soundManager.play("/galaxy_1.mid");
          break;
        case 4: 
          soundManager.play("/galaxy_1.mid");
          break;
        case 5: 
          soundManager.play("/galaxy_1.mid");
        }
      }
    }
  }
  
  public static void resumeUpdates()
  {
    updatesPaused = false;
  }
  
  public static void shutdownGame()
  {
    // Settings are saved before resources and sound are released.
    GameSettings.save();
    
    TextRenderer.release();
    
    ResourceLoader.unload();
    if (soundManager != null) {
      soundManager.release();
    }
  }
  
  public static void clearEngineReady()
  {
    engineReady = false;
  }
  
  /**
   * Meant to be called once per frame; the size is reread each time, so a rotation takes effect on
   * the next frame.
   */
  public static void updateAndRender()
  {
    screenWidth = Application.canvas.getWidth();
    screenHeight = Application.canvas.getHeight();
    // portrait orientation is not supported: show a notice instead of the game
    if (isPortrait())
    {
      // Input gathered while the canvas is tall is discarded, so it is not replayed once the game
      // shows again.
      InputQueue.clearKeyEvents();
      InputQueue.clearTouchEvents();
      
      // Width and height are swapped for the notice. As a result, the clip, wrap width and centre
      // below cover the full canvas, with screenHeight holding its width and screenWidth its
      // height until the next frame rereads them.
      screenHeight = Application.canvas.getWidth();
      screenWidth = Application.canvas.getHeight();
      // Outside screen 3 with no scene current, the main menu is set so it appears once the canvas
      // is wider again.
      if ((currentScreen != 3) && 
        (SceneManager.getCurrent() == null)) {
        showMainMenu();
      }
      Canvas2D.setColor(0);
      Canvas2D.setClip(0, 0, screenHeight, screenWidth);
      Canvas2D.fillRect(0, 0, screenHeight, screenWidth);
      
      String text = gameTexts.getText(GameSettings.language, "ID_NO_LANDSCAPE");
      int plusIndex = defaultFont.getCharIndex("+");
      noLandscapeLines = TextWriter.wrapText(text, plusIndex, screenHeight, 0);
      
      Vector lines = noLandscapeLines;
      int centerX = screenHeight / 2;
      int centerY = screenWidth / 2;
      int lineHeight = defaultFont.getHeight();
      for (int line = 0; line < lines.size(); line++) {
        TextWriter.drawString((String)lines.elementAt(line), centerX, lineHeight * line + centerY, 17, 0);
      }
      Canvas2D.flush();
      
      return;
    }
    // Counts frames within one-second windows; the count restarts whenever a window ends.
    frameCount += 1;
    if (System.currentTimeMillis() - fpsWindowStart >= 1000L)
    {
      fpsWindowStart = System.currentTimeMillis();
      frameCount = 0;
    }
    long currentTime;
    long deltaMs;
    // The first frame uses a zero step, so time spent loading never reaches the world.
    if (firstFrame)
    {
      firstFrame = false;
      accumulatedTime = 0L;
      lastTickTime = System.currentTimeMillis();
      currentTime = lastTickTime;
      deltaMs = currentTime - lastTickTime;
    }
    else
    {
      currentTime = System.currentTimeMillis();
      deltaMs = currentTime - lastTickTime;
      // Steps are capped at 100 ms, so a 250 ms stall advances the game by only 100 ms.
      if (deltaMs > 100L) {
        deltaMs = 100L;
      }
    }
    frameDeltaMs = (int)deltaMs;
    accumulatedTime += deltaMs;
    lastTickTime = currentTime;
    // While paused, nothing is updated or drawn, and lastTickTime is reset so resuming does not
    // produce one long step.
    if (!updatesPaused)
    {
      if (!updatesPaused)
      {
        // The world updates before the scene and renders before the scene draws, so the scene is
        // drawn over the world. The scene gets the step in seconds, e.g. 40 ms becomes 0.04.
        if (currentScreen == 4) {
          gameWorld.update((int)deltaMs);
        }
        if (SceneManager.getCurrent() != null)
        {
          SceneManager.getCurrent().prepare();
          SceneManager.getCurrent().process();
          SceneManager.getCurrent().update((float)deltaMs / 1000.0F);
        }
        if (currentScreen == 4) {
          gameWorld.render();
        }
        if (SceneManager.getCurrent() != null) {
          SceneManager.getCurrent().draw();
        }
        if ((statusMessage != null) && (statusMessage.length() > 0)) {
          TextWriter.drawString(statusMessage, screenWidth >> 1, screenHeight >> 1, 3, 0);
        }
        Canvas2D.flush();
      }
      else
      {
        lastTickTime = System.currentTimeMillis();
        accumulatedTime = 0L;
        if (SceneManager.getCurrent() != null)
        {
          SceneManager.getCurrent().prepare();
          SceneManager.getCurrent().process();
          SceneManager.getCurrent().update((float)deltaMs / 1000.0F);
        }
        if (SceneManager.getCurrent() != null) {
          SceneManager.getCurrent().draw();
        }
        Canvas2D.flush();
      }
    }
    else
    {
      lastTickTime = System.currentTimeMillis();
      accumulatedTime = 0L;
    }
    // Each event goes first to the current scene; the world gets it only when no scene is current.
    // Every event is popped after dispatch, and the queue is then cleared.
    if (!inputLocked)
    {
      InputEvent event;
      while ((event = InputQueue.pollKeyEvent(false)) != null)
      {
        boolean handled = false;
        if (SceneManager.getCurrent() != null) {
          handled = SceneManager.getCurrent().handleKeyEvent(event);
        }
        if ((!handled) && (gameWorld != null) && (SceneManager.getCurrent() == null)) {
          gameWorld.handleKeyEvent(event);
        }
        InputQueue.popKeyEvent();
      }
      InputQueue.clearKeyEvents();
    }
    else
    {
      TouchEvent touchEvent;
      while ((touchEvent = InputQueue.pollTouchEvent(false)) != null)
      {
        boolean handled = false;
        if (SceneManager.getCurrent() != null) {
          handled = SceneManager.getCurrent().handleTouchEvent(touchEvent);
        }
        if ((!handled) && (gameWorld != null) && (SceneManager.getCurrent() == null)) {
          gameWorld.handleTouchEvent(touchEvent);
        }
        InputQueue.popTouchEvent();
      }
      InputQueue.clearTouchEvents();
    }
    // A finished scene is replaced by its next scene, which is then activated. A null next scene
    // leaves no scene, so input then reaches gameWorld.
    if ((SceneManager.getCurrent() != null) && (SceneManager.getCurrent().isFinished()))
    {
      SceneManager nextScene;
      SceneManager.setCurrent(nextScene = SceneManager.getCurrent().getNextScene());
      if (nextScene != null) {
        nextScene.activate();
      }
    }
  }
}
