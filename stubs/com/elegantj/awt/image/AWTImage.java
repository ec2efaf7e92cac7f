// Stand-in for a vendor AWT image component: a canvas that shows an image and takes clicks.
package com.elegantj.awt.image;

import com.elegantj.editors.AWTBorder;
import java.awt.*;
import java.net.URL;

public class AWTImage extends Canvas {
  String key;
  Image image;

  public void setLicenseKey(String k) { key = k; }
  public void setImage(URL u) { image = getToolkit().getImage(u); repaint(); }
  public void setDisplay(int d) {}
  public void setBorder(AWTBorder b) {}

  public void paint(Graphics g) {
    if (g != null && image != null) g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
  }
}
