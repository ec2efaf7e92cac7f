/*
 * Gunzips a whole byte array in memory and decodes the result as UTF-8 text; any failure
 * propagates.
 */
package places;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

public class ITArchiveRetrieveRoutinues {
  public String unzipArchive(byte[] data) throws Exception {
    return new String(new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes(), "UTF-8");
  }
}
