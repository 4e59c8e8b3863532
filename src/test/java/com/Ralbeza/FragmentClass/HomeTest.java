/*
 * Exercises the home screen: the live-score header and its refresh button, news paging through a
 * ViewSwitcher footer, stopping and restarting background loads with the activity lifecycle,
 * closing the loading dialog on a device turn, and the rate and share buttons. Some tests install
 * a PausedExecutorService, which keeps AsyncTask work queued until runAll, so a test can act while
 * a load is still pending.
 */
package com.Ralbeza.FragmentClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.Ralbeza.AppTestBase;
import com.Ralbeza.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

	/**
	 * The fragment that startMain places in frame_container; tests read its timer field directly.
	 */
	HomeFragment home;

	@Before
	public void openHome() {
		startMain();
		// Found by container id, since MainActivity adds HomeFragment without a tag.
		home = (HomeFragment) activity.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	String header(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void liveScoreHeaderShowsTheBattingSideAndRefreshFetchesItAgain() {
		// The header is filled in the background, so the test waits for the over count before
		// reading any field.
		waitFor(() -> !header(R.id.txtOver).isEmpty());
		assertEquals("DESERT KINGS", header(R.id.txteam));
		assertEquals("87 - 2", header(R.id.txtScore));
		assertEquals("( 10.4  Overs)", header(R.id.txtOver));

		// Cancelling the timer keeps a periodic poll from refilling the score, so only the refresh
		// button can fill the cleared text.
		home.timer.cancel();
		((TextView) activity.findViewById(R.id.txtScore)).setText("");
		activity.findViewById(R.id.btnRefresh).performClick();
		waitFor(() -> !header(R.id.txtScore).isEmpty());
		assertEquals("87 - 2", header(R.id.txtScore));
	}

	@Test
	public void newsPagesLoadFiveAtATimeUntilTheFooterGoes() {
		ListView news = waitForRows(R.id.home_listView, 1);
		assertEquals(5, rows(news));
		assertEquals("Royal Strikers open the season with a win", text(row(news, 0), R.id.txtLatestNews));
		assertEquals("Farhan Khan hits three sixes", text(row(news, 4), R.id.txtLatestNews));

		loadMore(news);
		// The second page adds five more, making 10 rows.
		waitFor(() -> rows(news) == 10);
		assertEquals("Rain ends the Hill Top match early", text(row(news, 5), R.id.txtLatestNews));

		loadMore(news);
		// The third page brings only three, making 13. The next request finds none, and the footer
		// is removed.
		waitFor(() -> rows(news) == 13);
		loadMore(news);
		waitFor(() -> news.getFooterViewsCount() == 0);
		assertEquals(13, rows(news));
	}

	@Test
	public void leavingHomeWhileItLoadsStopsItsRequestsAndComingBackStartsThemAgain() throws Exception {
		closeActivity();
		// Loads wait in this executor until runAll, so the screen can be stopped before any of
		// them finishes.
		PausedExecutorService loads = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(loads);
		startMain();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Stopping while loads are pending must close the loading dialog.
		controller.pause().stop();
		idle();
		assertFalse(loading.isShowing());

		// The queued loads finish after the stop. txtOver is then cleared, and the 5.5 s wait
		// gives any running poll the time to queue a task, which must not happen while stopped.
		loads.runAll();
		idle();
		((TextView) activity.findViewById(R.id.txtOver)).setText("");
		Thread.sleep(5500);
		idle();
		assertFalse("polled while stopped", loads.hasQueuedTasks());

		// Restarting must run the loads again: five news rows and a filled header.
		controller.start().resume();
		ListView news = list(R.id.home_listView);
		// runAll inside the condition releases each newly queued load on every pass; the >= 0 test
		// keeps that part true.
		waitFor(() -> loads.runAll() >= 0 && rows(news) == 5 && !header(R.id.txtOver).isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void turningTheDeviceWhileTheFirstNewsPageLoadsClosesItsDialogWithTheScreen() {
		closeActivity();
		// Keeps the first news load queued, so its dialog is still showing when the screen stops.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		openHome();
		Dialog loading = ShadowDialog.getLatestDialog();
		// On a turn the platform stops the screen and closes its windows in one step, before the
		// cancelled load reports back; Robolectric's controller would run the looper in between.
		home.onStop();
		View window = loading.getWindow().getDecorView();
		if (window.isAttachedToWindow()) {
			activity.getWindowManager().removeViewImmediate(window);
		}
		// After the window is gone, running the looper delivers the cancelled load's callback, and
		// the dialog must still count as closed.
		idle();
		assertFalse(loading.isShowing());
	}

	/**
	 * Waits until the footer shows child 1, the view the test taps, so a tap doesn't land while
	 * the previous page is still loading.
	 */
	void loadMore(ListView news) {
		ViewSwitcher footer = (ViewSwitcher) footer(news);
		waitFor(() -> footer.getDisplayedChild() == 1);
		footer.getCurrentView().performClick();
	}

	@Test
	public void rateOpensTheStorePageAndShareOffersTheAppLink() {
		activity.findViewById(R.id.btnRating).performClick();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.Ralbeza", store.getDataString());

		activity.findViewById(R.id.btnShare).performClick();
		// Share wraps an ACTION_SEND intent in a chooser, and its text ends with the same store
		// link.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("UPL Cricket market://details?id=com.Ralbeza", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
