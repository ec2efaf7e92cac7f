// Stand-in for the community server with its archive logger: login, status, places, members, text, data and storage on loopback TCP.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.zip.GZIPOutputStream;

// Lines: fields URL-encoded (UTF-8), separated by blanks; data bytes in Base64.
// Client: login U P | status T D | store K V | enter P | leave P R | text P X | data P T B | mattr P K V | mdel P K
// Server: loggedIn U S | status T D | entered P M.. U | in P U | out P U | left P R | pattr P K V | mattr P U K V | mdel P U K | text P U X | data P U T B
public class PlaceServer {
  static final String LOGGER = "**Logger";
  public Hashtable<String, Hashtable<Integer, String>> storage = new Hashtable<>();
  private ServerSocket ss;
  private Vector<Conn> conns = new Vector<>();
  private Hashtable<String, Room> rooms = new Hashtable<>();

  public PlaceServer(int port) {
    try {
      // Binds to the loopback address only, so only clients on the same machine can connect,
      // unlike a community server, which is reached over the network.
      ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    new Thread(() -> {
      try {
        for (;;) new Conn(ss.accept()).start();
      } catch (IOException e) {}
    }).start();
  }

  public int getPort() { return ss.getLocalPort(); }

  public void close() {
    try { ss.close(); } catch (IOException e) {}
    for (Conn c : conns.toArray(new Conn[0])) try { c.s.close(); } catch (IOException e) {}
  }

  public synchronized void stopArchiving(String placeId) {
    Room r = room(placeId);
    if (!r.archiving) return;
    say(r, LOGGER, "Archiving stopped");
    r.archiving = false;
  }

  public static void main(String[] args) throws IOException {
    PlaceServer s = new PlaceServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("listening on " + s.getPort());
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String l; (l = in.readLine()) != null; )
      if (l.startsWith("stop ")) s.stopArchiving(l.substring(5).trim());
  }

  private Room room(String id) { return rooms.computeIfAbsent(id, Room::new); }

  synchronized void handle(Conn c, String[] f) throws IOException {
    switch (f[0]) {
      // Any user name logs in and the password field is never read, while a community server
      // checks the login before answering.
      case "login": c.user = f[1]; c.send("loggedIn", f[1], "PlaceServer"); return;
      case "status": c.send((Object[]) f); return;
      case "store": storage.computeIfAbsent(c.user, k -> new Hashtable<>()).put(Integer.valueOf(f[1]), f[2]); return;
    }
    Room r = room(f[1]);
    Member m = r.members.get(c.user);
    if (f[0].equals("enter") && m == null) enter(r, c);
    if (m == null || m.c != c) return;
    switch (f[0]) {
      case "leave": leave(r, c.user); c.send("left", r.id, f[2]); break;
      case "text": say(r, c.user, f[2]); break;
      case "data": data(r, c, Integer.parseInt(f[2]), Base64.getDecoder().decode(f[3])); break;
      case "mattr": attr(r, c.user, Integer.parseInt(f[2]), f[3]); break;
      case "mdel": attr(r, c.user, Integer.parseInt(f[2]), null);
    }
  }

  synchronized void drop(Conn c) {
    conns.remove(c);
    for (Room r : rooms.values()) {
      Member m = r.members.get(c.user);
      if (m != null && m.c == c) leave(r, c.user);
    }
  }

  private void enter(Room r, Conn c) {
    r.members.forEach((u, m) -> m.attrs.forEach((k, v) -> c.send("mattr", r.id, u, k, v)));
    r.all("in", r.id, c.user);
    r.members.put(c.user, new Member(c));
    Vector<Object> l = new Vector<>(List.of("entered", r.id));
    l.addAll(r.members.keySet());
    c.send(l.toArray());
    r.attrs.forEach((k, v) -> c.send("pattr", r.id, k, v));
    r.rec(c.user, "=== Entered Place ===");
    if (r.archiving) {
      r.visitors.remove(c.user);
      r.visitors.add(c.user);
    }
  }

  private void leave(Room r, String user) {
    r.members.remove(user);
    r.all("out", r.id, user);
    r.rec(user, "=== Left Place ===");
  }

  private void say(Room r, String user, String text) {
    r.rec(user, text);
    r.all("text", r.id, user, text);
  }

