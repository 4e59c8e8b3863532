package com.Ralbeza.ExtraFunctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.Ralbeza.R;

/**
 * Asks the user to rate the app on its store page.
 */
public class AppRater {

	public static void createAsk2RateDialog(final Activity activity) {
		String appName = activity.getString(R.string.app_name);
		new AlertDialog.Builder(activity)
				.setTitle("Rate " + appName)
				.setMessage("If you enjoy using " + appName
						+ ", please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The id comes from getPackageName, so the link matches the package the
						// app runs as.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNegativeButton("No, Thanks", null)
				.show();
	}
}
