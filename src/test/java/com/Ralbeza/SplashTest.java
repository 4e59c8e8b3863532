/*
 * Runs the splash screen on Robolectric's main looper, checking that it swaps its first image for
 * its second after a delay, then opens the main screen with the home fragment and finishes.
 */
package com.Ralbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.Ralbeza.FragmentClass.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestBase {

	@Test
	public void splashShowsBothImagesThenOpensTheHomeScreen() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.image1).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.image2).getVisibility());

		// Idling runs each main-looper task due within 3100 ms of simulated time, so the image
		// swap must be scheduled by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(View.GONE, splash.findViewById(R.id.image1).getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.image2).getVisibility());

		// Total simulated time is now 7100 ms, and the launch must fall due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Starting MainActivity from the captured intent replays what the splash sent.
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		assertTrue(controller.get().getFragmentManager()
				.findFragmentById(R.id.frame_container) instanceof HomeFragment);
	}
}
