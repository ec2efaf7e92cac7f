// Stand-in for the chat toolkit's awareness list: shows the users added to it, in order, each once.
package com.lotus.sametime.awarenessui.list;

import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.guiutils.tree.ColumnAttributes;
import com.lotus.sametime.guiutils.tree.TreeView;
import java.awt.BorderLayout;
import java.awt.Panel;
import java.util.Vector;

public class AwarenessList extends Panel {
  protected Vector<STUser> users = new Vector<STUser>();
  protected Vector<ColumnAttributes> cols = new Vector<ColumnAttributes>();
  protected TreeView tree = new TreeView(users, cols);
  private boolean onlineOnly, sortMode;

  public AwarenessList(STSession session, boolean b) {
    super(new BorderLayout());
    add(tree, BorderLayout.CENTER);
  }

  public void addUser(STUser u) {
    synchronized (users) { if (!users.contains(u)) users.addElement(u); }
    tree.repaint();
  }

  public void removeUser(STUser u) {
    users.removeElement(u);
    tree.repaint();
  }

  public void reset() {
    users.removeAllElements();
    tree.repaint();
  }

  public STUser[] getItems() { return users.toArray(new STUser[0]); }

  /**
   * In this stub the flag is only stored and never read, so every added user is shown; the
   * toolkit's list hides offline users when it is set.
   */
  public void showOnlineOnly(boolean b) { onlineOnly = b; }
  public void setSortMode(boolean b) { sortMode = b; }
}
