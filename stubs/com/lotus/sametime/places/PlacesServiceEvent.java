// Stand-in for the chat client toolkit's places service event.
package com.lotus.sametime.places;

public class PlacesServiceEvent extends java.util.EventObject {
  public PlacesServiceEvent(Object source) { super(source); }
}
