// Stand-in for the chat toolkit's tree node: one row of a TreeView.
package com.lotus.sametime.guiutils.tree;

public class TreeNode {
  private String value;

  TreeNode(String value) { this.value = value; }

  public String getValue() { return value; }
  public String getDescription() { return ""; }
}
