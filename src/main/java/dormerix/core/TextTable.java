/*
 * Parses a tab-separated text resource into a map from ID to one language's text, using the
 * English column when that language's cell is empty; readText also supplies GameFont's character
 * list.
 */
package dormerix.core;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/** Lines of ID, English, French, German, Italian, Spanish, Portuguese, tab separated; held for one language. */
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
      // The last line may lack a newline, so it runs to the end of the data.
      int end = data.indexOf('\n', start);
      if (end < 0) {
        end = data.length();
      }
      String line = data.substring(start, end).trim();
      start = end + 1;
      String id = field(line, 0);
      // Language 0 reads column 1, so the column order must match the language indexes; e.g.
      // language 2 reads column 3.
      String text = field(line, language + 1);
      if (text.length() == 0) {
        text = field(line, 1);
      }
      // A later line with the same ID replaces an earlier one.
      table.texts.put(id, text);
    }
    return table;
  }
  
  public String getText(int language, String id)
  {
    return (String)texts.get(id);
  }
  
  private static String field(String line, int column)
  {
    int start = 0;
    for (int i = 0; i < column; i++)
    {
      // Each pass skips one tab; indexOf gives -1 when no tab is left, plus 1 makes 0, meaning the
      // line has too few columns.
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
    StringBuffer text = new StringBuffer();
    try
    {
      Reader reader = new InputStreamReader(TextTable.class.getResourceAsStream(path), "UTF-8");
      int c;
      // Any exception ends the read, and the text gathered so far, possibly empty, is returned.
      while ((c = reader.read()) >= 0) {
        text.append((char)c);
      }
      reader.close();
    }
    catch (Exception e) {}
    return text.toString();
  }
}
