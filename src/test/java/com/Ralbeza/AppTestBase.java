package com.Ralbeza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the web service stand-in in stubs/ once a JVM and points the app at it through ws.url;
 * opens MainActivity and drives its screens as a user would.
 */
public abstract class AppTestBase {

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// A ws.url that is already set means a server is running in this JVM, so it is started
		// once per JVM, not once per class.
		if (System.getProperty("ws.url") != null) {
			return;
		}
		// Port "0" is passed to the script. The first line it writes to stdout is read as the
		// port, and readLine blocks until that line arrives.
		Process stub = new ProcessBuilder("python3", "stubs/ws_stub.py", "0")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// No @AfterClass stops the process, so the shutdown hook ends it when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		String port = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
		System.setProperty("ws.url", "http://127.0.0.1:" + port + "/WebServices/WS.php?");
	}

	@After
	public void closeActivity() {
		if (controller != null) {
			// Runs the full teardown so the screens' lifecycle callbacks fire before the next test
			// builds a new activity.
			controller.pause().stop().destroy();
		}
	}

	protected MainActivity startMain() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Chooses a screen from MainActivity's options menu, as the action bar would. */
	protected void openMenu(int itemId) {
		// The PopupMenu only supplies an empty Menu to inflate into. Routing through
		// onMenuItemSelected reaches onOptionsItemSelected the way a real tap does.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.frame_container)).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
		// Lets the fragment transaction commit and the new screen attach.
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while the screens' requests go on in the background. */
	protected static void waitFor(BooleanSupplier condition) {
		// Deadline of 15 s. Each pass idles the looper so finished background tasks post their
		// results, then sleeps 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected ListView list(int id) {
		return (ListView) activity.findViewById(id);
	}

	/** Waits until the list has at least count rows, headers and footers left out. */
	protected ListView waitForRows(int listId, int count) {
		waitFor(() -> list(listId) != null && list(listId).getAdapter() != null
				&& rows(list(listId)) >= count);
		return list(listId);
	}

	protected static int rows(ListView list) {
		// For example, an adapter count of 11 with one footer and no header gives 10 rows.
		return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	/** The row as the list's adapter binds it. */
	protected static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		// A null convertView makes the adapter inflate a fresh, detached row. Clicks on it still
		// reach the listeners set while binding.
		return adapter.getView(position, null, list);
	}

	/** The list's last footer, as its HeaderViewListAdapter holds it. */
	protected static View footer(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// With footers present the last adapter position is the last footer. Without one, this
		// returns the last data row.
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The texts of the row's views, joined by " | ". */
	protected static String texts(View row, int... ids) {
		StringBuilder joined = new StringBuilder();
		for (int id : ids) {
			// The separator goes only between texts, for example "a | b | c".
			joined.append(joined.length() == 0 ? "" : " | ").append(text(row, id));
		}
		return joined.toString();
	}
}
