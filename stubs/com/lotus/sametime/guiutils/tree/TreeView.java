// Stand-in for the chat toolkit's tree view: draws one row per user, column images then the name.
package com.lotus.sametime.guiutils.tree;

import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.places.UserInPlace;
import java.awt.*;
import java.util.Vector;

public class TreeView extends Canvas {
  static final int H = 18;
  private Vector<STUser> users;
  private Vector<ColumnAttributes> cols;

  public TreeView(Vector<STUser> users, Vector<ColumnAttributes> cols) {
    this.users = users;
    this.cols = cols;
    setBackground(Color.white);
  }

  public void paint(Graphics g) {
    if (g == null) return;
    Object[] u = users.toArray(), c = cols.toArray();
    for (int i = 0; i < u.length; i++) {
      int x = 2;
      for (int j = 0; j < c.length; j++, x += 16) {
        Image im = cell((ColumnAttributes)c[j], u[i]).getImage();
        if (im != null) g.drawImage(im, x, i * H + 1, this);
      }
      g.drawString(((STUser)u[i]).getName(), x + 2, i * H + H - 5);
    }
  }

  private CellData cell(ColumnAttributes c, Object u) {
    if (u instanceof UserInPlace)
      for (int i = 0; i < c.watched.length; i++)
        if (((UserInPlace)u).containsAttribute(c.watched[i]))
          return c.provider.getContent(c, ((UserInPlace)u).getAttributesTable());
    return c.provider.getEmptyContent(c);
  }

  public TreeNode getNodeAtPoint(Point p) {
    Object[] u = users.toArray();
    int i = p.y / H;
    return p.y >= 0 && i < u.length ? new TreeNode(((STUser)u[i]).getName()) : null;
  }
}
