// Stand-in for the chat client toolkit's event for text or data reaching the user.
package com.lotus.sametime.places;

import com.lotus.sametime.core.types.STUser;

public class MyselfEvent extends java.util.EventObject {
  private STUser sender;
  private String text;
  private int type;
  private byte[] data;

  public MyselfEvent(Object source, STUser sender, String text, int type, byte[] data) {
    super(source);
    this.sender = sender;
    this.text = text;
    this.type = type;
    this.data = data;
  }

  public String getText() { return text; }

  public STUser getSender() { return sender; }

  public int getDataType() { return type; }

  public byte[] getData() { return data; }
}
