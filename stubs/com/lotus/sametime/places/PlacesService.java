// Stand-in for the chat client toolkit's places service: creates places and says when it can be used.
package com.lotus.sametime.places;

import java.util.*;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.constants.EncLevel;
import com.lotus.sametime.core.types.*;

public class PlacesService {
  CommunityService cs;
  STUser server;
  boolean on;
  private Hashtable<String, Place> places = new Hashtable<>();
  private Vector<PlacesServiceListener> ls = new Vector<>();

  public PlacesService(STSession session) {
    cs = (CommunityService) session.getCompApi("com.lotus.sametime.community.STBase");
    cs.listen(this::got);
  }

  /**
   * The name, enc, type and section arguments are ignored in this stub and only id keys the place,
   * while the toolkit's place carries these settings.
   */
  public Place createPlace(String id, String name, EncLevel enc, int type, short section) {
    Place p = new Place(this, id);
    places.put(id, p);
    return p;
  }

  public void addPlacesServiceListener(PlacesServiceListener l) {
    boolean now;
    synchronized (this) {
      ls.add(l);
      now = on;
    }
    if (now) l.serviceAvailable(new PlacesServiceEvent(this));
  }

  private void got(String[] f) {
    if (f[0].equals("loggedIn")) {
      Object[] a;
      synchronized (this) {
        on = true;
        server = new STUser(new STId(f[2], ""), f[2], "");
        a = ls.toArray();
      }
      for (Object l : a) ((PlacesServiceListener) l).serviceAvailable(new PlacesServiceEvent(this));
    } else if (f[0].equals("closed")) {
      // When the connection closes, this stub only turns the service off and makes each place
      // leave, and it never calls serviceUnavailable on the listeners, while the toolkit tells its
      // listeners when the service stops.
      on = false;
      for (Place p : places.values().toArray(new Place[0])) p.gone(Integer.parseInt(f[1]));
    } else if (f.length > 1 && places.get(f[1]) != null) places.get(f[1]).got(f);
  }
}
