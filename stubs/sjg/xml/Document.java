// Stand-in for a small XML library's document.
package sjg.xml;

public class Document {
  Element root;

  Document(Element root) { this.root = root; }

  public Element getRoot() { return root; }
}
