/*
 * Checks that WebService returns an empty list after a failed request, rather than rows kept from
 * an earlier success, for both a scorecard call and the blood-group search. It does this by
 * switching urlheader between the running service and a closed port.
 */
package com.Ralbeza.ExtraFunctions;

import static org.junit.Assert.assertEquals;

import com.Ralbeza.AppTestBase;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest extends AppTestBase {

	/** Nothing listens on port 1, so every request to it fails at once. */
	static final String DOWN = "http://127.0.0.1:1/WebServices/WS.php?";

	@Test
	public void aFailedRequestGivesNoRowsNotAnEarlierAnswer() {
		WebService ws = new WebService();
		// A working call comes first, so any leftover result would make the next, failed call
		// non-empty.
		assertEquals(5, ws.getScoreList("3", "3").size());
		ws.urlheader = DOWN;
		assertEquals(Collections.emptyList(), ws.getBowlerList("3", "3"));

		ws.urlheader = System.getProperty("ws.url");
		assertEquals(10, ws.getBloogGroupSearch(1, "A+").size());
		ws.urlheader = DOWN;
		assertEquals(Collections.emptyList(), ws.getBloogGroupSearch(1, "B+"));

		// A new instance that has never succeeded must also give an empty list, not null.
		WebService neverReached = new WebService();
		neverReached.urlheader = DOWN;
		assertEquals(Collections.emptyList(), neverReached.getBloogGroupSearch(1, "O+"));
	}
}
