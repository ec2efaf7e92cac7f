// Stand-in for the chat client toolkit's login: the user's status, changed through the server.
package com.lotus.sametime.community;

import java.util.concurrent.CopyOnWriteArrayList;
import com.lotus.sametime.core.types.STUserStatus;

public class Login {
  private CommunityService cs;
  private STUserStatus status = new STUserStatus((short) 32, 0, "I Am Active");
  private CopyOnWriteArrayList<MyStatusListener> ls = new CopyOnWriteArrayList<>();

  Login(CommunityService cs) { this.cs = cs; }

  public STUserStatus getMyStatus() { return status; }

  public void changeMyStatus(STUserStatus s) { cs.send("status", s.getStatusType(), s.getStatusDescription()); }

  public void addMyStatusListener(MyStatusListener l) { ls.addIfAbsent(l); }

  void changed(STUserStatus s) {
    status = s;
    for (MyStatusListener l : ls) l.myStatusChanged(new MyStatusEvent(this, s));
  }
}
