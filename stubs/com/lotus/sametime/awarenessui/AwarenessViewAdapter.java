// Stand-in for the chat toolkit's awareness view adapter: empty AwarenessViewListener.
package com.lotus.sametime.awarenessui;

public class AwarenessViewAdapter implements AwarenessViewListener {
  public void usersAdded(AwarenessViewEvent e) {}
  public void usersRemoved(AwarenessViewEvent e) {}
}
