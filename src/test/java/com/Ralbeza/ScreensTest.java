/*
 * Opens each menu screen against the web service from AppTestBase and checks its rows. It covers
 * the result-to-scorecard and team-to-players flows and Back through the fragment back stack.
 * Later tests recreate the activity while each screen's request is held in a paused executor, cut
 * the network, and point ws.url at a closed port. Each then checks that the screen ends up loaded
 * or reports the problem with a toast.
 */
package com.Ralbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.Ralbeza.FragmentClass.Result_Fragment;
import com.Ralbeza.FragmentClass.Team_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

	@Test
	public void photosShowOneRowAGalleryItem() {
		startMain();
		openMenu(R.id.menu_photos);
		ListView photos = waitForRows(R.id.photos_listView, 1);
		// The title bar takes the menu item's title.
		assertEquals("Photos", MainActivity.txtMainTitlebar.getText().toString());
		// One row per gallery item; both the first and the fourth are checked.
		assertEquals(4, rows(photos));
		assertEquals("Opening ceremony", text(row(photos, 0), R.id.txtMatchCount));
		assertEquals("Fans at Green Park", text(row(photos, 3), R.id.txtMatchCount));
	}

	@Test
	public void liveMatchShowsTheBattingSideFirstAndTheOtherStillToBat() {
		startMain();
		openMenu(R.id.menu_live_match);
		View match = row(waitForRows(R.id.live_score_list, 1), 0);
		assertEquals("Match 5: Royal Strikers Vs Desert Kings", text(match, R.id.textView1));
		// The batting side comes first with its score and overs, and the other side reads still to
		// bat.
		assertEquals("Desert Kings  87 -2  (10.4  Overs )", text(match, R.id.txtF_Team));
		assertEquals("Royal Strikers  Still to Bat", text(match, R.id.txtS_Name));
		assertEquals("Toss Win By :  Desert Kings", text(match, R.id.toss_wining_Team));
		assertEquals("Saturday 12 December 12:30 PM", text(match, R.id.txtDate));
	}

	@Test
	public void pointTableListsEveryGroupWithFiguresFromTheFinishedMatches() {
		startMain();
		openMenu(R.id.menu_point_table);
		ListView table = waitForRows(R.id.point_table_lv, 1);
		int[] columns = { R.id.txtTeamname, R.id.txtPlayed, R.id.txtWon, R.id.txtLost,
				R.id.txtNoResult, R.id.txtPoints, R.id.txtNrr };
		// The columns are played, won, lost, no result, points and net run rate. One win plus one
		// no result gives 3, one win alone gives 2 and none gives 0, so a win counts 2 and a no
		// result 1.
		assertEquals(4, rows(table));
		assertEquals("Royal Strikers | 2 | 1 | 0 | 1 | 3 | +0.600", texts(row(table, 0), columns));
		assertEquals("Desert Kings | 2 | 1 | 1 | 0 | 2 | -0.050", texts(row(table, 1), columns));
		assertEquals("Hill Chargers | 2 | 1 | 0 | 1 | 3 | +0.745", texts(row(table, 2), columns));
		assertEquals("Coastal Warriors | 2 | 0 | 2 | 0 | 0 | -0.641", texts(row(table, 3), columns));
	}

	@Test
	public void resultRowOpensTheTeamsScorecardAndBackReturnsToTheResults() {
		startMain();
		openMenu(R.id.menu_result);
		ListView results = waitForRows(R.id.result_listView, 1);
		assertEquals(4, rows(results));
		// Row 1 is the second finished match; its seven fields are joined in the order the ids are
		// listed.
		View match = row(results, 1);
		assertEquals("2026-12-03 | Desert Kings Vs Coastal Warriors | Desert Kings | 160/3 (20 Overs)"
				+ " | Coastal Warriors | 150/4 (20 Overs) | Desert Kings won by 10 runs",
				texts(match, R.id.txtdate_result, R.id.textView2, R.id.txtTeamName, R.id.txtTeamScore,
						R.id.txtVersusTeamName, R.id.txtVersusTeamScore, R.id.txtResult));

		// Tapping the second team's side opens that team's scorecard and stores its score under
		// Score in resultPref.
		match.findViewById(R.id.linear_SecondTeam).performClick();
		idle();
		// The stored text has two spaces before the parenthesis, while the row shows one.
		assertEquals("150/4  (20 Overs)", activity.getSharedPreferences("resultPref",
				Context.MODE_PRIVATE).getString("Score", null));
		// The activity title becomes the tapped team's name.
		assertEquals("Coastal Warriors", activity.getTitle().toString());
		int[] columns = { R.id.txtBatsname, R.id.txtRun, R.id.txtBall, R.id.txtSixes };
		ListView batting = waitForRows(R.id.score_listView, 1);
		// Five batters and five bowlers for that innings; the same four column ids read both
		// lists.
		assertEquals(5, rows(batting));
		assertEquals("Pranav Iyer | 48 | 40 | 2", texts(row(batting, 0), columns));
		ListView bowling = waitForRows(R.id.bowler_listView, 1);
		assertEquals(5, rows(bowling));
		assertEquals("Farhan Khan | 28 | 24 | 1", texts(row(bowling, 0), columns));
		assertEquals("Nitin Bose | 30 | 24 | 0", texts(row(bowling, 4), columns));

		// Back pops the fragment back stack on a device; Robolectric's onBackPressed only finishes.
		assertTrue(activity.getFragmentManager().popBackStackImmediate());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container)
				instanceof Result_Fragment);
	}

	@Test
	public void scheduleShowsEachUpcomingMatchWithItsDate() {
		startMain();
		openMenu(R.id.menu_schedule);
		ListView schedule = waitForRows(R.id.schedule_list, 1);
		assertEquals(3, rows(schedule));
		assertEquals("Coastal Warriors Vs Hill Chargers | 2026-12-14 09:30:00",
				texts(row(schedule, 0), R.id.txt_teamName, R.id.txtDate_Time));
		assertEquals("Desert Kings Vs Coastal Warriors | 2026-12-18 09:30:00",
				texts(row(schedule, 2), R.id.txt_teamName, R.id.txtDate_Time));
	}

	@Test
	public void teamTapOpensItsPlayersWithTheirType() {
		startMain();
		openMenu(R.id.menu_teams);
		ListView teams = waitForRows(R.id.team_listview, 1);
		assertEquals(4, rows(teams));
		assertEquals("Desert Kings", text(row(teams, 1), R.id.textView1));

		// Position 1 with id 1 picks the second team, and its name becomes the activity title.
		teams.performItemClick(row(teams, 1), 1, 1);
		idle();
		assertEquals("Desert Kings", activity.getTitle().toString());
		ListView players = waitForRows(R.id.team_category_listview, 1);
		// Six players, each labelled with its type.
		assertEquals(6, rows(players));
		assertEquals("Farhan Khan | Batsman", texts(row(players, 0), R.id.txtPlayerName, R.id.txtBatsmanOrBowler));
		assertEquals("Nitin Bose | Bowler", texts(row(players, 5), R.id.txtPlayerName, R.id.txtBatsmanOrBowler));

		assertTrue(activity.getFragmentManager().popBackStackImmediate());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container)
				instanceof Team_Fragment);
	}

	@Test
	public void highlightsShowOneRowAHighlight() {
		startMain();
		openMenu(R.id.menu_highlights);
		ListView highlights = waitForRows(R.id.highlight_list, 1);
		assertEquals(4, rows(highlights));
		assertEquals("Royal Strikers defend 152 to beat Desert Kings by 12 runs | 2026-12-01 13:10:00",
				texts(row(highlights, 0), R.id.txtDescription, R.id.txtDateTime));
	}

	@Test
	public void turningTheDeviceWhileAScreenLoadsLeavesTheNewScreenLoaded() {
		// Every screen's request stays queued until turnWhileLoading runs it, so each recreation
		// happens mid-load.
		PausedExecutorService loads = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(loads);
		startMain();
		int[][] screens = { { R.id.menu_photos, R.id.photos_listView },
				{ R.id.menu_live_match, R.id.live_score_list }, { R.id.menu_point_table, R.id.point_table_lv },
				{ R.id.menu_schedule, R.id.schedule_list }, { R.id.menu_highlights, R.id.highlight_list },
				{ R.id.menu_teams, R.id.team_listview }, { R.id.menu_result, R.id.result_listView } };
		// Each menu screen is recreated while its load is pending, and the new screen must still
		// end up with rows.
		for (int[] screen : screens) {
			openMenu(screen[0]);
			turnWhileLoading(loads);
			assertTrue(rows(list(screen[1])) > 0);
		}

		// Then the screens pushed on the back stack: scorecard, players and blood-group results,
		// each also recreated mid-load.
		row(list(R.id.result_listView), 1).findViewById(R.id.linear_SecondTeam).performClick();
		idle();
		turnWhileLoading(loads);
		assertEquals(5, rows(list(R.id.score_listView)));
		// A second recreation while the bowler list is still queued; its later run must fill the
		// newest screen's list.
		turnWhileLoading(loads);
		loads.runAll();
		idle();
		assertEquals(5, rows(list(R.id.bowler_listView)));

		// The team list's load runs first, so there is a row to tap.
		openMenu(R.id.menu_teams);
		loads.runAll();
		idle();
		ListView teams = list(R.id.team_listview);
		teams.performItemClick(row(teams, 1), 1, 1);
		idle();
		turnWhileLoading(loads);
		assertEquals(6, rows(list(R.id.team_category_listview)));

		openMenu(R.id.menu_blood_group);
		activity.findViewById(R.id.a_positive).performClick();
		activity.findViewById(R.id.search).performClick();
		idle();
		turnWhileLoading(loads);
		assertEquals(10, rows(list(R.id.bloodgroup_listview)));
	}

	/** Recreates the activity while the screen's request waits, then lets the requests finish. */
	void turnWhileLoading(PausedExecutorService loads) {
		// Taken before recreate, because it identifies the old activity's windows.
		IBinder token = activity.getActivityToken();
		controller.recreate();
		activity = controller.get();
		// The platform closes a destroyed activity's windows, its loading dialog too; Robolectric
		// leaves them open.
		WindowManagerGlobal.getInstance().closeAll(token, null, null);
		idle();
		// Requests queued by both the old and the new screen run only now, after the recreation.
		loads.runAll();
		idle();
	}

	@Test
	public void withoutAConnectedNetworkAScreenSaysSo() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks the active network as disconnected, so ConnectionDetector's isConnected check
		// returns false.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.DISCONNECTED));
		startMain();
		idle();
		// The toast appears right after start, with no menu choice made.
		assertEquals("No Internet Connection Available. Please try again later or reconnect to it.",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void whenTheServiceIsDownTheScreensSayThereIsNoData() {
		String url = System.getProperty("ws.url");
		// Port 1 refuses connections. The finally block restores the property so later tests in
		// the same JVM reach the working service.
		System.setProperty("ws.url", "http://127.0.0.1:1/WebServices/WS.php?");
		try {
			startMain();
			openMenu(R.id.menu_teams);
			// Teams and highlights report the missing data with different texts.
			waitFor(() -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));
			openMenu(R.id.menu_highlights);
			waitFor(() -> "No Live Match".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("ws.url", url);
		}
	}
}
