/*
 * Drives the blood-group search screen: picking a group, paging donors in through the list footer
 * until the service has none left, and the toast shown when search is pressed with no group
 * picked.
 */
package com.Ralbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BloodGroupTest extends AppTestBase {

	@Before
	public void openBloodGroupSearch() {
		startMain();
		openMenu(R.id.menu_blood_group);
	}

	@Test
	public void searchListsTheGroupsDonorsTenAPageUntilNoneAreLeft() {
		// The A+ button's choice must show in lblBloodGroup before the search is started.
		activity.findViewById(R.id.a_positive).performClick();
		assertEquals("A+", ((TextView) activity.findViewById(R.id.lblBloodGroup)).getText().toString());
		activity.findViewById(R.id.search).performClick();
		idle();

		ListView donors = waitForRows(R.id.bloodgroup_listview, 1);
		// The first page holds ten donors.
		assertEquals(10, rows(donors));
		assertEquals("Arjun Mehta | A+ | 9804512137",
				texts(row(donors, 0), R.id.txtPlayerName, R.id.txtBloodGroup, R.id.txtMobile));

		// The footer tap asks for page two, which brings two more donors, for 12 rows in all.
		footer(donors).performClick();
		waitFor(() -> rows(donors) == 12);
		assertEquals("Lokesh Negi | A+ | 9804514877",
				texts(row(donors, 11), R.id.txtPlayerName, R.id.txtBloodGroup, R.id.txtMobile));

		// A third request returns nothing. Once the progress dialog is no longer the latest
		// dialog, a No Data dialog must be showing and the count must stay at 12.
		footer(donors).performClick();
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog noData = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("No Data !", noData.getTitle().toString());
		assertEquals("No More data to Load", noData.getMessage().toString());
		assertEquals(12, rows(donors));
	}

	@Test
	public void searchWithNoGroupPickedAsksForOne() {
		activity.findViewById(R.id.search).performClick();
		idle();
		assertEquals("No Blood-Group Selected. Please try again with Select any Blood-Group.",
				ShadowToast.getTextOfLatestToast());
		// No donor list was ever created, so no search ran.
		assertNull(activity.findViewById(R.id.bloodgroup_listview));
	}
}
