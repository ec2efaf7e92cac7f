/*
 * Draws chat records as a scrollable, double-buffered table with name, time and text columns and
 * clickable links. AddRecord appends raw records, and each repaint rebuilds display rows (skipping
 * events when hidden, shortening names, unescaping entities) and then wrapped lines from all
 * records, so setting changes also reach old records. The scrollbar value is the index of the
 * first visible line, and relayout keeps it within the line count. drawTable stores the rectangle
 * of each link it draws, and a click inside one is passed to the owning PlacePanel.
 */
package places;

import com.lotus.sametime.guiutils.chat.ChatAreaEvent;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TablePanel extends Panel {
  PlacePanel placePanel;
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Value is the index of the first visible line, the maximum is the total line count, and the
   * visible amount is the number of lines that fit.
   */
  Scrollbar scrollBar = new Scrollbar(Scrollbar.VERTICAL);
  TableCanvas table = new TableCanvas();
  /**
   * Records in arrival order; rows() takes a toArray snapshot, so an AddRecord during a paint does
   * not disturb the iteration.
   */
  Vector records = new Vector();
  /**
   * Link rectangles and texts from the latest paint, replaced as a whole so a click always reads a
   * complete list.
   */
  Vector links = new Vector();
  Font font = new Font("Dialog", Font.PLAIN, 12);
  /**
   * An empty pattern formats every date as "", so the time column has zero width until
   * setLayoutSettings supplies a format.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("");
  boolean hideEvents, displayInitials, wrapText;
  int nameColumnWidth = 100;
  /**
   * Left edge of the text column, recomputed by each lines() call and read by drawTable.
   */
  int textX;
  Pattern linkPattern;

  static class Record {
    String name; Date date; String text; String type; Color color;
  }

  static class Row {
    String name, time, text; Color color;
  }

  class TableCanvas extends Canvas {
    Image buffer;
    /**
     * Skips the default clear because the buffer covers the whole canvas, which avoids flicker.
     */
    public void update(Graphics g) { paint(g); }
    public void paint(Graphics g) {
      Dimension d = getSize();
      if (g == null || d.width <= 0 || d.height <= 0) return;
      // The buffer is recreated only when the canvas size changes.
      if (buffer == null || buffer.getWidth(null) != d.width || buffer.getHeight(null) != d.height)
        buffer = createImage(d.width, d.height);
      Graphics b = buffer.getGraphics();
      drawTable(b, d);
      b.dispose();
      g.drawImage(buffer, 0, 0, null);
    }
  }

  public TablePanel(PlacePanel placePanel) {
    this.placePanel = placePanel;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    table.setBackground(Color.white);
    supportCustomURLProtocols("");
    scrollBar.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) { table.repaint(); }
    });
    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) { table_mouseClicked(e); }
    });
    table.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) { UpdateTableDisplay(); }
    });
    this.add(table, BorderLayout.CENTER);
    this.add(scrollBar, BorderLayout.EAST);
  }

  public void ResetTableData() {
    records.removeAllElements();
  }

  public void ResetTable() {
    relayout(0);
  }

  public void setFontSettings(Font font) {
    this.font = font;
    UpdateTableDisplay();
  }

  public void setColorSettings(Color history, Color sent, Color received, Color event, Color background) {
    table.setBackground(background);
    UpdateTableDisplay();
  }

  public void setLayoutSettings(SimpleDateFormat fmt, boolean hideEvents, boolean displayInitials,
      boolean wrapText, boolean hideDate, boolean hideTime, int nameColumnWidth) {
    dateFormat = fmt;
    this.hideEvents = hideEvents;
    this.displayInitials = displayInitials;
    this.wrapText = wrapText;
    this.nameColumnWidth = nameColumnWidth;
    UpdateTableDisplay();
  }

  public void supportCustomURLProtocols(String protocols) {
    linkPattern = Pattern.compile("(https?://|www\\." + (protocols.length() > 0 ? "|" + protocols : "") + ")\\S+",
        Pattern.CASE_INSENSITIVE);
    table.repaint();
  }

  public void AddRecord(String name, Date date, String text, String type, Color color, boolean show) {
    Record r = new Record();
    r.name = name;
    r.date = date;
    r.text = text;
    r.type = type;
    r.color = color;
    records.addElement(r);
    // With show false, neither the scrollbar nor the canvas changes, so a batch of records can be
    // shown by a single later call.
    if (show)
      UpdateScrollBarPosition();
  }

  public void UpdateTableDisplay() {
    // Follows the bottom when the view was already at the end; otherwise it keeps the same first
    // line index.
    boolean atEnd = scrollBar.getValue() >= scrollBar.getMaximum() - scrollBar.getVisibleAmount();
    relayout(atEnd ? Integer.MAX_VALUE : scrollBar.getValue());
  }

  public void UpdateScrollBarPosition() {
    relayout(Integer.MAX_VALUE);
  }

  void relayout(int value) {
    int n = lines().size();
    // At least 1, so a canvas shorter than one line still counts one visible line.
    int visible = Math.max(1, table.getSize().height / table.getFontMetrics(font).getHeight());
    // Clamps the first line into range: with 50 lines and 10 visible, Integer.MAX_VALUE becomes
    // 40; with 3 lines, the value is 0 and the maximum is 10.
    scrollBar.setValues(Math.max(0, Math.min(value, n - visible)), visible, 0, Math.max(n, visible));
    scrollBar.setBlockIncrement(Math.max(1, visible - 1));
    table.repaint();
  }

  Vector rows() {
    Vector v = new Vector();
    Object[] held = records.toArray();
    for (int i = 0; i < held.length; i++) {
      Record r = (Record)held[i];
      // Both live and archived event records are dropped when events are hidden.
      if (hideEvents && (r.type.equals("EVENTTEXT") || r.type.equals("ARCHIVEDEVENTTEXT")))
        continue;
      Row row = new Row();
      row.name = displayInitials ? initials(r.name) : r.name;
      row.time = dateFormat.format(r.date);
      // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
      row.text = r.text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
      row.color = r.color;
      v.addElement(row);
    }
    return v;
  }

  /**
   * Takes the first character of each whitespace-separated word, so "red green blue" gives "rgb"
   * and an all-blank name gives "".
   */
  static String initials(String name) {
    StringBuffer s = new StringBuffer();
    StringTokenizer st = new StringTokenizer(name);
    while (st.hasMoreTokens())
      s.append(st.nextToken().charAt(0));
    return s.toString();
  }

  // Each element: {Row, line text, first line of its row ? Boolean.TRUE : null}
  Vector lines() {
    // Every call wraps all records again, and each paint calls it, so the cost grows with the
    // length of the history.
    FontMetrics fm = table.getFontMetrics(font);
    Vector rows = rows(), v = new Vector();
    int timeWidth = 0;
    for (int i = 0; i < rows.size(); i++)
      timeWidth = Math.max(timeWidth, fm.stringWidth(((Row)rows.elementAt(i)).time));
    // The text column starts after the widest time plus a 6 px gap: a name column of 80 and a
    // widest time of 40 gives textX 126, and no times gives 80.
    textX = nameColumnWidth + (timeWidth > 0 ? timeWidth + 6 : 0);
    // Before the canvas has a size, lines wrap at 400 px.
    int width = table.getSize().width > 0 ? table.getSize().width - textX - 4 : 400;
    for (int i = 0; i < rows.size(); i++) {
      Row row = (Row)rows.elementAt(i);
      String text = row.text.replace('\r', ' ');
      // Without wrapping, each row becomes one line with its newlines turned into spaces.
      if (!wrapText) {
        v.addElement(new Object[] {row, text.replace('\n', ' '), Boolean.TRUE});
        continue;
      }
      Object first = Boolean.TRUE;
      // A limit of -1 keeps trailing empty pieces, so blank lines and a final newline stay as
      // empty lines.
      String[] paragraphs = text.split("\n", -1);
      for (int p = 0; p < paragraphs.length; p++) {
        String line = null;
        StringTokenizer st = new StringTokenizer(paragraphs[p], " \t");
        while (st.hasMoreTokens()) {
          String word = st.nextToken();
          // A word wider than the width is not broken and still takes a line of its own.
          if (line == null)
            line = word;
          else if (fm.stringWidth(line + " " + word) <= width)
            line = line + " " + word;
          else {
            v.addElement(new Object[] {row, line, first});
            first = null;
            line = word;
          }
        }
        // Only a row's first line carries TRUE, so the name and time print once per row.
        v.addElement(new Object[] {row, line == null ? "" : line, first});
        first = null;
      }
    }
    return v;
  }

  void drawTable(Graphics g, Dimension d) {
    Color background = table.getBackground();
    g.setColor(background);
    g.fillRect(0, 0, d.width, d.height);
    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    Vector lines = lines(), found = new Vector();
    int h = fm.getHeight();
    // Drawing starts at the scrollbar's line and stops at the last line or the bottom edge,
    // whichever comes first.
    for (int i = scrollBar.getValue(), y = 0; i < lines.size() && y < d.height; i++, y += h) {
      Object[] line = (Object[])lines.elementAt(i);
      Row row = (Row)line[0];
      String text = (String)line[1];
      int base = y + fm.getAscent();
      g.setColor(row.color);
      if (line[2] != null) {
        // Clips the name to the name column minus 4 px, so a long name cannot run into the time.
        Graphics name = g.create(0, 0, Math.max(1, nameColumnWidth - 4), d.height);
        name.drawString(row.name, 2, base);
        name.dispose();
        g.drawString(row.time, nameColumnWidth, base);
      }
      g.drawString(text, textX, base);
      Matcher m = linkPattern.matcher(text);
      while (m.find()) {
        // The link's x is the text start plus the width of the text before the match.
        int x = textX + fm.stringWidth(text.substring(0, m.start())), w = fm.stringWidth(m.group());
        g.setColor(background);
        // Blanks the plain text under the link before redrawing it in blue and underlining it.
        g.fillRect(x, y, w, h);
        g.setColor(Color.blue);
        g.drawString(m.group(), x, base);
        g.drawLine(x, base + 1, x + w, base + 1);
        found.addElement(new Object[] {new Rectangle(x, y, w, h), m.group()});
        g.setColor(row.color);
      }
    }
    links = found;
  }

  /**
   * Uses the rectangles from the latest paint and reports each link whose rectangle contains the
   * click point.
   */
  void table_mouseClicked(MouseEvent e) {
    Vector v = links;
    for (int i = 0; i < v.size(); i++) {
      Object[] link = (Object[])v.elementAt(i);
      if (((Rectangle)link[0]).contains(e.getPoint()))
        placePanel.chatURLClicked(new ChatAreaEvent(this, (String)link[1]));
    }
  }
}
