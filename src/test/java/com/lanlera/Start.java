package com.lanlera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import jokes.JokesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user does, under Robolectric: the manifest's launcher activity, with the
 * jokes server stand-in running, and prints what the home screen shows. Kept out of the plain
 * test run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Opens the activity that the manifest names as the launcher. */
	public static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launch intent, so the manifest alone decides which screen
		// opens.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup takes the activity through create, start and resume, so it is laid out as a user
		// sees it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		HttpServer server = JokesServer.start();
		try {
			Activity home = launch();
			print(home.getWindow().getDecorView());
		} finally {
			// Stopped even when the launch throws, so the port is free for the next run.
			server.stop(0);
		}
	}

	private static void print(View view) {
		// Prints only the text views that are shown, in layout order, walking into every
		// container.
		if (view instanceof TextView && view.isShown())
			System.out.println("[" + ((TextView) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
