/*
 * Shows the jokes of one category, picked on the category list, one at a time in a scrollable
 * reader, with buttons to step forward and back, mark a favourite and share. onCreate binds the
 * views first and adds a banner ad when online. It then loads every joke name and description from
 * the DatabaseHelper and filters the ones whose name equals the passed category into two parallel
 * lists: the texts and their 1-based row numbers. Finally it styles the reader from the size,
 * style, spacing and alignment stored in LanleRa.preferences_base. onClick moves through those
 * lists with the shared currentPostion index, and back returns to CategoryActivity.
 */
package com.lanlera.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanlera.LanleRa;
import com.lanlera.db.DatabaseHelper;
import com.cylavel.Gujjujokes.R;

import java.util.ArrayList;
import java.util.Collections;

public class CategoryViewActivity extends Activity implements View.OnClickListener {
	private LanleRa applicaiton;

	private ImageView imgShare, mIvFavourite, mIvPerivious, mIvNext;
	/**
	 * The reader view, assigned in initcomponent each time this activity is created.
	 */
	public TextView txtReader;
	private TextView txtCategoryName;
	/**
	 * Holds every description, reversed after loading; index p here is paired with name p in
	 * arrayList when filtering.
	 */
	private ArrayList<String> jokeDescriptionList;
	private ArrayList<String> arrayList;
	/**
	 * Holds the texts of the chosen category in list order, while jokeRowList holds, at the same
	 * index, the 1-based position p + 1 of each text in the full lists; both stay empty when no
	 * extras arrive.
	 */
	private ArrayList<String> jokeNewDescriptionList = new ArrayList<String>();
	private ArrayList<Integer> jokeRowList = new ArrayList<Integer>();
	private DatabaseHelper databaseHelper;
	private String jokeName, joke;
	/**
	 * currentPostion is the index into jokeNewDescriptionList of the joke on screen, starting at
	 * 0, the first match, which is the same text CategoryActivity passed as the "joke" extra
	 * because both screens reverse the description list the same way; nextPositon and perPostion
	 * only hold the candidate index during a click.
	 */
	private int nextPositon = 0;
	private int perPostion = 0;
	private int currentPostion = 0;
	private AdView adView;
	LinearLayout linearlayout1;
	public SharedPreferences.Editor editor_qd_size;
	public SharedPreferences.Editor editor_qd_style;
	private String style;
	private String alignment;
	private String space;
	/**
	 * Font size in the units TextView.setTextSize takes (scaled sp), 14 when nothing is stored.
	 */
	private int myFSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categorywatch);
		linearlayout1 = (LinearLayout) findViewById(R.id.ad_linear);
		// Must run before the extras are read, since it assigns txtReader, which the code below
		// writes to.
		initcomponent();
		// Relies on linearlayout1 being assigned on the line above.
		checkForAd(linearlayout1);
		applicaiton = (LanleRa) getApplicationContext();
		databaseHelper = applicaiton.getDatabaseHelper();

		arrayList = databaseHelper.getJokeName();
		jokeDescriptionList = databaseHelper.getJokesDesc();
		// Reversed, as on the category screen, so its order lines up with the name list.
		Collections.reverse(jokeDescriptionList);
		txtCategoryName = (TextView) findViewById(R.id.activity_categorywatch_title);

		txtCategoryName.setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Typeface type = Typeface.createFromAsset(getAssets(),
					"fonts/SHRUTI.TTF");
			txtCategoryName.setTypeface(type);
			jokeName = extras.getString("category");
			joke = extras.getString("joke");

			txtCategoryName.setTypeface(type);
			txtCategoryName.setText(jokeName);

			txtReader.setText(joke);

			// collect the jokes belonging to the selected category
			for (int p = 0; p < arrayList.size(); p++) {
				// Example: names [A, B, A] with category A give texts [desc 0, desc 2] and rows
				// [1, 3].
				if (arrayList.get(p).equals(jokeName)) {
					jokeNewDescriptionList.add(jokeDescriptionList.get(p));
					jokeRowList.add(p + 1);
				}
			}
		} else
			txtCategoryName.setText("Gujju Kavyo");

		// Missing preferences fall back to 14, "Nor", "one" and "center", and an unrecognised
		// stored value takes the last else of its chain.
		myFSize = LanleRa.preferences_base.getInt("Font_Size", 14);
		txtReader.setTextSize(myFSize);

		Typeface type = Typeface.createFromAsset(getAssets(),
				"fonts/SHRUTI.TTF");
		// Each branch sets the style and then the asset font in that style.
		style = LanleRa.preferences_base.getString("Text_Style", "Nor");
		if ("Nor".equals(style)) {
			txtReader.setTypeface(null, Typeface.NORMAL);
			txtReader.setTypeface(type);
		} else if ("bold".equals(style)) {
			txtReader.setTypeface(null, Typeface.BOLD);
			txtReader.setTypeface(type, Typeface.BOLD);
		} else if ("bolditalic".equals(style)) {
			txtReader.setTypeface(null, Typeface.BOLD_ITALIC);
			txtReader.setTypeface(type, Typeface.BOLD_ITALIC);
		} else if ("italic".equals(style)) {
			txtReader.setTypeface(null, Typeface.ITALIC);
			txtReader.setTypeface(type, Typeface.ITALIC);
		} else {
			txtReader.setTypeface(null, Typeface.NORMAL);
			txtReader.setTypeface(type);
		}

		space = LanleRa.preferences_base.getString("Text_Space", "one");
		if ("one".equals(space)) {
			// The first argument is extra pixels added to each line and the second is the
			// line-height multiplier, so "onefive" gives 1.5 times the height plus 10.
			txtReader.setLineSpacing(10, 1);
		} else if ("two".equals(space)) {
			txtReader.setLineSpacing(10, 2);
		} else if ("onefive".equals(space)) {
			txtReader.setLineSpacing(10, 1.5f);
		} else if ("two".equals(space)) {
			txtReader.setLineSpacing(10, 2);
		} else if ("twofive".equals(space)) {
			txtReader.setLineSpacing(10, 2.5f);
		} else {
			txtReader.setLineSpacing(10, 1);
		}

		alignment = LanleRa.preferences_base.getString("Text_Alignment", "center");
		if ("center".equals(alignment))
			txtReader.setGravity(Gravity.CENTER);
		else if ("left".equals(alignment))
			txtReader.setGravity(Gravity.LEFT);
		else if ("right".equals(alignment))
			txtReader.setGravity(Gravity.RIGHT);
		else
			txtReader.setGravity(Gravity.CENTER);

	}

	/**
	 * Returns true only when mobile or wifi reports CONNECTED; every other case, including a
	 * missing NetworkInfo, ends at a return of false.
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
	 * When online, makes linearlayout1 visible and appends a new standard banner that loads with a
	 * plain request; when offline, the container is hidden so it takes no space.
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
	 * Binds the reader, makes it scroll by touch, applies the asset font and routes the four
	 * buttons to onClick.
	 */
	private void initcomponent() {
		txtReader = (TextView) findViewById(R.id.activity_categorywatch_reader);
		txtReader.setMovementMethod(new ScrollingMovementMethod());

		Typeface type = Typeface.createFromAsset(getAssets(),
				"fonts/SHRUTI.TTF");
		txtReader.setTypeface(type);

		imgShare = (ImageView) findViewById(R.id.activity_categorywatch_btn_share);
		imgShare.setOnClickListener(this);

		mIvFavourite = (ImageView) findViewById(R.id.activity_categorywatch_btn_favorite);
		mIvFavourite.setOnClickListener(this);

		mIvPerivious = (ImageView) findViewById(R.id.activity_categorywatch_btn_previous);
		mIvNext = (ImageView) findViewById(R.id.activity_categorywatch_btn_next);
		mIvPerivious.setOnClickListener(this);
		mIvNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// The title is matched by reference and treated as a back press, while the step buttons
		// are matched by view id.
		if (v == txtCategoryName) {
			onBackPressed();
		} else if (v.getId() == mIvNext.getId()) {

			try {

				// Stepping forward from index 1 of a two-joke list gives 2, which fails the size
				// check, so the text and currentPostion stay unchanged; any exception in either
				// step block is caught and ignored.
				nextPositon = currentPostion + 1;
				if (nextPositon < jokeNewDescriptionList.size()) {

					currentPostion = nextPositon;
					txtReader
							.setText(jokeNewDescriptionList.get(nextPositon)
									.toString().trim());

				} else {
					nextPositon = jokeDescriptionList.size();
				}
			} catch (Exception e) {
			}
		} else if (v.getId() == mIvPerivious.getId()) {
			try {
				// Stepping back from index 0 gives -1, so the index stays at 0 and a toast is
				// shown instead.
				perPostion = currentPostion - 1;
				if (perPostion > -1) {
					currentPostion = perPostion;
					txtReader.setText(jokeNewDescriptionList.get(perPostion)
							.toString().trim());
				} else {
					perPostion = 0;
					currentPostion = 0;
					Toast.makeText(CategoryViewActivity.this, "Last Data",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}

		} else if (v == imgShare) {

			// The share dialog has no title, cannot be dismissed by touching outside it, and is
			// stretched to the full screen width.
			final Dialog dialog = new Dialog(CategoryViewActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_share);
			dialog.setCanceledOnTouchOutside(false);

			// Copies the current window attributes so that only the width and height change when
			// they are written back.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);

			dialog.show();

			TextView txtWhatsapp = (TextView) dialog
					.findViewById(R.id.dialog_share_whatsapp);
			TextView txtMessage = (TextView) dialog
					.findViewById(R.id.dialog_share_message);
			TextView txtMail = (TextView) dialog
					.findViewById(R.id.dialog_share_mail);

			// Each option shares the reader's text at the moment of the tap, so the shared joke
			// follows the next and previous buttons.
			txtWhatsapp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

					PackageManager pm = CategoryViewActivity.this
							.getPackageManager();

					// The WhatsApp option closes the dialog first, and when the package lookup
					// throws, a toast is shown instead of the share sheet.
					try {
						Intent waIntent = new Intent(Intent.ACTION_SEND);
						waIntent.setType("text/plain");
						// throws if WhatsApp is not installed
						pm.getPackageInfo("com.whatsapp",
								PackageManager.GET_META_DATA);
						waIntent.setPackage("com.whatsapp");
						waIntent.putExtra(Intent.EXTRA_TEXT, txtReader
								.getText().toString());

						startActivity(Intent.createChooser(waIntent, "Share with"));
					} catch (PackageManager.NameNotFoundException e) {
						Toast.makeText(CategoryViewActivity.this,
								"WhatsApp not Installed", Toast.LENGTH_SHORT)
								.show();
					}

				}
			});

			txtMessage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens the messaging app with the text prefilled through the sms_body extra
					// and the MMS/SMS content type.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.putExtra("sms_body", txtReader.getText().toString());
					i.setType("vnd.android-dir/mms-sms");
					startActivity(i);

				}
			});

			txtMail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Sends plain text with a fixed subject through a chooser, so the user picks
					// the app that receives it.
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Gujju Pride Share");
					emailIntent.setType("text/plain");
					emailIntent.putExtra(Intent.EXTRA_TEXT, txtReader.getText()
							.toString());

					startActivity(Intent.createChooser(emailIntent, "Share with"));

				}
			});

		} else if (v == mIvFavourite) {

			// The row number, counted from 1, of the joke on screen.
			databaseHelper.setFavourite(jokeRowList.get(currentPostion));
			Toast.makeText(CategoryViewActivity.this,
					"Item Added Faviourite Successful", Toast.LENGTH_SHORT)
					.show();

		}

	}

	/**
	 * After the default handling, opens a fresh CategoryActivity, which reloads its list from the
	 * database.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(CategoryViewActivity.this,
				CategoryActivity.class);
		startActivity(intent);
		finish();
	}
}
