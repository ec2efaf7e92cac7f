// Stand-in for a vendor tooltip bean: shows its text near the mouse while it rests on the component.
package com.elegantj.util.tooltip;

import java.awt.*;
import java.awt.event.*;

public class Tooltip {
  String key;
  Label label = new Label();
  Window win;

  public Tooltip() { label.setBackground(new Color(255, 255, 225)); }

  public void setLicenseKey(String k) { key = k; }
  public String getText() { return label.getText(); }
  public void setBackground(Color c) { label.setBackground(c); }
  public void setFont(Font f) { label.setFont(f); }

  public void setText(String s) {
    label.setText(s);
    if (win != null && win.isVisible()) win.pack();
  }

  public void setComponent(Component c) {
    MouseAdapter m = new MouseAdapter() {
      public void mouseEntered(MouseEvent e) { show(e); }
      public void mouseMoved(MouseEvent e) { show(e); }
      public void mouseExited(MouseEvent e) { hide(); }
      public void mousePressed(MouseEvent e) { hide(); }
    };
    c.addMouseListener(m);
    c.addMouseMotionListener(m);
  }

  void show(MouseEvent e) {
    try {
      if (win == null) {
        win = new Window((Frame) null);
        win.setFocusableWindowState(false);
        win.add(label);
      }
      Point p = e.getLocationOnScreen();
      win.pack();
      win.setLocation(p.x + 8, p.y + 20);
      if (!win.isVisible()) win.setVisible(true);
    } catch (Exception x) {}
  }

  void hide() {
    if (win != null) win.setVisible(false);
  }
}
