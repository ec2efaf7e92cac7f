// Stand-in for the web browser page that hosts the applet: runs the page's <applet> in a window and answers its script calls.
package standin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import netscape.javascript.JSObject;

/**
 * Runs the first applet of a local HTML page in an AWT window and acts as its browser context and
 * its page's JavaScript object, but unlike a browser it runs no script: calls are logged and
 * mostly answered with null, and only two eval strings have any effect.
 */
public class AppletPage extends JSObject implements AppletStub, AppletContext {
  public static Vector calls = new Vector();
  Hashtable params = new Hashtable();
  Vector alerts = new Vector();
  URL base;
  Applet applet;
  Frame frame;
  static Vector schemes;

  public static void main(String[] args) throws Exception {
    open(args[0], Arrays.copyOfRange(args, 1, args.length));
  }

  static String attr(String tag, String name) {
    Matcher m = Pattern.compile(name + "\\s*=\\s*\"?([^\"\\s>]*)", Pattern.CASE_INSENSITIVE).matcher(tag);
    return m.find() ? m.group(1) : null;
  }

  public static Applet open(String page, String... overrides) throws Exception {
    AppletPage p = new AppletPage();
    File file = new File(page).getAbsoluteFile();
    p.base = file.toURI().toURL();
    String html = new String(Files.readAllBytes(file.toPath()));
    Matcher m = Pattern.compile("<applet([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
    m.find();
    String tag = m.group(1);
    m = Pattern.compile("<param\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(html);
    while (m.find()) p.params.put(m.group(1).toLowerCase(), m.group(2));
    for (String o : overrides) p.params.put(o.substring(0, o.indexOf('=')).toLowerCase(), o.substring(o.indexOf('=') + 1));
    if (schemes == null) { // links of the page's CustomURLProtocols reach showDocument as in a browser
      schemes = new Vector();
      URL.setURLStreamHandlerFactory(s -> !schemes.contains(s) ? null : new java.net.URLStreamHandler() {
        protected java.net.URLConnection openConnection(URL u) throws java.io.IOException { throw new java.io.IOException("opened by the browser: " + u); }
      });
    }
    for (String s : p.getParameter("CustomURLProtocols") == null ? new String[0] : p.getParameter("CustomURLProtocols").split(","))
      schemes.add(s.replace(":", "").trim().toLowerCase());
    if (p.getParameter("AlertsFile") != null)
      for (String line : Files.readAllLines(new File(file.getParentFile(), p.getParameter("AlertsFile")).toPath()))
        if (line.trim().length() > 0 && !line.startsWith("#")) p.alerts.add(line.split("\\|"));
    Applet a = p.applet = (Applet) Class.forName(attr(tag, "code").replaceAll("\\.class$", "")).getDeclaredConstructor().newInstance();
    a.setStub(p);
    a.getClass().getField("script").set(a, p);
    a.setPreferredSize(new Dimension(Integer.parseInt(attr(tag, "width")), Integer.parseInt(attr(tag, "height"))));
    p.frame = new Frame(file.getName());
    p.frame.add(a);
    p.frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { close(a); }
    });
    a.init();
    p.frame.pack();
    p.frame.setVisible(true);
    a.start();
    return a;
  }

  public static void close(Applet a) {
    a.stop();
    a.destroy();
    ((Frame) a.getParent()).dispose();
  }

  /**
   * A browser would run the named JavaScript function; here only GetAlert names get an answer,
   * built from the AlertsFile lines, and every other call is printed and gives null.
   */
  public Object call(String name, Object... args) {
    calls.add(name);
    String arg = args.length > 0 ? "" + args[0] : "";
    String result = "";
    for (Iterator i = alerts.iterator(); i.hasNext();) {
      String[] alert = (String[]) i.next();
      if (name.equals("GetAlertsinPlace") && alert[0].equals(arg))
        result += (result.length() > 0 ? "~||~" : "") + alert[1];
      if (name.equals("GetAlertDetails") && arg.equals(alert[0] + "~~" + alert[1]))
        result = String.join("~||~", Arrays.copyOfRange(alert, 1, 7));
    }
    if (name.startsWith("GetAlert")) return result;
    System.out.println(name + " " + arg);
    return null;
  }

  public Object eval(String s) {
    calls.add(s);
    if (s.equals("playsound()")) Toolkit.getDefaultToolkit().beep();
    if (s.equals("flashWindow()")) frame.toFront();
    return null;
  }

  public Object getMember(String name) { return null; }
  public void setMember(String name, Object value) { }
  public void removeMember(String name) { }
  public Object getSlot(int index) { return null; }
  public void setSlot(int index, Object value) { }

  public boolean isActive() { return applet.isShowing(); }
  public URL getDocumentBase() { return base; }
  public URL getCodeBase() { return base; }
  public String getParameter(String name) { return (String) params.get(name.toLowerCase()); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { applet.setSize(width, height); }

  public AudioClip getAudioClip(URL url) { return null; }
  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public Applet getApplet(String name) { return null; }
  public Enumeration getApplets() { return Collections.enumeration(Arrays.asList(applet)); }
  public void showDocument(URL url) { showDocument(url, "_self"); }
  /**
   * Unlike a browser, this opens no page and ignores the target; the URL is only logged and
   * printed.
   */
  public void showDocument(URL url, String target) {
    calls.add("showDocument " + url);
    System.out.println("showDocument: " + url);
  }
  public void showStatus(String status) { }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator getStreamKeys() { return null; }
}
