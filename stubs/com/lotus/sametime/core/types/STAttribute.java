// Stand-in for the chat client toolkit's attribute: a key with an optional text value.
package com.lotus.sametime.core.types;

public class STAttribute {
  private int key;
  private String value;

  public STAttribute(int key, String value) {
    this.key = key;
    this.value = value;
  }

  public STAttribute(int key) { this(key, null); }

  public int getKey() { return key; }

  public String getString() { return value == null ? "" : value; }
}
