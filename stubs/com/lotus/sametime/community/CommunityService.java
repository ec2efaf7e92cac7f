// Stand-in for the chat client toolkit's community service: the connection to the server and the login.
package com.lotus.sametime.community;

import static java.nio.charset.StandardCharsets.UTF_8;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STUserStatus;

public class CommunityService {
  private Login login = new Login(this);
  private List<Consumer<String[]>> ls = new CopyOnWriteArrayList<>();
  private Socket so;
  private PrintWriter out;

  public CommunityService(STSession session) {}

  public void loginByPassword(String host, int port, String userName, String password) {
    Thread t = new Thread(() -> {
      try (Socket s = new Socket(host, port)) {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF_8));
        synchronized (this) {
          so = s;
          out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), UTF_8), true);
        }
        send("login", userName, password);
        for (String l; (l = in.readLine()) != null; ) {
          String[] f = l.split(" ", -1);
          for (int i = 0; i < f.length; i++) f[i] = URLDecoder.decode(f[i], UTF_8);
          got(f);
        }
      } catch (IOException e) {}
      got(new String[] {"closed", out == null ? "0" : "-2147483614"});
    });
    t.setDaemon(true);
    t.start();
  }

  public synchronized void logout() {
    out = null;
    try { so.close(); } catch (Exception e) {}
  }

  public Login getLogin() { return login; }

  // Line to the server: the fields URL-encoded, separated by blanks.
  public synchronized void send(Object... f) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < f.length; i++) b.append(i > 0 ? " " : "").append(URLEncoder.encode(Objects.toString(f[i], ""), UTF_8));
    if (out != null) out.println(b);
  }

  // Receives every line from the server (and {"closed", reason} when the connection ends: 0 after logout), on the reader thread.
  public void listen(Consumer<String[]> c) { ls.add(c); }

  private void got(String[] f) {
    if (f[0].equals("status")) login.changed(new STUserStatus(Short.parseShort(f[1]), 0, f[2]));
    for (Consumer<String[]> c : ls) c.accept(f);
  }
}
