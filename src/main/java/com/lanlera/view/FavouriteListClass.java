/*
 * Lists the favourite entries returned by the DatabaseHelper, one row each, with a banner ad shown
 * when online. Tapping a row passes that row's text to FavourtiteActivty in the "fav" extra and
 * closes this screen, while back goes to HomePageActivity. The list is read once in onCreate, so
 * changes made elsewhere appear only when the screen is created again.
 */
package com.lanlera.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanlera.LanleRa;
import com.lanlera.db.DatabaseHelper;
import com.cylavel.Gujjujokes.R;

import java.util.ArrayList;

public class FavouriteListClass extends Activity {

	private LanleRa applicaiton;
	private ListView lstFaviouriteItem;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> arrayList;
	private DatabaseHelper databaseHelper;
	private AdView adView;
	LinearLayout linearlayout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faviouriteclass);

		applicaiton = (LanleRa) getApplicationContext();
		databaseHelper = applicaiton.getDatabaseHelper();
		// The adapter wraps this same list, so its order and contents are what the rows show, and
		// an empty list gives an empty screen.
		arrayList = databaseHelper.getFavourite();

		lstFaviouriteItem = (ListView) findViewById(R.id.activity_faviourite_lst);
		lstFaviouriteItem
				.setAdapter(adapter = new ArrayAdapter<String>(this,
						R.layout.row_category, arrayList));
		// Must be assigned before checkForAd, which works on this field.
		linearlayout1 = (LinearLayout) findViewById(R.id.ad_linear);
		checkForAd(linearlayout1);
		lstFaviouriteItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int positon,
					long arg3) {

				Intent i = new Intent(getApplicationContext(),
						FavourtiteActivty.class);
				// The next screen receives the entry's displayed text, not an id.
				String item = adapter.getItem(positon);
				i.putExtra("fav", item);
				startActivity(i);
				finish();
			}
		});

	}

	/**
	 * Returns true only when the mobile or wifi network reports CONNECTED; every other state counts
	 * as offline.
	 */
	public boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections; a type that the device lacks has no info
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
				wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only CONNECTED on either network gives true; both later paths return false.
		if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
				|| wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
			return true;

		} else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED
				|| wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {

			return false;
		}
		return false;
	}

	/**
	 * When online, shows the container and appends a banner that loads a default request;
	 * otherwise, hides the container.
	 */
	public void checkForAd(LinearLayout linearlayout) {

		if (isInternetOn()) {
			linearlayout1.setVisibility(View.VISIBLE);
			// Create the adView
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			AdRequest.Builder adRequest = new AdRequest.Builder();
			adView.loadAd(adRequest.build());
			// Add the AdView to the layout
			linearlayout1.addView(adView);
		} else
			linearlayout1.setVisibility(View.GONE);

	}

	/**
	 * After the default handling, starts HomePageActivity and finishes, so back from favourites
	 * leads to the home page.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(getApplicationContext(), HomePageActivity.class);
		startActivity(i);
		finish();
	}
}
