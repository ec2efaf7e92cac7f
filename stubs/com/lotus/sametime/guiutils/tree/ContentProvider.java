// Stand-in for the chat toolkit's tree content provider: gives the cells of extra columns.
package com.lotus.sametime.guiutils.tree;

import java.util.Hashtable;

public interface ContentProvider {
  CellData getContent(ColumnAttributes col, Hashtable attrs);
  CellData getEmptyContent(ColumnAttributes col);
}
