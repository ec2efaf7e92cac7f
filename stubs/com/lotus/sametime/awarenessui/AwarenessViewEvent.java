// Stand-in for the chat toolkit's awareness view event: the users added or removed.
package com.lotus.sametime.awarenessui;

import com.lotus.sametime.core.types.STUser;

public class AwarenessViewEvent extends java.util.EventObject {
  private STUser[] users;

  public AwarenessViewEvent(Object src, STUser[] users) {
    super(src);
    this.users = users;
  }

  public STUser[] getUsers() { return users; }
}
