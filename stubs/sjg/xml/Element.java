// Stand-in for a small XML library's element: child elements by tag, inner markup as text.
package sjg.xml;

import java.util.*;
import org.w3c.dom.*;

public class Element {
  Node node;

  Element(Node node) { this.node = node; }

  public Enumeration elements(String tag) {
    Vector v = new Vector();
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() == Node.ELEMENT_NODE && c.getNodeName().equals(tag)) v.addElement(new Element(c));
    return v.elements();
  }

  public String getContents() {
    StringBuffer b = new StringBuffer();
    inner(node, b);
    return b.toString();
  }

  static void inner(Node n, StringBuffer b) {
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof Text) b.append(c.getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
      else if (c.getNodeType() == Node.ELEMENT_NODE) {
        b.append('<').append(c.getNodeName()).append('>');
        inner(c, b);
        b.append("</").append(c.getNodeName()).append('>');
      }
    }
  }
}
