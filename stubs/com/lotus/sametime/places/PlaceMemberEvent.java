// Stand-in for the chat client toolkit's attribute event of a place or a member.
package com.lotus.sametime.places;

import com.lotus.sametime.core.types.STAttribute;

public class PlaceMemberEvent extends java.util.EventObject {
  private STAttribute a;

  public PlaceMemberEvent(Object source, STAttribute a) {
    super(source);
    this.a = a;
  }

  public int getAttributeKey() { return a.getKey(); }

  public STAttribute getAttribute() { return a; }

  public String toString() { return "PlaceMemberEvent[" + source + ", " + a.getKey() + "=" + a.getString() + "]"; }
}
