// Stand-in for the chat client toolkit's member attribute listener.
package com.lotus.sametime.places;

public interface UserInPlaceListener {
  void attributeChanged(PlaceMemberEvent e);

  void attributeRemoved(PlaceMemberEvent e);
}
