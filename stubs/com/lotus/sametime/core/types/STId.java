// Stand-in for the chat client toolkit's user id (the login name).
package com.lotus.sametime.core.types;

public class STId {
  private String id;

  public STId(String id, String community) { this.id = id; }

  public String getId() { return id; }

  public boolean equals(Object o) { return o instanceof STId && ((STId) o).id.equals(id); }

  public int hashCode() { return id.hashCode(); }
}
