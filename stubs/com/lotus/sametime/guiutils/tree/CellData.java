// Stand-in for the chat toolkit's tree cell data: the image shown in a cell.
package com.lotus.sametime.guiutils.tree;

import java.awt.Image;

public class CellData {
  private Image image;

  public CellData() {}
  public CellData(Image image) { this.image = image; }

  public Image getImage() { return image; }
}
