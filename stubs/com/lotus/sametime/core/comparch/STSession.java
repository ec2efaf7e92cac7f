// Stand-in for the chat client toolkit session: hands out one service object per component name.
package com.lotus.sametime.core.comparch;

import java.util.Hashtable;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.places.PlacesService;
import com.lotus.sametime.storage.StorageService;

public class STSession {
  private Hashtable<String, Object> comps = new Hashtable<>();

  public STSession(String name) {}

  /**
   * Does nothing in this stub, and getCompApi creates components on demand; the toolkit's start
   * starts the session's loaded components.
   */
  public void start() {}

  public synchronized Object getCompApi(String name) {
    Object o = comps.get(name);
    if (o == null) {
      if (name.endsWith(".PlacesComp")) o = new PlacesService(this);
      else if (name.endsWith(".STBase")) o = new CommunityService(this);
      else if (name.endsWith(".StorageComp")) o = new StorageService(this);
      if (o != null) comps.put(name, o);
    }
    return o;
  }
}
