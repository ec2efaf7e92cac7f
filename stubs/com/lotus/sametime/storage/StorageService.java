// Stand-in for the chat client toolkit's storage service: keeps the user's attributes on the server.
package com.lotus.sametime.storage;

import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STAttribute;

public class StorageService {
  private CommunityService cs;

  public StorageService(STSession session) { cs = (CommunityService) session.getCompApi("com.lotus.sametime.community.STBase"); }

  public void storeAttr(STAttribute a) { cs.send("store", a.getKey(), a.getString()); }
}
