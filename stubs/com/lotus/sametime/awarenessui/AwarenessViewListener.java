// Stand-in for the chat toolkit's awareness view listener: told when users are added to or removed from a list.
package com.lotus.sametime.awarenessui;

public interface AwarenessViewListener extends java.util.EventListener {
  void usersAdded(AwarenessViewEvent e);
  void usersRemoved(AwarenessViewEvent e);
}
