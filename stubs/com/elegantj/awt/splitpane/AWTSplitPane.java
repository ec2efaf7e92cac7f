// Stand-in for a vendor AWT split pane: left | divider | right, the divider dragged by mouse.
package com.elegantj.awt.splitpane;

import com.elegantj.editors.AWTTitleBorder;
import java.awt.*;
import java.awt.event.*;

public class AWTSplitPane extends Panel {
  String key;
  int loc, size = 10;
  SplitPaneDivider divider = new SplitPaneDivider();

  public AWTSplitPane() {
    add(new Panel());
    add(divider);
    add(new Panel());
    MouseAdapter m = new MouseAdapter() {
      int x;
      public void mousePressed(MouseEvent e) { x = e.getX(); }
      public void mouseDragged(MouseEvent e) { setDividerLocation(Math.max(0, Math.min(getWidth() - size, loc + e.getX() - x))); }
    };
    divider.addMouseListener(m);
    divider.addMouseMotionListener(m);
    divider.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
  }

  /**
   * Ignores its argument, unlike Container.setLayout, so doLayout always places the left part,
   * divider and right part.
   */
  public void setLayout(LayoutManager l) {}
  public void setLicenseKey(String k) { key = k; }
  public void setBorder(AWTTitleBorder b) {}
  public void setDividerBackground(Color c) { divider.setBackground(c); }
  public void setDividerSize(int s) { size = s; }
  public int getDividerLocation() { return loc; }
  public void setDividerLocation(int l) { loc = l; invalidate(); validate(); }
  public void setLeftComponent(Component c) { remove(0); add(c, 0); }
  public void setRightComponent(Component c) { remove(2); add(c, 2); }

  public void doLayout() {
    int h = getHeight();
    getComponent(0).setBounds(0, 0, loc, h);
    divider.setBounds(loc, 0, size, h);
    getComponent(2).setBounds(loc + size, 0, Math.max(0, getWidth() - loc - size), h);
  }
}
