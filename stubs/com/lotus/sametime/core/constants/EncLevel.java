// Stand-in for the chat client toolkit's encryption levels.
package com.lotus.sametime.core.constants;

public class EncLevel {
  public static final EncLevel ENC_LEVEL_DONT_CARE = new EncLevel();

  private EncLevel() {}
}
