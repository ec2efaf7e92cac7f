/*
 * JUnit tests that open Places pages through PlacesTestBase against the test server and check what
 * PlacePanel shows. Each test opens members, sends text or stops pages, triggers an archive
 * request, and waits for the Get Archive button text to return before reading rows. Helpers
 * flatten the displayed rows to "name text" strings, find raw records, count the calls pages
 * receive, and back-date stored records by reflection.
 */
package places;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;

import standin.AppletPage;
import standin.PlaceServer;

/** The archive logger's answers as PlacePanel shows them: whole archive, by hours, since I left, alerts, visitors, plugin tabs. */
public class ArchiveTest extends PlacesTestBase {
	/**
	 * Expected rows after bob enters, says hi and leaves, as name plus trimmed text joined by
	 * commas.
	 */
	static final String ALL = "alice === Entered Place ===,bob === Entered Place ===,bob hi,bob === Left Place ===";

	// Get Archive by the button (compressed) and by itself on entering (plain): history colour, archived events, no line twice.
	@Test public void archiveByButtonAndOnEntering() throws Exception {
		PlacePanel alice = panel(open("alice", "HistoryColor=00FF00"), 0);
		Places bobPage = open("bob");
		panel(bobPage, 0).sendText("hi");
		waitForRow(alice, "hi", null);
		bobPage.stop();
		waitForRow(alice, "=== Left Place ===", null);
		// ask waits for the button text to come back, which marks the archive as having arrived.
		ask(alice, () -> alice.btnGetArchive_actionPerformed(null));
		assertEquals(ALL, shown(alice));
		assertEquals(Color.green, row(alice, "hi").color);
		assertEquals("ARCHIVEDEVENTTEXT", rec(alice, "bob === Entered Place ===").type);
		assertEquals("ARCHIVEDEVENTTEXT", rec(alice, "bob === Left Place ===").type);
		// Carol fetches the archive on entry, uncompressed, with sending disabled until it has
		// arrived.
		PlacePanel carol = panel(open("carol", "AutoRetrieveArchive=1", "RetrieveCompressedArchive=0", "IsSendDisabledBeforeArchive=1", "HistoryColor=0000FF"), 0);
		waitFor("send enabled", () -> carol.btnSend.isEnabled() && carol.txtSend.isEnabled());
		// Carol's own entry follows the archived rows, and no line appears twice.
		assertEquals(ALL + ",carol === Entered Place ===", shown(carol));
		assertEquals(Color.blue, row(carol, "hi").color);
		assertEquals("Get Archive", carol.btnGetArchive.getText());
	}

	// The archive menu's hours leave older records out.
	@Test public void archiveByHours() throws Exception {
		PlacePanel alice = panel(open("alice"), 0);
		String[] said = {"9", "8", "4", "3", "2", "1"};
		for (String s : said) alice.sendText(s);
		waitForRow(alice, "1", null);
		// Each text is aged by its number of hours minus a half, so "1" is 0.5 h old and falls
		// within one hour, while "2" at 1.5 h does not.
		for (String s : said) age(server, s, Integer.parseInt(s) - 0.5);
		Runnable[] menu = {() -> alice.menuOneHours_actionPerformed(null), () -> alice.menuTwoHours_actionPerformed(null),
			() -> alice.menuThreeHours_actionPerformed(null), () -> alice.menuFourHours_actionPerformed(null), () -> alice.menuEightHours_actionPerformed(null)};
		int[] hours = {1, 2, 3, 4, 8};
		for (int i = 0; i < 5; i++) {
			ask(alice, menu[i]);
			String want = "alice === Entered Place ===";
			// For example, two hours expects alice's entry followed by "2" and "1".
			for (String s : said) if (Integer.parseInt(s) <= hours[i]) want += ",alice " + s;
			assertEquals(want, shown(alice));
		}
	}

	// "Since I last left session" shows only what came after my last departure.
	@Test public void archiveSinceILastLeft() throws Exception {
		Places first = open("alice");
		panel(first, 0).sendText("before");
		Places bobPage = open("bob");
		PlacePanel bob = panel(bobPage, 0);
		first.stop();
		waitForRow(bob, "=== Left Place ===", null);
		bob.sendText("while away");
		waitForRow(bob, "while away", null);
		bobPage.stop();
		PlacePanel alice = panel(open("alice"), 0);
		ask(alice, () -> alice.menuSinceILastLeftSession_actionPerformed(null));
		// alice's "before" came ahead of her departure and is left out.
		assertEquals("bob while away,bob === Left Place ===,alice === Entered Place ===", shown(alice));
	}

