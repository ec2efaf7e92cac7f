// Stand-in for the chat client toolkit's status listener.
package com.lotus.sametime.community;

public interface MyStatusListener {
  void myStatusChanged(MyStatusEvent e);
}
