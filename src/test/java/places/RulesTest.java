package places;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Vector;

import org.junit.Test;

import com.lotus.sametime.guiutils.chat.ChatAreaEvent;

import standin.AppletPage;

/** Rules the jobs rest on: which log lines reach the page, whole-word alert keywords, time zones of archived lines. */
public class RulesTest extends PlacesTestBase {

	// Lines written on entering and leaving a method stay on the console; informative lines and errors reach the page with their level.
	@Test public void logLinesReachThePageByPriority() throws Exception {
		PlacePanel alice = panel(open("alice"), 0);
		Vector lines = new Vector();
		alice.CallScript = new AppletPage() {
			public Object call(String name, Object... args) {
				if (name.equals("LoadMessage")) lines.add(args[0]);
				return super.call(name, args);
			}
		};
		alice.btnGetArchive_actionPerformed(null);
		alice.chatURLClicked(new ChatAreaEvent(this, "nowhere://x"));
		String all = lines.toString();
		assertTrue(all, all.contains("Requesting archive in compressed format~||~1"));
		assertTrue(all, all.contains("MalformedURLException") && all.contains("~||~3"));
		assertFalse(all, all.contains(Logger.LogEventEnteredFunction) || all.contains(Logger.LogEventExitedFunction));
	}

	// A quoted keyword matches the whole word only; a plain one matches inside words, in any case.
	@Test public void quotedAlertKeywordsMatchWholeWords() throws Exception {
		PlacePanel alice = panel(open("alice", "Place1_ID=rules", "AlertsFile=../src/test/resources/alerts.txt"), 0);
		alice.sendText("concat");
		alice.sendText("the cat sat");
		alice.sendText("MY DOGS");
		waitForRow(alice, "MY DOGS", null);
		ArchiveTest.ask(alice, () -> alice.btnGetArchive_actionPerformed(null));
		assertEquals("ARCHIVEDTEXT", ArchiveTest.rec(alice, "alice concat").type);
		assertEquals(Color.green, ArchiveTest.rec(alice, "alice the cat sat").color);
		assertEquals(Color.green, ArchiveTest.rec(alice, "alice MY DOGS").color);
	}

	// Where the server's clock is not used, archived times move by the client's zone less the server's.
	@Test public void archivedTimesFollowTheTimeZones() throws Exception {
		PlacePanel alice = panel(open("alice", "ServerTime=0", "ServerTimeZone=1", "ClientTimeZone=3"), 0);
		alice.sendText("now");
		waitForRow(alice, "now", null);
		ArchiveTest.ask(alice, () -> alice.btnGetArchive_actionPerformed(null));
		long shift = ArchiveTest.rec(alice, "alice now").date.getTime() - System.currentTimeMillis();
		assertEquals(2 * 3600000, shift, 60000);
	}
}
