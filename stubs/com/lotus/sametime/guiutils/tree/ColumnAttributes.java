// Stand-in for the chat toolkit's tree column attributes: an extra column showing member attributes.
package com.lotus.sametime.guiutils.tree;

public class ColumnAttributes {
  int[] watched;
  int position;
  ContentProvider provider;

  public ColumnAttributes(int[] watched, int position, ContentProvider provider) {
    this.watched = watched;
    this.position = position;
    this.provider = provider;
  }

  public boolean containsAttribute(int key) {
    for (int i = 0; i < watched.length; i++)
      if (watched[i] == key) return true;
    return false;
  }
}
