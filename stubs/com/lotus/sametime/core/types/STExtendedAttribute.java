// Stand-in for the chat client toolkit's extended attribute (a key without value).
package com.lotus.sametime.core.types;

public class STExtendedAttribute extends STAttribute {
  public STExtendedAttribute(int key) { super(key); }
}
