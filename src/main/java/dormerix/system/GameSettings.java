/*
 * Keeps the language index and music flag and stores them as two bytes in a settings record store.
 * loadRecord and saveRecord keep one record per named store and are shared with the progress data.
 */
package dormerix.system;

import javax.microedition.rms.RecordStore;

public final class GameSettings
{
  public static int language = 0;
  public static boolean musicEnabled = false;
  
  public static void load()
  {
    byte[] data = loadRecord("settings");
    if (data != null)
    {
      // The first byte holds the language index, and any second byte but 1 means music off.
      language = data[0];
      musicEnabled = data[1] == 1;
    }
  }
  
  public static void save()
  {
    saveRecord("settings", new byte[] { (byte)language, (byte)(musicEnabled ? 1 : 0) });
  }
  
  /** The one record kept in the named store, or null when there is none. */
  public static byte[] loadRecord(String name)
  {
    try
    {
      // false leaves a missing store uncreated, so the open throws and null is returned.
      RecordStore store = RecordStore.openRecordStore(name, false);
      byte[] data = store.getRecord(1);
      store.closeRecordStore();
      return data;
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  public static void saveRecord(String name, byte[] data)
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore(name, true);
      // Record 1 is the first record added to a fresh store, so it is overwritten in place; an
      // empty store gets its first record.
      if (store.getNumRecords() > 0) {
        store.setRecord(1, data, 0, data.length);
      } else {
        store.addRecord(data, 0, data.length);
      }
      store.closeRecordStore();
    }
    catch (Exception e) {}
  }
}
