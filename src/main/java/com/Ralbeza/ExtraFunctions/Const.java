/*
 * Collects shared app constants: the database and preference file names, storage paths, request
 * codes, and result and download status codes. An instance bound to a Context applies a font
 * bundled in assets to text views.
 */
package com.Ralbeza.ExtraFunctions;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.TextView;

public class Const {


	public static final String DB_NAME = "uplcricket.db";
	/**
	 * The path is computed once, when the class loads. The derived paths below are built from it
	 * at that time, so a later change to APP_HOME does not update them.
	 */
	public static String APP_HOME = Environment.getExternalStorageDirectory()
			.getPath() + "/UPL Cricket App";

	public static String DIR_LOG = APP_HOME + "/Log";
	public static String DIR_DATA = APP_HOME + "/.data";
	public static String LOG_ZIP = APP_HOME + "/uplcricket.zip";

	public static final String PREF_FILE = "UPL Cricket APP";

	public static final int SELECT_PHOTO = 1;
	public static final int CAMERA_REQUEST = 2;
	
	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = 1;
	public static final int RESULT_INVALID = 2;
	public static final int NO_INTERNET = 500;

	public static final int DOWNLOAD_OK = 400;
	public static final int DOWNLOAD_ERROR = 401;
	public static final int DOWNLOAD_NO_SPACE = 402;

	Context context;

	public Const(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Creates the typeface from assets on each call and applies it to the given view.
	 */
	public void setExternalFonts(TextView txtView) {
		Typeface fontstyle = Typeface.createFromAsset(context.getAssets(),
				"fonts/HelveticaNeueLTStd-LtCn.otf");
		txtView.setTypeface(fontstyle);
	}
	
	/**
	 * Loads the same asset as setExternalFonts.
	 */
	public void setArialFonts(TextView txtView) {
		Typeface fontstyle = Typeface.createFromAsset(context.getAssets(),
				"fonts/HelveticaNeueLTStd-LtCn.otf");
		txtView.setTypeface(fontstyle);
	}

}
