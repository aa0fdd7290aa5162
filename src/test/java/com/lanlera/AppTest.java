/*
 * Robolectric tests that drive the app's screens as a user would and check the joke store behind
 * them. setUp takes the application's own DatabaseHelper and makes AsyncTasks run on the calling
 * thread. seed fills the store directly, follow checks and opens the screen just started, and read
 * opens a category's reader. Launches through Start fill the store only when the local jokes
 * server is running; without it the fetch fails and the store stays empty.
 */
package com.lanlera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylavel.Gujjujokes.R;
import com.google.android.gms.ads.AdView;
import com.lanlera.db.DatabaseHelper;
import com.lanlera.model.GetAllJokesModel;
import com.lanlera.view.CategoryActivity;
import com.lanlera.view.CategoryViewActivity;
import com.lanlera.view.FavouriteListClass;
import com.lanlera.view.FavourtiteActivty;
import com.lanlera.view.HomePageActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;

import jokes.JokesServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * The same helper the app uses, so rows seeded here are the rows the screens read.
	 */
	private DatabaseHelper store;

	@Before
	public void setUp() {
		store = ((LanleRa) RuntimeEnvironment.getApplication()).getDatabaseHelper();
		// The home page's load runs at once, so that a test sees what it stored.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Takes category and joke in pairs, so the count must be even; an odd count throws
	 * ArrayIndexOutOfBoundsException at the last index. Rows are stored in argument order, so
	 * seed("A","a1","B","b1") puts A first and B second.
	 */
	private void seed(String... nameAndJoke) {
		ArrayList<GetAllJokesModel> jokes = new ArrayList<GetAllJokesModel>();
		for (int i = 0; i < nameAndJoke.length; i += 2) {
			GetAllJokesModel joke = new GetAllJokesModel();
			joke.setJoke_name(nameAndJoke[i]);
			joke.setJoke_description(nameAndJoke[i + 1]);
			jokes.add(joke);
		}
		store.addJokes(jokes);
	}

	/** Opens the screen that the given one has just started, after checking which it is. */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so each call checks the next
		// screen in start order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from the started intent, so its extras reach the new screen's onCreate.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The reader on the category at the given place of the category list. */
	private CategoryViewActivity read(int category) {
		CategoryActivity list = Robolectric.setupActivity(CategoryActivity.class);
		((ListView) list.findViewById(R.id.activity_category_lst_category)).performItemClick(null, category, category);
		return follow(list, CategoryViewActivity.class);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startOpensTheHomeScreenWithItsTwoEntries() throws Exception {
		// No server is started here, so the fetch fails and the test checks only the buttons.
		Activity home = Start.launch();
		assertTrue(home instanceof HomePageActivity);
		assertEquals("Jokes by Category", text(home, R.id.activity_home_btn_category));
		home.findViewById(R.id.activity_home_btn_category).performClick();
		follow(home, CategoryActivity.class);
		// onClick calls finish, so home is finishing once the next screen starts.
		assertTrue(home.isFinishing());

		// A second launch is needed because the first home is already finishing.
		home = Start.launch();
		home.findViewById(R.id.activity_home_btn_favourite).performClick();
		follow(home, FavouriteListClass.class);
	}

	@Test
	public void firstStartStoresEveryJokeOfTheService() throws Exception {
		// Stopped in finally, so a failing launch does not leave the port bound for later tests.
		HttpServer server = JokesServer.start();
		try {
			Start.launch();
		} finally {
			server.stop(0);
		}
		// Names come back in id order and descriptions in reverse, so the first description is the
		// last joke served.
		assertEquals(Arrays.asList("પતિ પત્ની", "School", "પતિ પત્ની", "School", "Doctor"), store.getJokeName());
		assertEquals("Doctor: Tame roj chalva jao cho? Dardi: Haa, roj doctor pase!", store.getJokesDesc().get(0));
	}

	@Test
	public void failedAnswerStoresNothingAndHomeStillOpens() throws Exception {
		// Without the server the post fails, so LoadJokes stores nothing and home still shows its
		// buttons.
		Activity home = Start.launch();
		assertTrue(store.getJokeName().isEmpty());
		assertTrue(home.findViewById(R.id.activity_home_btn_category).isShown());
	}

	@Test
	public void categoriesAreListedOnceAndOpenOnTheirFirstJoke() {
		// A repeats, so two categories are expected, in first-seen order with B second.
		seed("A", "a1", "B", "b1", "A", "a2");
		CategoryActivity list = Robolectric.setupActivity(CategoryActivity.class);
		ListView categories = (ListView) list.findViewById(R.id.activity_category_lst_category);
		assertEquals(2, categories.getCount());
		assertEquals("B", categories.getItemAtPosition(1));

		// The reader opens on the first joke of A, a1, not on a2.
		CategoryViewActivity reader = read(0);
		assertEquals("A", text(reader, R.id.activity_categorywatch_title));
		assertEquals("a1", text(reader, R.id.activity_categorywatch_reader));

		list.onBackPressed();
		follow(list, HomePageActivity.class);
	}

	@Test
	public void readerPagesThroughTheChosenCategoryOnly() {
		seed("A", "a1", "B", "b1", "A", "a2", "B", "b2");
		// Index 1 picks B, whose jokes in id order are b1 then b2.
		CategoryViewActivity reader = read(1);
		TextView joke = (TextView) reader.findViewById(R.id.activity_categorywatch_reader);
		// Masking with CENTER checks both centring bits, whatever other gravity flags are set.
		assertEquals(Gravity.CENTER, joke.getGravity() & Gravity.CENTER);
		// Expects 14 sp in pixels through scaledDensity, with the preferences file fresh for the
		// test.
		assertEquals(14 * reader.getResources().getDisplayMetrics().scaledDensity, joke.getTextSize(), 0.01);

		View next = reader.findViewById(R.id.activity_categorywatch_btn_next);
		View previous = reader.findViewById(R.id.activity_categorywatch_btn_previous);
		// Paging stops at both ends of B: a second next stays on b2, and a second previous stays
		// on b1 and shows the "Last Data" toast.
		next.performClick();
		assertEquals("b2", joke.getText().toString());
		next.performClick();
		assertEquals("b2", joke.getText().toString());
		previous.performClick();
		assertEquals("b1", joke.getText().toString());
		previous.performClick();
		assertEquals("b1", joke.getText().toString());
		assertEquals("Last Data", ShadowToast.getTextOfLatestToast());

		// Tapping the title leads back to the category list.
		reader.findViewById(R.id.activity_categorywatch_title).performClick();
		follow(reader, CategoryActivity.class);
	}

	@Test
	public void favouriteMarksTheJokeOnScreenOnly() {
		seed("A", "a1", "B", "b1", "A", "a2", "B", "b2");
		CategoryViewActivity reader = read(1);
		// Moving to b2 first shows that the mark goes to the joke on screen, not to the category's
		// first joke.
		reader.findViewById(R.id.activity_categorywatch_btn_next).performClick();
		reader.findViewById(R.id.activity_categorywatch_btn_favorite).performClick();
		assertEquals(Arrays.asList("b2"), store.getFavourite());
	}

	@Test
	public void favouritesListOpensTheTappedJoke() {
		seed("A", "a1", "B", "b1");
		// Row 2 is the second seeded pair, B with b1, so the favourites list holds b1 alone at
		// position 0.
		store.setFavourite(2);
		HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
		home.findViewById(R.id.activity_home_btn_favourite).performClick();
		FavouriteListClass list = follow(home, FavouriteListClass.class);
		((ListView) list.findViewById(R.id.activity_faviourite_lst)).performItemClick(null, 0, 0);
		assertEquals("b1", text(follow(list, FavourtiteActivty.class), R.id.activity_favourite_txt));

		// Back from the favourites list starts the home screen as a new activity.
		list.onBackPressed();
		follow(list, HomePageActivity.class);
	}

	@Test
	public void shareSendsTheJokeByWhatsAppMessageOrMail() {
		seed("A", "a1");
		CategoryViewActivity reader = read(0);
		View share = reader.findViewById(R.id.activity_categorywatch_btn_share);

		// Before the messaging package is installed, its share option only shows a toast.
		share.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_whatsapp).performClick();
		assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		// Installing a package of that name in the shadow package manager lets the same option
		// send.
		shadowOf(reader.getPackageManager()).installPackage(whatsapp);
		share.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_whatsapp).performClick();
		// The started intent carries the send intent as EXTRA_INTENT, which is aimed at the
		// package and holds the joke text.
		Intent sent = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals("a1", sent.getStringExtra(Intent.EXTRA_TEXT));

		// The latest dialog is used again for the message and mail options.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_share_message).performClick();
		// The message option puts the joke straight into sms_body, not wrapped in another intent.
		assertEquals("a1", shadowOf(reader).getNextStartedActivity().getStringExtra("sms_body"));
		dialog.findViewById(R.id.dialog_share_mail).performClick();
		sent = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Gujju Pride Share", sent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void bannerIsAddedOnlineAndItsPlaceHiddenOffline() {
		// With the default network state, the category list holds a banner as the first child of
		// its ad area.
		LinearLayout ad = (LinearLayout) Robolectric.setupActivity(CategoryActivity.class).findViewById(R.id.ad_linear);
		assertTrue(ad.getChildAt(0) instanceof AdView);

		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Types 0 and 1, TYPE_MOBILE and TYPE_WIFI, are both set disconnected, so the ad area is
		// hidden.
		for (int type = 0; type < 2; type++)
			shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		ad = (LinearLayout) Robolectric.setupActivity(FavouriteListClass.class).findViewById(R.id.ad_linear);
		assertEquals(View.GONE, ad.getVisibility());

		// A wifi-only device has no info for the mobile type.
		shadowOf(network).setNetworkInfo(0, null);
		// Only wifi is connected and the mobile info is null; each of the three screens must still
		// add its banner.
		shadowOf(network).setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				1, 0, true, NetworkInfo.State.CONNECTED));
		for (Class<? extends Activity> screen : Arrays.asList(CategoryActivity.class, CategoryViewActivity.class,
				FavouriteListClass.class))
			assertTrue(((LinearLayout) Robolectric.setupActivity(screen).findViewById(R.id.ad_linear))
					.getChildAt(0) instanceof AdView);
	}
}
