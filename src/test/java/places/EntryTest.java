package places;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Test;

import com.elegantj.awt.splitpane.AWTSplitPane;
import com.lotus.sametime.community.Login;

// The entry, its edit menu, the status menu, the chat monitor icon, the split-pane arrows and relayed text of one place.
public class EntryTest extends PlacesTestBase {
	Thread handler;
	Vector seen = new Vector();

	// Send button, Enter in the line, Enter in the multi-line entry (Shift+Enter adds a line); sent escaped, shown as typed.
	@Test public void sendByButtonAndEnterEscaped() throws Exception {
		PlacePanel alice = panel(open("alice"), 0);
		PlacePanel bob = panel(open("bob", "multilineTextEntry=1"), 0);
		waitForRow(alice, "=== Entered Place ===", null);
		EventQueue.invokeAndWait(() -> {
			alice.txtSend.setText("a & b <c> \"d\"");
			alice.btnSend_actionPerformed(null);
		});
		waitForRow(bob, "a & b <c> \"d\"", null);
		assertEquals("a &amp; b &lt;c&gt; &quot;d&quot;", ((TablePanel.Record) bob.tablePanel.records.lastElement()).text);
		assertEquals("", alice.txtSend.getText());
		EventQueue.invokeAndWait(() -> {
			alice.txtSend.setText("by enter");
			alice.txtSend_keyPressed(enter(alice.txtSend, 0));
		});
		waitForRow(bob, "by enter", null);
		EventQueue.invokeAndWait(() -> {
			bob.txtArea.setText("one");
			bob.txtArea_keyPressed(enter(bob.txtArea, InputEvent.SHIFT_DOWN_MASK));
			assertEquals("one\n", bob.txtArea.getText());
			bob.txtArea.append("two");
			bob.txtArea_keyPressed(enter(bob.txtArea, 0));
		});
		waitForRow(alice, "one\ntwo", null);
		assertEquals("", bob.txtArea.getText());
	}

