/*
 * Extracts the text between an opening and a closing marker in one string. getNxtStrBetweenTags
 * continues from a cursor left after the last match, so repeated calls step through repeated tags;
 * getStrBetweenTags searches from the start and puts the cursor back.
 */
package places;

public class ITArchiveChatDataRoutinues {
  private String data;
  private int pos = 0;

  public ITArchiveChatDataRoutinues(String data) {
    this.data = data;
  }

  public String getStrBetweenTags(String open, String close) {
    int p = pos;
    String s = between(open, close, 0);
    pos = p;
    return s;
  }

  public String getNxtStrBetweenTags(String open, String close) {
    return between(open, close, pos);
  }

  /**
   * Returns null and leaves pos unchanged when either marker is missing; for example, data
   * "<a>x</a>" with tags <a> and </a> gives "x" and moves pos to 8.
   */
  private String between(String open, String close, int from) {
    int start = data.indexOf(open, from);
    if (start < 0)
      return null;
    start += open.length();
    int end = data.indexOf(close, start);
    if (end < 0)
      return null;
    pos = end + close.length();
    return data.substring(start, end);
  }
}
