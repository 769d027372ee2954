package dormerix.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Texts by id, one line each: ID, then English, French, German, Italian, Spanish and Portuguese,
 * tab separated. A table holds the language it was loaded for; an empty column falls back to
 * English.
 */
public final class TextTable
{
  private Hashtable texts = new Hashtable();
  
  public static TextTable load(String path, int language)
  {
    TextTable table = new TextTable();
    String data = readText(path);
    int start = 0;
    while (start < data.length())
    {
      int end = data.indexOf('\n', start);
      if (end < 0) {
        end = data.length();
      }
      String line = data.substring(start, end).trim();
      start = end + 1;
      String id = field(line, 0);
      String text = field(line, language + 1);
      if (text.length() == 0) {
        text = field(line, 1);
      }
      table.texts.put(id, text);
    }
    return table;
  }
  
  public String getText(int language, String id)
  {
    return (String)texts.get(id);
  }
  
  /** The column'th tab-separated field of line, or "" when the line is shorter. */
  private static String field(String line, int column)
  {
    int start = 0;
    for (int i = 0; i < column; i++)
    {
      start = line.indexOf('\t', start) + 1;
      if (start == 0) {
        return "";
      }
    }
    int end = line.indexOf('\t', start);
    return line.substring(start, end < 0 ? line.length() : end);
  }
  
  /** The whole UTF-8 resource at path. */
  static String readText(String path)
  {
    try
    {
      InputStream in = TextTable.class.getResourceAsStream(path);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[512];
      int count;
      while ((count = in.read(buffer)) > 0) {
        out.write(buffer, 0, count);
      }
      in.close();
      return new String(out.toByteArray(), "UTF-8");
    }
    catch (Exception e)
    {
      return "";
    }
  }
}
