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
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class CategoryActivity extends Activity {

	private LanleRa applicaiton;

	private ListView lstCategory;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> arrayList;
	private ArrayList<String> arrayJokesDesc;
	private DatabaseHelper databaseHelper;
	private String[] lv_arr;
	private String[] lv_desc;
	private AdView adView;
	LinearLayout linearlayout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		applicaiton = (LanleRa) getApplicationContext();

		databaseHelper = applicaiton.getDatabaseHelper();

		arrayList = databaseHelper.getJokeName();
		arrayJokesDesc = databaseHelper.getJokesDesc();
		// The description list is reversed so its order lines up with the name list; the click
		// handler indexes both with the same position.
		Collections.reverse(arrayJokesDesc);

		linearlayout1 = (LinearLayout) findViewById(R.id.ad_linear);
		initialcomonent();
		checkForAd(linearlayout1);
	}

	/**
	 * Returns true only when the mobile or wifi network reports CONNECTED; any other state, such as
	 * CONNECTING, counts as offline.
	 */
	public boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections; a type that the device lacks has no info
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
				wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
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
	 * Adds a banner ad only when online; otherwise the ad container is hidden so it takes no
	 * space.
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

	private void initialcomonent() {

		lv_desc = new String[arrayJokesDesc.size()];
		lv_desc = arrayJokesDesc.toArray(lv_desc);

		// distinct category names, keeping their first-seen order
		Set<String> list = new LinkedHashSet<String>(arrayList);

		lv_arr = new String[list.size()];
		lv_arr = list.toArray(lv_arr);
		lstCategory = (ListView) findViewById(R.id.activity_category_lst_category);

		lstCategory.setAdapter(adapter = new ArrayAdapter<String>(this,
				R.layout.row_category, lv_arr));

		lstCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				Intent i = new Intent(CategoryActivity.this,
						CategoryViewActivity.class);
				String item = adapter.getItem(position);
				i.putExtra("category", item);

				// indexOf returns the first row with this category name, so the joke passed on is
				// the first description of that category.
				String desc = arrayJokesDesc.get(arrayList.indexOf(item));
				i.putExtra("joke", desc);
				// This is the position in the distinct category list, not a row in the joke list.
				i.putExtra("cposition", position);
				startActivity(i);
				// Slides the started activity in; this must follow startActivity.
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			}

		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(CategoryActivity.this, HomePageActivity.class);
		startActivity(intent);
		finish();
	}

}
