package places;

import java.applet.Applet;
import java.awt.Color;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;

import standin.AppletPage;
import standin.PlaceServer;

/** Starts the server stand-in and opens users through the page stand-in, as a user would. */
public abstract class PlacesTestBase {
	PlaceServer server;
	Vector opened = new Vector();

	@Before public void startServer() throws Exception {
		server = new PlaceServer(0);
		AppletPage.calls.clear();
	}

	@After public void stopAll() {
		for (int i = 0; i < opened.size(); i++) {
			Applet applet = (Applet) opened.elementAt(i);
			applet.stop();
			applet.destroy();
			java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(applet);
			if (w != null) w.dispose();
		}
		server.close();
	}

	/** Opens the example page for a user, with the given parameters overriding the page's, and waits until the first place shows the user. */
	Places open(String user, String... params) throws Exception {
		String[] args = new String[params.length + 3];
		args[0] = "ServerPort=" + server.getPort();
		args[1] = "UserName=" + user;
		args[2] = "AutoRetrieveArchive=0";
		System.arraycopy(params, 0, args, 3, params.length);
		final Places places = (Places) AppletPage.open("example/page.html", args);
		opened.addElement(places);
		waitFor(user + " in the first place", () -> label(places, 0).endsWith(")"));
		return places;
	}

	static String label(Places places, int tab) {
		return ((java.awt.Label) places.tabs.getCompAt(tab)).getText();
	}

	static PlacePanel panel(Places places, int tab) {
		return ((SecurePlacePanel) places.tabs.getPanelAt(tab)).getPlacePanel();
	}

	static void waitFor(String what, Callable<Boolean> check) throws Exception {
		for (int i = 0; i < 100; i++) {
			try { if (check.call()) return; } catch (Exception e) { }
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** The row of the chat table that shows this text, or null. */
	static TablePanel.Row row(PlacePanel panel, String text) {
		Vector rows = panel.tablePanel.rows();
		for (int i = 0; i < rows.size(); i++) {
			TablePanel.Row row = (TablePanel.Row) rows.elementAt(i);
			if (row.text.trim().equals(text.trim())) return row;
		}
		return null;
	}

	static void waitForRow(final PlacePanel panel, final String text, final Color color) throws Exception {
		waitFor(text, () -> row(panel, text) != null && (color == null || color.equals(row(panel, text).color)));
	}
}
