/*
 * Opens users through the page and checks the place tabs: labels with counts and optionally the
 * server name, a second place entered only with its password, a divider drag copied to every tab,
 * and leaving all places on stop. Helpers dispatch events with invokeAndWait, so each handler has
 * run before the next assertion.
 */
package places;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

/** The page starts the applet: a tab per place, secured places, the shared divider, leaving on stop. */
public class StartTest extends PlacesTestBase {

	@Test public void pageOpensATabPerPlaceWithItsCount() throws Exception {
		Places alice = open("alice", "displayPlaceServerInTab=1");
		waitFor("server in label", () -> label(alice, 0).equals("Lobby (PlaceServer) (1)"));
		// An empty Place2_Password lets bob enter the second place directly; alice, without it,
		// sees that tab's label without a count.
		Places bob = open("bob", "Place2_Password=");
		waitFor("count", () -> label(bob, 0).equals("Lobby (2)") && label(bob, 1).equals("Board room (1)"));
		assertEquals(2, alice.tabs.getCount());
		assertEquals("Board room", label(alice, 1));
	}

	@Test public void securedPlaceEntersOnlyWithItsPassword() throws Exception {
		Places alice = open("alice");
		PlacePanel bob = panel(open("bob", "Place2_Password="), 1);
		SecurePlacePanel secure = (SecurePlacePanel) alice.tabs.getPanelAt(1);
		// Pressing the tab shows the password panel rather than the place.
		click(alice.tabs.getCompAt(1));
		assertTrue(secure.panelPassword.isShowing());
		secure.txtPassword.setText("wrong");
		act(secure.btnEnter);
		assertEquals("Wrong password", secure.lblMessage.getText());
		// The message is cleared so the next check proves the empty entry fails too.
		secure.lblMessage.setText("");
		secure.txtPassword.setText("");
		act(secure.txtPassword);
		assertEquals("Wrong password", secure.lblMessage.getText());
		// Gives a wrongly admitted entry time to appear before checking bob saw none.
		Thread.sleep(500);
		assertNull(row(bob, "=== Entered Place ==="));
		assertEquals("Board room", label(alice, 1));
		secure.txtPassword.setText("secret");
		act(secure.txtPassword);
		waitForRow(bob, "=== Entered Place ===", null);
		waitFor("count", () -> label(alice, 1).equals("Board room (2)"));
		assertTrue(panel(alice, 1).isShowing());
	}

	@Test public void draggingTheDividerMovesItInEveryTab() throws Exception {
		Places alice = open("alice");
		Component divider = panel(alice, 0).SplitPane.getComponent(1);
		waitFor("laid out", () -> panel(alice, 0).SplitPane.getDividerLocation() == 175 && divider.isShowing());
		mouse(divider, MouseEvent.MOUSE_PRESSED, 5);
		// Pressed at 5 and dragged to 65, the stub moves the divider by 60: 175 + 65 - 5 = 235.
		mouse(divider, MouseEvent.MOUSE_DRAGGED, 65);
		mouse(divider, MouseEvent.MOUSE_RELEASED, 65);
		assertEquals(235, panel(alice, 0).SplitPane.getDividerLocation());
		// The second tab follows asynchronously.
		waitFor("other tab", () -> panel(alice, 1).SplitPane.getDividerLocation() == 235);
	}

	@Test public void stoppingLeavesEveryPlace() throws Exception {
		Places alice = open("alice", "Place2_Password=");
		Places bob = open("bob", "Place2_Password=");
		waitFor("both in", () -> label(alice, 1).equals("Board room (2)"));
		bob.stop();
		waitForRow(panel(alice, 0), "=== Left Place ===", null);
		waitForRow(panel(alice, 1), "=== Left Place ===", null);
	}

	static void click(Component c) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED, 1);
	}

	static void act(Component c) throws Exception {
		// Going through dispatchEvent lets the component's own listeners handle the action as for
		// a real press.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "")));
	}

	static void mouse(Component c, int id, int x) throws Exception {
		EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, 5, 1, false, MouseEvent.BUTTON1)));
	}
}