	// Keyword alerts from the page: alert colour, sound or flash as the alert says, the tab header flashing until selected.
	@Test public void keywordAlertsInTheArchive() throws Exception {
		Places page = open("alice", "AlertsFile=../src/test/resources/alerts.txt");
		PlacePanel alice = panel(page, 0);
		alice.sendText("meeting soon");
		waitForRow(alice, "meeting soon", null);
		ask(alice, () -> alice.btnGetArchive_actionPerformed(null));
		// The first alert colours the record and plays a sound without flashing.
		assertEquals("ALERTTEXT", rec(alice, "alice meeting soon").type);
		assertEquals(Color.blue, rec(alice, "alice meeting soon").color);
		assertEquals(1, count("playsound()"));
		assertEquals(0, count("flashWindow()"));
		// Moves the selection away from tab 0, so the next alert flashes that tab's header.
		page.tabs.setCurrentIndex(1);
		alice.sendText("call me ASAP");
		waitForRow(alice, "call me ASAP", null);
		ask(alice, () -> alice.btnGetArchive_actionPerformed(null));
		assertEquals(Color.red, rec(alice, "alice call me ASAP").color);
		assertEquals(2, count("playsound()"));
		assertEquals(1, count("flashWindow()"));
		Component head = page.tabs.getCompAt(0);
		Color layout = new Color(0xC0C0C0);
		// The header alternates between red and the layout colour, and it keeps doing so until tab
		// 0 is selected again.
		waitFor("flash", () -> head.getBackground().equals(Color.red));
		waitFor("flash off", () -> head.getBackground().equals(layout));
		waitFor("flash", () -> head.getBackground().equals(Color.red));
		page.tabs.setCurrentIndex(0);
		waitFor("flashing stopped", () -> head.getBackground().equals(layout));
		// Waits past a flash cycle to confirm that flashing really stopped.
		Thread.sleep(1200);
		assertEquals(layout, head.getBackground());
	}

	// The recent-visitors list holds the last five who entered, oldest first.
	@Test public void recentVisitors() throws Exception {
		// Six members each enter and leave, so the list can keep only the last five arrivals.
		for (int i = 1; i <= 6; i++) open("u" + i).stop();
		PlacePanel alice = panel(open("alice"), 0);
		// u1 and u2 have dropped out, and alice's own entry is last.
		waitFor("visitors", () -> alice.vRecentUsers.toString().equals("[u3, u4, u5, u6, alice]"));
		assertEquals("u3", alice.recentUsersAwarenessList.getItems()[0].getName());
		open("bob");
		waitFor("bob", () -> alice.vRecentUsers.toString().equals("[u4, u5, u6, alice, bob]"));
	}

	// RefreshPluginTabs sent by one member reaches each member's page once.
	@Test public void refreshPluginTabsReachesTheOthers() throws Exception {
		PlacePanel alice = panel(open("alice"), 0);
		PlacePanel bob = panel(open("bob"), 0);
		Vector got = new Vector();
		// Replaces alice's script bridge with one that records each call name before passing it
		// on.
		alice.CallScript = new AppletPage() {
			public Object call(String name, Object... args) {
				got.add(name);
				return super.call(name, args);
			}
		};
		bob.RefreshPluginTabs();
		// AppletPage.calls is shared, so 2 means one call per page, and alice's recorder seeing 1
		// means she was not called twice.
		waitFor("refresh", () -> count("RefreshPluginTabs") == 2);
		// Waits to catch any late duplicate before counting again.
		Thread.sleep(500);
		assertEquals(2, count("RefreshPluginTabs"));
		assertEquals(1, Collections.frequency(got, "RefreshPluginTabs"));
	}

	static void ask(PlacePanel p, Runnable handler) throws Exception {
		handler.run();
		waitFor("archive", () -> p.btnGetArchive.getText().equals("Get Archive"));
	}

	static int count(String call) {
		// Counts over a toArray snapshot of the shared call list.
		return Collections.frequency(Arrays.asList(AppletPage.calls.toArray()), call);
	}

	static String shown(PlacePanel p) {
		StringJoiner s = new StringJoiner(",");
		// Texts are trimmed, so the expected strings carry no padding.
		for (Object o : p.tablePanel.rows()) s.add(((TablePanel.Row) o).name + " " + ((TablePanel.Row) o).text.trim());
		return s.toString();
	}

	static TablePanel.Record rec(PlacePanel p, String nameAndText) {
		for (Object o : p.tablePanel.records.toArray()) {
			TablePanel.Record r = (TablePanel.Record) o;
			if ((r.name + " " + r.text.trim()).equals(nameAndText)) return r;
		}
		return null;
	}

	// The logger stamps records when it gets them; an older record is made by setting its stamp back.
	static void age(PlaceServer server, String text, double hours) throws Exception {
		// Reads the server's private rooms map for chat1 and its recs list; each rec is an array
		// holding the stamp Date at index 0 and the text at index 2.
		Field f = PlaceServer.class.getDeclaredField("rooms");
		f.setAccessible(true);
		Object room = ((Map) f.get(server)).get("chat1");
		f = room.getClass().getDeclaredField("recs");
		f.setAccessible(true);
		// Sets the Date back in place, so every rec whose text matches is aged.
		for (Object o : (Vector) f.get(room))
			if (((Object[]) o)[2].equals(text)) ((Date) ((Object[]) o)[0]).setTime(System.currentTimeMillis() - (long) (hours * 3600000));
	}
}
