package dormerix.game;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/** The images screens draw, by name. */
public final class ResourceLoader
{
  private static final String[] NAMES = { "/sndTube" };
  private static Hashtable images = new Hashtable();
  
  public static void load()
  {
    for (int i = 0; i < NAMES.length; i++)
    {
      try
      {
        images.put(NAMES[i], Image.createImage(NAMES[i] + ".png"));
      }
      catch (Exception e) {}
    }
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
