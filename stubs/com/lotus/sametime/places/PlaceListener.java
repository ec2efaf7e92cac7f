// Stand-in for the chat client toolkit's place listener.
package com.lotus.sametime.places;

public interface PlaceListener {
  void entered(PlaceEvent e);

  void enterFailed(PlaceEvent e);

  void left(PlaceEvent e);

  void attributeChanged(PlaceMemberEvent e);
}
