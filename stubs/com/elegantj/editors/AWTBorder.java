// Stand-in for a vendor AWT border description (style, width, colour).
package com.elegantj.editors;

public class AWTBorder {
  public AWTBorder(int style, int width, java.awt.Color c) {}
}
