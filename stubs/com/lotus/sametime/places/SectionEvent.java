// Stand-in for the chat client toolkit's section event: the members who came or went.
package com.lotus.sametime.places;

public class SectionEvent extends java.util.EventObject {
  private UserInPlace[] users;

  public SectionEvent(Object source, UserInPlace[] users) {
    super(source);
    this.users = users;
  }

  public UserInPlace getUser() { return users[0]; }

  public UserInPlace[] getUsers() { return users; }
}
