/*
 * Application subclass that, at process start, opens the private "preferences_base" file and
 * builds the one DatabaseHelper that screens reach through getDatabaseHelper.
 */
package com.lanlera;

import android.app.Application;
import android.content.SharedPreferences;

import com.lanlera.db.DatabaseHelper;

public class LanleRa extends Application {

	/** The reader's text settings (Font_Size, Text_Style, Text_Space, Text_Alignment). */
	public static SharedPreferences preferences_base;
	private DatabaseHelper databaseHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences_base = getSharedPreferences("preferences_base", MODE_PRIVATE);
		// Set before any activity is created, so screens find the helper ready.
		databaseHelper = new DatabaseHelper(this);
	}

	public DatabaseHelper getDatabaseHelper() {
		return databaseHelper;
	}
}
