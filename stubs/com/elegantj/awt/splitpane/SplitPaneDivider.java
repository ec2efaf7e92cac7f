// Stand-in for a vendor AWT split pane's divider bar.
package com.elegantj.awt.splitpane;

public class SplitPaneDivider extends java.awt.Panel {}
