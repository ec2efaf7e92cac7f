// Stand-in for the chat client toolkit's user: equal when the ids are equal.
package com.lotus.sametime.core.types;

public class STUser {
  private STId id;
  private String name;

  public STUser(STId id, String name, String description) {
    this.id = id;
    this.name = name;
  }

  public STId getId() { return id; }

  public String getName() { return name; }

  public String getDisplayName() { return name; }

  public String toString() { return name; }

  public boolean equals(Object o) { return o instanceof STUser && ((STUser) o).id.equals(id); }

  public int hashCode() { return id.hashCode(); }
}
