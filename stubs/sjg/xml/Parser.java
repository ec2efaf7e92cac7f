// Stand-in for a small XML library's parser: hands on to the JDK's DOM parser.
package sjg.xml;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.xml.sax.InputSource;

public class Parser {
  public static Document parse(String xml) throws Exception {
    return new Document(new Element(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement()));
  }
}
