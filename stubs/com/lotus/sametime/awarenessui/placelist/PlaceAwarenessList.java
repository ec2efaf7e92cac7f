// Stand-in for the chat toolkit's place awareness list: shows the members of a section with extra columns.
package com.lotus.sametime.awarenessui.placelist;

import com.lotus.sametime.awarenessui.*;
import com.lotus.sametime.awarenessui.list.AwarenessList;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.guiutils.tree.ColumnAttributes;
import com.lotus.sametime.places.*;
import java.util.Vector;

public class PlaceAwarenessList extends AwarenessList implements UserInPlaceListener {
  private Vector<AwarenessViewListener> listeners = new Vector<AwarenessViewListener>();
  private SectionListener bound;

  public PlaceAwarenessList(STSession session, boolean b, ColumnAttributes[] columns) {
    super(session, b);
    for (int i = 0; i < columns.length; i++) cols.addElement(columns[i]);
  }

  public void bindToSection(Section section) {
    section.addSectionListener(bound = new SectionListener() {
      boolean first = true;
      public void usersEntered(SectionEvent e) {
        if (bound != this) return;
        UserInPlace[] a = e.getUsers();
        for (int i = 0; i < a.length; i++) {
          users.addElement(a[i]);
          a[i].addUserInPlaceListener(PlaceAwarenessList.this);
        }
        tree.repaint();
        if (first) fire(true, a);
        else for (int i = 0; i < a.length; i++) fire(true, new STUser[] {a[i]});
        first = false;
      }
      public void userLeft(SectionEvent e) {
        if (bound == this) removeUser(e.getUser());
      }
    });
  }

  public void addColumn(ColumnAttributes col) {
    cols.addElement(col);
    tree.repaint();
  }

  public void addAwarenessViewListener(AwarenessViewListener l) { listeners.addElement(l); }

  public PlaceAwarenessList getModel() { return this; }

  public void removeUser(STUser u) {
    if (users.removeElement(u)) {
      tree.repaint();
      fire(false, new STUser[] {u});
    }
  }

  public Vector getToolTipComponents() {
    Vector v = new Vector();
    v.addElement(this);
    v.addElement(tree);
    return v;
  }

  public void attributeChanged(PlaceMemberEvent e) { tree.repaint(); }
  public void attributeRemoved(PlaceMemberEvent e) { tree.repaint(); }

  private void fire(boolean added, STUser[] u) {
    AwarenessViewEvent e = new AwarenessViewEvent(this, u);
    Object[] l = listeners.toArray();
    for (int i = 0; i < l.length; i++)
      try {
        if (added) ((AwarenessViewListener)l[i]).usersAdded(e);
        else ((AwarenessViewListener)l[i]).usersRemoved(e);
      } catch (Exception x) {}
  }
}
