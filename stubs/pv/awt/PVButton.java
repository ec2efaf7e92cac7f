// Stand-in for a vendor AWT button: text, an optional image and drop-down triangle; fires action and mouse events.
package pv.awt;

import java.awt.*;
import java.awt.event.*;

public class PVButton extends Canvas {
  String text = "";
  Image[] images = new Image[3];
  int triangle;
  ActionListener listener;

  public PVButton() { enableEvents(AWTEvent.MOUSE_EVENT_MASK); }

  public String getText() { return text; }
  public void setText(String s) { text = s; repaint(); }
  public void setImageAt(Image i, int n) { images[n] = i; repaint(); }
  public void setTriangle(int t) { triangle = t; }
  /**
   * From setText3DColor down to setDoubleBuffered, the setters have empty bodies in this stub, so
   * none of these settings reach paint or getPreferredSize, while the vendor button applies them
   * to how it looks.
   */
  public void setText3DColor(Color c) {}
  public void setHorizontal3D(int i) {}
  public void setVertical3D(int i) {}
  public void setAutoResize(boolean b) {}
  public void setShadowWidth(int i) {}
  public void setAureole(boolean b) {}
  public void setBorderStyle(int i) {}
  public void setEnableSpace(boolean b) {}
  public void setMinLeftEdgeOfText(int i) {}
  public void setTextAlignment(int i) {}
  public void setImageAlignment(int i) {}
  public void setStretchedImage(boolean b) {}
  public void setImageEdge(int i) {}
  public void setTriangleSize(int i) {}
  public void setDoubleBuffered(boolean b) {}
  public void addActionListener(ActionListener l) { listener = AWTEventMulticaster.add(listener, l); }
  public void removeActionListener(ActionListener l) { listener = AWTEventMulticaster.remove(listener, l); }

  protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    if (e.getID() == MouseEvent.MOUSE_RELEASED && listener != null && isEnabled() && contains(e.getPoint()))
      listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, text));
  }

  public Dimension getPreferredSize() {
    FontMetrics fm = getFontMetrics(getFont());
    return new Dimension(fm.stringWidth(text) + 20, fm.getHeight() + 8);
  }

  public void paint(Graphics g) {
    if (g == null) return;
    int w = getWidth(), h = getHeight(), x = 4;
    g.setColor(getBackground());
    g.fill3DRect(0, 0, w, h, true);
    if (images[0] != null) {
      g.drawImage(images[0], x, (h - images[0].getHeight(this)) / 2, this);
      x += images[0].getWidth(this) + 4;
    }
    g.setColor(isEnabled() ? getForeground() : Color.gray);
    FontMetrics fm = g.getFontMetrics();
    g.drawString(text, x + (w - x - fm.stringWidth(text)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
    if (triangle > 0) g.fillPolygon(new int[] {w / 2 - 4, w / 2 + 4, w / 2}, new int[] {h / 2 - 2, h / 2 - 2, h / 2 + 2}, 3);
  }
}
