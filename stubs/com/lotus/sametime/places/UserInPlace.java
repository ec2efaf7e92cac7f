// Stand-in for the chat client toolkit's place member with its attributes.
package com.lotus.sametime.places;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import com.lotus.sametime.core.types.*;

public class UserInPlace extends STUser {
  Place p;
  private Hashtable<Integer, STAttribute> attrs = new Hashtable<>();
  private List<UserInPlaceListener> ls = new CopyOnWriteArrayList<>();

  UserInPlace(Place p, String name) {
    super(new STId(name, ""), name, "");
    this.p = p;
  }

  public boolean containsAttribute(int key) { return attrs.containsKey(key); }

  public Hashtable<Integer, STAttribute> getAttributesTable() { return attrs; }

  public void addUserInPlaceListener(UserInPlaceListener l) {
    for (STAttribute a : attrs.values().toArray(new STAttribute[0])) l.attributeChanged(new PlaceMemberEvent(this, a));
    ls.add(l);
  }

  void set(int key, String value) {
    PlaceMemberEvent e = new PlaceMemberEvent(this, new STAttribute(key, value));
    if (value == null) attrs.remove(key);
    else attrs.put(key, e.getAttribute());
    for (UserInPlaceListener l : ls)
      if (value == null) l.attributeRemoved(e);
      else l.attributeChanged(e);
  }
}
