// Stand-in for the chat client toolkit's status event.
package com.lotus.sametime.community;

import java.util.EventObject;
import com.lotus.sametime.core.types.STUserStatus;

public class MyStatusEvent extends EventObject {
  private STUserStatus status;

  public MyStatusEvent(Object source, STUserStatus status) {
    super(source);
    this.status = status;
  }

  public STUserStatus getStatus() { return status; }
}
