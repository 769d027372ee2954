/*
 * Caches images by name in a static table; load fills it, unload empties it.
 */
package dormerix.game;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ResourceLoader
{
  private static Hashtable images = new Hashtable();
  
  public static void load()
  {
    try
    {
      // A failed load leaves the name absent, so getImage returns null for it.
      images.put("/sndTube", Image.createImage("/sndTube.png"));
    }
    catch (Exception e) {}
  }
  
  public static void unload()
  {
    images.clear();
  }
  
  public static Image getImage(String name)
  {
    return (Image)images.get(name);
  }
}
