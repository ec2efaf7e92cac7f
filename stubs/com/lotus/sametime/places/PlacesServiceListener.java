// Stand-in for the chat client toolkit's places service listener.
package com.lotus.sametime.places;

public interface PlacesServiceListener {
  void serviceAvailable(PlacesServiceEvent e);

  void serviceUnavailable(PlacesServiceEvent e);
}
