/*
 * Home screen with two buttons, each opening its list screen and finishing the home screen. On
 * creation it checks the store and, only when no joke is stored yet, runs LoadJokes in the
 * background to fetch the jokes and add them.
 */
package com.lanlera.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.lanlera.LanleRa;
import com.lanlera.db.DatabaseHelper;
import com.lanlera.model.GetAllJokesModel;
import com.lanlera.webservice.WSGetAllJokes;
import com.cylavel.Gujjujokes.R;

public class HomePageActivity extends Activity implements View.OnClickListener {

	private DatabaseHelper databaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.activity_home_btn_category).setOnClickListener(this);
		findViewById(R.id.activity_home_btn_favourite).setOnClickListener(this);

		databaseHelper = ((LanleRa) getApplicationContext()).getDatabaseHelper();
		// This empty check makes the fetch happen once: after rows exist, later starts only read
		// the store.
		if (databaseHelper.getJokeName().isEmpty())
			new LoadJokes().execute();
	}

	@Override
	public void onClick(View v) {
		// Any view other than the category button, here the favourite button, opens
		// FavouriteListClass.
		Intent intent = new Intent(HomePageActivity.this,
				v.getId() == R.id.activity_home_btn_category ? CategoryActivity.class
						: FavouriteListClass.class);
		startActivity(intent);
		finish();
	}

	/** Fetches the jokes from the web service and stores them; a failed answer stores nothing. */
	private class LoadJokes extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			WSGetAllJokes service = new WSGetAllJokes(HomePageActivity.this);
			GetAllJokesModel model = service.executeService();
			// On failure the answer's list is not read, so the store stays empty and the next
			// start fetches again.
			if (service.isSuccess())
				databaseHelper.addJokes(model.getArrayList());
			return null;
		}
	}
}