	static KeyEvent enter(Component c, int modifiers) {
		return new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_ENTER, '\n');
	}

	// The right-click menu's items follow the selection and the clipboard; each item edits the entry (on the event thread, as AWT does).
	@Test public void editMenu() throws Exception {
		PlacePanel p = panel(open("alice"), 0);
		TextField t = p.txtSend;
		p.clipboard.setContents(new StringSelection(""), null);
		EventQueue.invokeAndWait(() -> {
			t.setText("hello world");
			t.select(0, 0);
			assertEquals("00001", menu(p));
			p.menuSelectAll_actionPerformed(null);
			assertEquals("hello world", t.getSelectedText());
			assertEquals("11010", menu(p));
			t.select(6, 11);
			p.menuCut_actionPerformed(null);
			assertEquals("hello ", t.getText());
			assertEquals("world", clip(p));
			t.select(0, 5);
			assertEquals("11111", menu(p));
			t.setCaretPosition(0);
			p.menuPaste_actionPerformed(null);
			assertEquals("worldhello ", t.getText());
			t.select(5, 10);
			p.menuCopy_actionPerformed(null);
			assertEquals("hello", clip(p));
			t.select(0, 6);
			p.menuDelete_actionPerformed(null);
			assertEquals("ello ", t.getText());
		});
	}

	static Object clip(PlacePanel p) {
		try { return p.clipboard.getData(DataFlavor.stringFlavor); } catch (Exception e) { return e; }
	}

	static String menu(PlacePanel p) {
		p.txtSend_mousePressed(new MouseEvent(p.txtSend, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
		String s = "";
		java.awt.MenuItem[] items = {p.menuCut, p.menuCopy, p.menuPaste, p.menuDelete, p.menuSelectAll};
		for (int i = 0; i < items.length; i++) s += items[i].isEnabled() ? "1" : "0";
		return s;
	}

	// Each status item and Edit Current Status Message send the dialog's message (OK) or the one before (Cancel) to the server.
	@Test public void statusMenuAndMessage() throws Exception {
		Places page = open("alice");
		PlacePanel p = panel(page, 0);
		Login login = page.communityService.getLogin();
		waitFor("status button", () -> p.pVButtonStatusDesc.getText().equals("I Am Active")); // from myStatusChanged only
		login.addMyStatusListener(e -> seen.addElement(e.getStatus().getStatusType() + " " + e.getStatus().getStatusDescription()));
		status(() -> p.menuAwayStatus_itemStateChanged(null), "I Am Away", "lunch", true, 2);
		status(() -> p.menuDNDStatus_itemStateChanged(null), "Do Not Disturb Me", "x", false, 2);
		status(() -> p.menuEditMessage_actionPerformed(null), "Do Not Disturb Me", "busy", true, 1);
		status(() -> p.menuEditMessage_actionPerformed(null), "busy", "y", false, 1);
		assertEquals("[96 I Am Away, 96 lunch, 128 Do Not Disturb Me, 128 Do Not Disturb Me, 128 busy, 128 busy]", seen.toString());
		assertEquals("busy", login.getMyStatus().getStatusDescription());
	}

	// Opens the status dialog, checks the message it shows, types and answers; waits for the server's answers.
	void status(Runnable action, String shown, String typed, boolean ok, int sends) throws Exception {
		int n = seen.size() + sends;
		DlgStatusDescription d = dialog(action, DlgStatusDescription.class);
		assertEquals(shown, d.txtDescription.getText());
		d.txtDescription.setText(typed);
		press(ok ? d.btnOK : d.btnCancel);
		waitFor("status", () -> seen.size() == n);
	}

	// Clicking the monitor icon shows its status in a dialog that OK closes.
	@Test public void chatMonitorDialog() throws Exception {
		PlacePanel p = panel(open("alice"), 0);
		waitFor("archived", () -> p.tooltipChatMonitor.getText().equals("Chat is being archived"));
		DlgChatMonitorStatus d = dialog(() -> p.imChatMonitor_mouseClicked(null), DlgChatMonitorStatus.class);
		assertEquals("Chat is being archived", d.lblStatus.getText());
		press(d.btnOK);
		assertFalse(d.isShowing());
	}

	<T extends Window> T dialog(Runnable action, Class<T> c) throws Exception {
		handler = new Thread(action);
		handler.start();
		waitFor(c.getName(), () -> showing(c) != null);
		return showing(c);
	}

	static <T extends Window> T showing(Class<T> c) {
		for (Window w : Window.getWindows())
			if (c.isInstance(w) && w.isShowing()) return c.cast(w);
		return null;
	}

	void press(Button b) throws Exception {
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
		handler.join(5000);
		assertFalse(handler.isAlive());
	}

	// The left arrow folds the list away and back to where the divider was; the right arrow does so to the right edge.
	@Test public void splitPaneArrows() throws Exception {
		PlacePanel p = panel(open("alice"), 0);
		AWTSplitPane s = p.SplitPane;
		waitFor("divider", () -> s.getDividerLocation() == 175);
		waitFor("dragged", () -> { settle(() -> s.setDividerLocation(200)); return s.getDividerLocation() == 200; });
		settle(() -> p.awtIMLeft_mouseClicked(null));
		assertEquals(0, s.getDividerLocation());
		assertEquals(0, p.panelLeft.getWidth());
		settle(() -> p.awtIMRight_mouseClicked(null));
		assertEquals(200, s.getDividerLocation());
		settle(() -> p.awtIMRight_mouseClicked(null));
		assertEquals(s.getWidth() - 10, s.getDividerLocation());
		settle(() -> p.awtIMLeft_mouseClicked(null));
		assertEquals(200, s.getDividerLocation());
	}

	// Runs a click on the event thread and lets the resize events it causes (which align the other tabs' dividers) pass, as between a user's clicks.
	static void settle(Runnable click) throws Exception {
		EventQueue.invokeAndWait(click);
		new java.awt.Robot().waitForIdle();
	}

	// A member named "*..." relays "<Name>text" in SimpleEncrypt's scheme (mode 0, or 1 with UserData); the table shows text under Name.
	@Test public void relayedMessage() throws Exception {
		PlacePanel alice = panel(open("alice"), 0);
		PlacePanel relay = panel(open("*relay"), 0);
		waitForRow(alice, "=== Entered Place ===", null);
		relay.sendText(encrypt("<Carol>hello from the phone", 7));
		waitForRow(alice, "hello from the phone", null);
		assertEquals("Carol", row(alice, "hello from the phone").name);
		PlacePanel dave = panel(open("dave", "UserData=1"), 0);
		relay.sendText(encrypt("<Carol>hello from Rome", 13));
		waitForRow(dave, "hello from Rome", null);
	}

	static String encrypt(String text, int key) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length; i++) c[i] = (char) (32 + (c[i] - 32 + key) % 95);
		return new String(c);
	}
}
