// Stand-in for the chat toolkit's chat area event: a URL clicked in a chat area.
package com.lotus.sametime.guiutils.chat;

public class ChatAreaEvent extends java.util.EventObject {
  private String url;

  public ChatAreaEvent(Object source, String url) {
    super(source);
    this.url = url;
  }

  public String getURL() { return url; }
}
