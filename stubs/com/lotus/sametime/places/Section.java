// Stand-in for the chat client toolkit's section: its members, text and data sent to it.
package com.lotus.sametime.places;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class Section {
  Vector<UserInPlace> users = new Vector<>();
  private Place p;
  private List<SectionListener> ls = new CopyOnWriteArrayList<>();

  Section(Place p) { this.p = p; }

  public void sendText(String text) { p.ps.cs.send("text", p.id, text); }

  public void sendData(int type, byte[] data) { p.ps.cs.send("data", p.id, type, Base64.getEncoder().encodeToString(data)); }

  public void addSectionListener(SectionListener l) { ls.add(l); }

  public UserInPlace[] getUsers() { return users.toArray(new UserInPlace[0]); }

  void fire(boolean entered, UserInPlace[] u) {
    SectionEvent e = new SectionEvent(this, u);
    for (SectionListener l : ls)
      if (entered) l.usersEntered(e);
      else l.userLeft(e);
  }
}
