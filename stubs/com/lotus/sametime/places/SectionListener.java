// Stand-in for the chat client toolkit's section listener.
package com.lotus.sametime.places;

public interface SectionListener {
  void usersEntered(SectionEvent e);

  void userLeft(SectionEvent e);
}
