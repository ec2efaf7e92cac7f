/*
 * Applet that reads its page parameters, starts a session, and builds one tab for each numbered
 * place, each a PlacePanel wrapped in a SecurePlacePanel, before logging in to the community
 * server. init runs jbInit and prints any exception. stop and destroy both call close, which
 * closes every tab's session and logs out once. Static helpers let other code select a tab and
 * raise its password prompt, or move every panel's split divider to one position.
 */
package places;

import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.core.comparch.STSession;
import java.awt.BorderLayout;
import java.awt.Color;
import netscape.javascript.JSObject;
import pv.awt.PVTab;

public class Places extends java.applet.Applet {
  public JSObject script;
  BorderLayout borderLayout1 = new BorderLayout();
  PVTab tabs = new PVTab();
  STSession session;
  CommunityService communityService;

  public void init() {
    try {
      jbInit();
    } catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * A missing parameter falls back to the given default; an empty string counts as present.
   */
  String param(String name, String def) {
    String value = getParameter(name);
    return value == null ? def : value;
  }
  /**
   * Parses the value as hex RGB, so "C0C0C0" gives Color(192, 192, 192); a malformed value throws
   * NumberFormatException, which init catches, and the rest of setup is skipped.
   */
  Color color(String name, String def) { return new Color(Integer.parseInt(param(name, def), 16)); }
  /**
   * Only the exact string "1" is true; a missing parameter is false.
   */
  boolean flag(String name) { return param(name, "0").equals("1"); }
  int number(String name, String def) { return Integer.parseInt(param(name, def)); }

  void jbInit() throws Exception {
    Color layoutColor = color("AppletLayoutColor", "C0C0C0");
    setLayout(borderLayout1);
    setBackground(layoutColor);
    add(tabs, BorderLayout.CENTER);
    SecurePlacePanel.UserData = flag("UserData");
    session = new STSession("Places" + hashCode());
    session.start();
    String user = param("UserName", "guest");
    // Places are numbered from 1 with no gaps: the loop stops at the first missing PlaceN_ID, so
    // pages with Place1 and Place3 but no Place2 get one tab.
    for (int i = 0; getParameter("Place" + (i + 1) + "_ID") != null; i++) {
      // The name defaults to the ID, and an empty password lets the tab open without a prompt.
      String p = "Place" + (i + 1) + "_", id = getParameter(p + "ID"), name = param(p + "Name", id), password = param(p + "Password", "");
      // Every place reads the same shared colour, font and option parameters, so tabs differ only
      // in ID, name, password and their index i.
      PlacePanel placePanel = new PlacePanel(session, user, name, id, color("BgColor", "FFFFFF"), color("SentColor", "0000FF"),
        color("ReceivedColor", "000000"), color("HistoryColor", "808080"), color("EventColor", "808080"), layoutColor,
        getAppletContext(), script, tabs, i, color("NewMessageColor", "0000FF"), color("FlashColor", "FF0000"),
        param("SearchArchive", "0"), param("IsSendDisabledBeforeArchive", "0"), i == 0, param("DisplayGetArchiveButton", "1"),
        param("AutoRetrieveArchive", "0"), param("IsModerator", "0"), param("MilitaryTime", "0"), color("moderatorTextColor", "FF0000"),
        param("multilineTextEntry", "0"), password, param("FontName", "Dialog"), number("FontStyle", "0"), number("FontSize", "12"),
        flag("HideDate"), flag("HideTime"), flag("HideEvents"), flag("WrapText"), flag("DisplayInitials"),
        param("displayRecentVisitors", "0"), param("RetrieveCompressedArchive", "0"), param("clientDebug", "0"),
        param("CustomURLProtocols", ""), number("NameColumnWidth", "80"), param("ServerTime", "1"),
        Float.parseFloat(param("ServerTimeZone", "0")), Float.parseFloat(param("ClientTimeZone", "0")), param("displayPlaceServerInTab", "0"));
      tabs.add(name, new SecurePlacePanel(placePanel, password));
    }
    communityService = (CommunityService) session.getCompApi("com.lotus.sametime.community.STBase");
    communityService.loginByPassword(param("ServerHost", "localhost"), number("ServerPort", "1533"), user, param("Password", ""));
  }

  public void stop() { close(); }
  public void destroy() { close(); }

  /**
   * Synchronized, and communityService is nulled, so a second call from stop or destroy returns at
   * once; an exception from one tab's CloseSession is swallowed so the other tabs and the logout
   * still run.
   */
  synchronized void close() {
    if (communityService == null) return;
    for (int i = 0; i < tabs.getCount(); i++)
      try {
        ((SecurePlacePanel) tabs.getPanelAt(i)).getPlacePanel().CloseSession();
      } catch(Exception e) { }
    communityService.logout();
    communityService = null;
  }

  /**
   * tabNumber is 1-based: passing 1 selects and prompts index 0.
   */
  public static void GetChatHistory(int tabNumber, PVTab tabs) {
    tabs.setCurrentIndex(tabNumber - 1);
    ((SecurePlacePanel) tabs.getPanelAt(tabNumber - 1)).showPassword();
  }

  /**
   * Moves only panels whose divider differs from location, so panels already in place are not
   * touched.
   */
  public static void UpdateDividerPosition(int location, PVTab tabs) {
    for (int i = 0; i < tabs.getCount(); i++) {
      PlacePanel placePanel = ((SecurePlacePanel) tabs.getPanelAt(i)).getPlacePanel();
      if (placePanel.SplitPane.getDividerLocation() != location)
        placePanel.SplitPane.setDividerLocation(location);
    }
  }
}
