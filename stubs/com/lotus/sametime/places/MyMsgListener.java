// Stand-in for the chat client toolkit's listener for text and data reaching the user.
package com.lotus.sametime.places;

public interface MyMsgListener {
  void textReceived(MyselfEvent e);

  void dataReceived(MyselfEvent e);
}
