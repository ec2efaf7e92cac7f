package places;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

/** Two users in one place through the server stand-in and its archive logger. */
public class ChatTest extends PlacesTestBase {

	@Test public void usersSeeEachOtherTextArrivalsAndDepartures() throws Exception {
		// Alice's ReceivedColor makes other users' rows blue in her table; bob's SentColor makes
		// his own rows green, as checked below.
		Places alicePage = open("alice", "ReceivedColor=0000FF");
		PlacePanel alice = panel(alicePage, 0);
		Places bobPage = open("bob", "SentColor=00FF00");
		PlacePanel bob = panel(bobPage, 0);
		// Bob's arrival row in alice's table shows both are in the place before he sends.
		waitForRow(alice, "=== Entered Place ===", null);
		waitFor("count", () -> label(alicePage, 0).equals("Lobby (2)"));
		bob.txtSend.setText("hello alice");
		bob.btnSend_actionPerformed(null);
		waitForRow(alice, "hello alice", Color.blue);
		waitForRow(bob, "hello alice", Color.green);
		assertEquals("bob", row(alice, "hello alice").name);
		// Stopping bob's applet makes him leave the place.
		bobPage.stop();
		waitForRow(alice, "=== Left Place ===", null);
		waitFor("count", () -> label(alicePage, 0).equals("Lobby (1)"));
	}

	@Test public void typingAndModeratorReachTheOtherList() throws Exception {
		PlacePanel alice = panel(open("alice", "moderatorTextColor=FF0000"), 0);
		PlacePanel bob = panel(open("bob", "IsModerator=1"), 0);
		waitForRow(alice, "=== Entered Place ===", null);
		bob.txtSend.setText("typing");
		bob.txtSend_textValueChanged(null);
		// The test reads attribute 8 as typing and 37132 as moderator, both looked up on bob's
		// entry in alice's list.
		waitFor("typing", () -> placeUser(alice, "bob").containsAttribute(8));
		waitFor("moderator", () -> placeUser(alice, "bob").containsAttribute(37132));
		bob.txtSend.setText("");
		bob.txtSend_textValueChanged(null);
		waitFor("typing stopped", () -> !placeUser(alice, "bob").containsAttribute(8));
		bob.sendText("as moderator");
		waitForRow(alice, "as moderator", Color.red);
	}

	/**
	 * Returns null when the name is absent; containsAttribute then throws, which waitFor catches
	 * and retries.
	 */
	static com.lotus.sametime.places.UserInPlace placeUser(PlacePanel panel, String name) {
		com.lotus.sametime.core.types.STUser[] users = panelList(panel).getItems();
		for (int i = 0; i < users.length; i++)
			if (users[i].getName().equals(name)) return (com.lotus.sametime.places.UserInPlace) users[i];
		return null;
	}

	static com.lotus.sametime.awarenessui.placelist.PlaceAwarenessList panelList(PlacePanel panel) {
		return (com.lotus.sametime.awarenessui.placelist.PlaceAwarenessList) ((java.awt.Container) panel.panelLeft).getComponent(0);
	}

	@Test public void loggerIsSeenAndKeptOutOfTheList() throws Exception {
		Places alicePage = open("alice");
		PlacePanel alice = panel(alicePage, 0);
		// The server's archive logger is in the place, yet the label and list below still count
		// only alice.
		waitFor("archived", () -> alice.tooltipChatMonitor.getText().equals("Chat is being archived"));
		waitFor("count", () -> label(alicePage, 0).equals("Lobby (1)"));
		assertEquals(1, panelList(alice).getItems().length);
		server.stopArchiving("chat1");
		waitFor("not archived", () -> alice.tooltipChatMonitor.getText().equals("Chat is not being archived"));
	}

	@Test public void lostConnectionDisablesTheEntry() throws Exception {
		PlacePanel alice = panel(open("alice"), 0);
		server.close();
		waitForRow(alice, "=== Disconnected ===", null);
		waitFor("entry disabled", () -> !alice.txtSend.isEnabled() && !alice.btnSend.isEnabled());
	}
}
