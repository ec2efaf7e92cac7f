// Stand-in for the chat client toolkit's place event.
package com.lotus.sametime.places;

public class PlaceEvent extends java.util.EventObject {
  private int reason;

  public PlaceEvent(Object source, int reason) {
    super(source);
    this.reason = reason;
  }

  public int getReason() { return reason; }
}
