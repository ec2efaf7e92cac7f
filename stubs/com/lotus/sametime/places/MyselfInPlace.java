// Stand-in for the chat client toolkit's own member in a place: own attributes and received messages.
package com.lotus.sametime.places;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import com.lotus.sametime.core.types.STAttribute;

public class MyselfInPlace extends UserInPlace {
  private List<MyMsgListener> ms = new CopyOnWriteArrayList<>();

  MyselfInPlace(Place p, String name) { super(p, name); }

  public void changeAttribute(STAttribute a) { p.ps.cs.send("mattr", p.id, a.getKey(), a.getString()); }

  public void removeAttribute(int key) { p.ps.cs.send("mdel", p.id, key); }

  public void addMyMsgListener(MyMsgListener l) { ms.add(l); }

  void got(UserInPlace from, String text, int type, byte[] data) {
    MyselfEvent e = new MyselfEvent(this, from, text, type, data);
    for (MyMsgListener l : ms)
      if (text != null) l.textReceived(e);
      else l.dataReceived(e);
  }
}
