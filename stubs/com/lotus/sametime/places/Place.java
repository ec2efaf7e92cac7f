// Stand-in for the chat client toolkit's place: entering, leaving, members and place attributes.
package com.lotus.sametime.places;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import com.lotus.sametime.core.types.*;

public class Place {
  PlacesService ps;
  String id;
  private List<PlaceListener> ls = new CopyOnWriteArrayList<>();
  private Hashtable<Integer, STAttribute> attrs = new Hashtable<>();
  private Hashtable<String, UserInPlace> known = new Hashtable<>();
  private MyselfInPlace me;
  private Section sec = new Section(this);
  private boolean in;

  Place(PlacesService ps, String id) {
    this.ps = ps;
    this.id = id;
  }

  public void enter() {
    if (ps.on) ps.cs.send("enter", id);
    else for (PlaceListener l : ls) l.enterFailed(new PlaceEvent(this, 0));
  }

  public void leave(int reason) { ps.cs.send("leave", id, reason); }

  public void addPlaceListener(PlaceListener l) { ls.add(l); }

  public MyselfInPlace getMyselfInPlace() { return me; }

  public Section getMySection() { return sec; }

  public Enumeration<STAttribute> getAttributes() { return attrs.elements(); }

  public STUser getServer() { return ps.server; }

  private UserInPlace u(String name) {
    UserInPlace u = known.get(name);
    if (u == null) known.put(name, u = new UserInPlace(this, name));
    return u;
  }

  void got(String[] f) {
    switch (f[0]) {
      case "entered":
        known.put(f[f.length - 1], me = new MyselfInPlace(this, f[f.length - 1]));
        sec = new Section(this);
        for (int i = 2; i < f.length; i++) sec.users.add(u(f[i]));
        in = true;
        for (PlaceListener l : ls) l.entered(new PlaceEvent(this, 0));
        sec.fire(true, sec.getUsers());
        break;
      case "in":
        sec.users.add(u(f[2]));
        sec.fire(true, new UserInPlace[] {u(f[2])});
        break;
      case "out":
        UserInPlace u = known.remove(f[2]);
        sec.users.remove(u);
        sec.fire(false, new UserInPlace[] {u});
        break;
      case "left":
        gone(Integer.parseInt(f[2]));
        break;
      case "pattr":
        STAttribute a = new STAttribute(Integer.parseInt(f[2]), f[3]);
        attrs.put(a.getKey(), a);
        for (PlaceListener l : ls) l.attributeChanged(new PlaceMemberEvent(this, a));
        break;
      case "mattr":
        u(f[2]).set(Integer.parseInt(f[3]), f[4]);
        break;
      case "mdel":
        u(f[2]).set(Integer.parseInt(f[3]), null);
        break;
      case "text":
        me.got(u(f[2]), f[3], 0, null);
        break;
      case "data":
        me.got(u(f[2]), null, Integer.parseInt(f[3]), Base64.getDecoder().decode(f[4]));
    }
  }

  void gone(int reason) {
    if (!in) return;
    in = false;
    known.clear();
    attrs.clear();
    sec.users.clear();
    for (PlaceListener l : ls) l.left(new PlaceEvent(this, reason));
  }
}
