/*
 * Checks what the participant list and chat table render, by capturing paint calls and sending
 * synthetic mouse events: typing and moderator images, the hover tooltip, settings applied to
 * every tab and stored on the server, and clicked links handed to the page.
 */
package places;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.image.*;
import java.util.*;

import org.junit.Test;

import com.lotus.sametime.guiutils.tree.TreeView;

/** The participant list's columns and tooltip, the table's settings and links. */
public class ListAndTableTest extends PlacesTestBase {

	static TreeView tree(PlacePanel p) {
		// Takes the list's second tooltip component as the tree that paints the rows.
		return (TreeView) ChatTest.panelList(p).getToolTipComponents().elementAt(1);
	}

	static Image image(String name) {
		// Toolkit caches images by URL, so repeated calls return the instance the tree drew, which
		// drawn compares with ==.
		return Toolkit.getDefaultToolkit().getImage(PlacePanel.class.getResource(name));
	}

	// What the list draws: each row's column images (T typing, M moderator) then the name.
	static String drawn(PlacePanel p) {
		StringBuilder s = new StringBuilder();
		// A DebugGraphics over a tiny image whose drawImage and drawString only record calls, so
		// nothing needs to be visible; bob as moderator gives "alice Mbob ".
		tree(p).paint(new javax.swing.DebugGraphics(new BufferedImage(9, 9, 1).getGraphics()) {
			public boolean drawImage(Image im, int x, int y, ImageObserver o) {
				// Any other image adds ?, which makes every expected string fail.
				s.append(im == image("typing.gif") ? "T" : im == image("moderator.gif") ? "M" : "?");
				return true;
			}
			public void drawString(String str, int x, int y) { s.append(str + " "); }
		});
		return s.toString();
	}

	@Test public void listColumnsShowTypingAndModeratorImages() throws Exception {
		PlacePanel alice = panel(open("alice"), 0);
		PlacePanel bob = panel(open("bob", "IsModerator=1"), 0);
		waitFor("bob as moderator", () -> drawn(alice).equals("alice Mbob "));
		bob.txtSend.setText("x");
		bob.txtSend_textValueChanged(null);
		waitFor("bob typing", () -> drawn(alice).equals("alice TMbob "));
		bob.txtSend.setText("");
		bob.txtSend_textValueChanged(null);
		waitFor("typing dropped", () -> drawn(alice).equals("alice Mbob "));
	}

	@Test public void mouseOverMemberShowsItsName() throws Exception {
		PlacePanel alice = panel(open("alice"), 0);
		// Repeated inside waitFor because the tree may not yet be laid out; y 5 lies on the first
		// row.
		waitFor("name", () -> { move(alice, 5); return alice.tooltipTreeView.getText().equals("alice"); });
		move(alice, 500);
		assertEquals("List of users in Current Place", alice.tooltipTreeView.getText());
	}

	static void move(PlacePanel p, int y) {
		tree(p).dispatchEvent(new MouseEvent(tree(p), MouseEvent.MOUSE_MOVED, 0, 0, 5, y, 0, false));
	}

	@Test public void settingsChangeEveryTabAndAreStored() throws Exception {
		Places page = open("alice");
		PlacePanel alice = panel(page, 0);
		PlacePanel bob = panel(open("bob"), 0);
		waitForRow(alice, "=== Entered Place ===", null);
		Font font = new Font("Serif", Font.BOLD, 16);
		alice.getUpdatedFontSettings("Serif", Font.BOLD, 16);
		alice.getUpdatedColorSettings(Color.gray, Color.green, Color.blue, Color.red, Color.yellow);
		alice.getUpdatedLayoutSettings(true, true, true, true, true, 120);
		assertNull(row(alice, "=== Entered Place ==="));
		String text = "a long text " + "that wraps round ".repeat(30);
		bob.sendText(text);
		waitForRow(alice, text, Color.green);
		// Initials show bob as b; the time is empty because the date format hides it.
		assertEquals("b", row(alice, text).name);
		assertEquals("", row(alice, text).time);
		assertTrue(alice.tablePanel.lines().size() > alice.tablePanel.rows().size());
		for (int t = 0; t < 2; t++) {
			TablePanel table = panel(page, t).tablePanel;
			// Each tab's font, background, name width, three flags and date format must match; the
			// empty format result ends the expected string.
			assertEquals("tab " + t, font + "" + Color.yellow + 120 + true + true + true + "",
				table.font + "" + table.table.getBackground() + table.nameColumnWidth + table.hideEvents
				+ table.displayInitials + table.wrapText + table.dateFormat.format(new Date()));
		}
		// Settings reach the server's storage for alice under key 300080 as XML, checked by
		// pattern.
		waitFor("stored", () -> server.storage.get("alice").get(300080).matches(".*<fontname>Serif</fontname>.*<background>"
			+ Color.yellow.getRGB() + "</background>.*<hidedate>true</hidedate>.*<namecolumnwidth>120<.*"));
	}

	@Test public void clickedLinksOpenThroughThePage() throws Exception {
		PlacePanel alice = panel(open("alice"), 0);
		alice.sendText("see www.example.com/a or notes://server/db");
		waitFor("links painted", () -> alice.tablePanel.links.size() == 2);
		for (Object link : alice.tablePanel.links) {
			// Each link's first element is its painted rectangle; the click lands at its centre.
			Rectangle r = (Rectangle) ((Object[]) link)[0];
			alice.tablePanel.table.dispatchEvent(new MouseEvent(alice.tablePanel.table, MouseEvent.MOUSE_CLICKED,
				0, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false));
		}
		Vector shown = new Vector();
		for (Object call : new Vector(standin.AppletPage.calls))
			if (call.toString().startsWith("showDocument")) shown.add(call);
		assertEquals(Arrays.asList("showDocument http://www.example.com/a", "showDocument notes://server/db"), shown);
	}
}
