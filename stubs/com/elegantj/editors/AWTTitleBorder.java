// Stand-in for a vendor AWT titled border description.
package com.elegantj.editors;

import java.awt.*;

public class AWTTitleBorder extends AWTBorder {
  public AWTTitleBorder(int style, int width, Color c, String title, Font f, Color titleColor, int pos) { super(style, width, c); }
}