  private void attr(Room r, String user, int k, String v) {
    Map<Integer, String> a = r.members.get(user).attrs;
    if (v == null) {
      a.remove(k);
      r.all("mdel", r.id, user, k);
    } else {
      a.put(k, v);
      r.all("mattr", r.id, user, k, v);
    }
  }

  // The logger's answers to section data, to the asking member only.
  private void data(Room r, Conn c, int type, byte[] d) throws IOException {
    if (type == 1000) r.all("data", r.id, c.user, type, Base64.getEncoder().encodeToString(d));
    if (!r.archiving) return;
    String s = new String(d, UTF_8), a;
    boolean zip = type == 205;
    switch (type) {
      case 400:
        if (s.equals("100")) {
          r.attrs.put(888889, "**");
          r.all("pattr", r.id, 888889, "**");
          attr(r, LOGGER, 888888, LOGGER);
        }
        return;
      case 200: case 205:
        a = archive(r, -1);
        break;
      case 210:
        a = archive(r, Integer.parseInt(tag(s, "isArchiveAgeLimit")));
        zip = tag(s, "compressedArchive").equals("YES");
        break;
      case 220:
        StringBuilder b = new StringBuilder("<enteredUsers>");
        int n = Integer.parseInt(tag(s, "listEnteredUsersLimit"));
        for (int i = r.visitors.size() - 1; i >= 0 && n-- > 0; i--) {
          String u = esc(r.visitors.get(i));
          b.append("<enteredUserInfo><stid>").append(u).append("</stid><postername>").append(u).append("</postername></enteredUserInfo>");
        }
        a = b.append("</enteredUsers>").toString();
        break;
      default:
        return;
    }
    d = a.getBytes(UTF_8);
    if (zip) {
      ByteArrayOutputStream o = new ByteArrayOutputStream();
      try (GZIPOutputStream z = new GZIPOutputStream(o)) { z.write(d); }
      d = o.toByteArray();
    }
    c.send("data", r.id, LOGGER, type, Base64.getEncoder().encodeToString(d));
  }

  private static String archive(Room r, int hours) {
    long min = hours < 0 ? Long.MIN_VALUE : System.currentTimeMillis() - hours * 3600000L;
    StringBuilder b = new StringBuilder("< archive>");
    for (Object[] x : r.recs)
      if (((Date) x[0]).getTime() >= min)
        b.append("<chatrec><time>").append(x[0]).append("</time><username>").append(esc((String) x[1]))
         .append("</username><imtext>").append(x[2]).append("</imtext></chatrec>");
    return b.append("< /archive>").toString();
  }

  private static String tag(String s, String t) { return s.substring(s.indexOf("<" + t + ">") + t.length() + 2, s.indexOf("</" + t + ">")).trim(); }

  private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

  class Conn extends Thread {
    Socket s;
    PrintWriter out;
    String user;

    Conn(Socket s) throws IOException {
      this.s = s;
      out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), UTF_8), true);
      conns.add(this);
    }

    public void run() {
      try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF_8))) {
        for (String l; (l = in.readLine()) != null; ) {
          String[] f = l.split(" ", -1);
          for (int i = 0; i < f.length; i++) f[i] = URLDecoder.decode(f[i], UTF_8);
          handle(this, f);
        }
      } catch (Exception e) {}
      drop(this);
      try { s.close(); } catch (IOException e) {}
    }

    synchronized void send(Object... f) {
      StringBuilder b = new StringBuilder();
      for (int i = 0; i < f.length; i++) b.append(i > 0 ? " " : "").append(URLEncoder.encode(String.valueOf(f[i]), UTF_8));
      out.println(b);
    }
  }

  static class Member {
    Conn c;
    LinkedHashMap<Integer, String> attrs = new LinkedHashMap<>();

    Member(Conn c) { this.c = c; }
  }

  // A place with its one section; the logger is a member of each.
  static class Room {
    String id;
    LinkedHashMap<String, Member> members = new LinkedHashMap<>();
    LinkedHashMap<Integer, String> attrs = new LinkedHashMap<>();
    Vector<Object[]> recs = new Vector<>();
    Vector<String> visitors = new Vector<>();
    boolean archiving = true;

    Room(String id) {
      this.id = id;
      members.put(LOGGER, new Member(null));
    }

    void all(Object... f) {
      for (Member m : members.values()) if (m.c != null) m.c.send(f);
    }

    void rec(String user, String text) {
      if (archiving) recs.add(new Object[] {new Date(), user, text});
    }
  }
}
