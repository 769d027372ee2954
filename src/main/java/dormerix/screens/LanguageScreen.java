/*
 * Lists the languages; choosing one stores its index, loads the text table for it and moves on to
 * the sound prompt.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextTable;
import dormerix.scene.SceneManager;
import dormerix.system.GameSettings;

public final class LanguageScreen
  extends SceneManager
{
  public LanguageScreen()
  {
    // The row order is the language index and so the table column.
    items = new String[] { "English", "Français", "Deutsch", "Italiano", "Español", "Português" };
  }
  
  protected void choose(int item)
  {
    GameSettings.language = item;
    GameEngine.gameTexts = TextTable.load("/gameTexts.EEE", item);
    GameEngine.showSoundPrompt();
  }
}
