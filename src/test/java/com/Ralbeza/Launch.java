package com.Ralbeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as it runs here, under Robolectric, against the stand-in: the splash, then the
 * home screen that its timer opens. Run only when asked for: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends AppTestBase {

	@Test
	public void launch() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the main looper's clock 7 s, so the splash's delayed start of the home screen
		// fires without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
		// Robolectric records the started intent but does not launch it, so MainActivity is built
		// from that intent here.
		Intent next = shadowOf(splash).getNextStartedActivity();
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		activity = controller.get();

		TextView over = (TextView) activity.findViewById(R.id.txtOver);
		// Wait for both the news list and the header, since they load by separate requests.
		ListView news = waitForRows(R.id.home_listView, 1);
		waitFor(() -> over.length() > 0);

		StringBuilder screen = new StringBuilder("\n== " + activity.getString(R.string.app_name) + ": "
				+ MainActivity.txtMainTitlebar.getText() + " ==\n");
		for (int id : new int[] { R.id.txteam, R.id.txtScore, R.id.txtOver }) {
			screen.append(((TextView) activity.findViewById(id)).getText()).append("   ");
		}
		screen.append("\nNews:\n");
		for (int i = 0; i < rows(news); i++) {
			screen.append("  ").append(text(row(news, i), R.id.txtLatestNews)).append('\n');
		}
		// No assertions: this passes whenever both loads finish within waitFor's limit, and the
		// screen is only printed.
		System.out.println(screen);
	}
}
