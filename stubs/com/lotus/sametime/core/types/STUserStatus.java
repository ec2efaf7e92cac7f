// Stand-in for the chat client toolkit's user status: type and description.
package com.lotus.sametime.core.types;

public class STUserStatus {
  private short type;
  private String description;

  public STUserStatus(short type, int time, String description) {
    this.type = type;
    this.description = description;
  }

  public short getStatusType() { return type; }

  public String getStatusDescription() { return description; }
}
