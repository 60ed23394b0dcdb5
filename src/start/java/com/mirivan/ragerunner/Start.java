/*
 * Runs one JUnit test from a plain main method. The test launches MainActivity under Robolectric
 * against a local game API server, waits for the community level list, and prints the gamer id and
 * the rows of both level lists. main turns the test's outcome into the process exit code.
 */
package com.mirivan.ragerunner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import gameapi.GameApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start here: MainActivity under Robolectric, its host on this machine, with the
 * web API stand-in on 127.0.0.1. Prints what the level screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public final class Start {

	public static void main(String[] args) {
		final Result result = new JUnitCore().run(Start.class);
		// Each failure's trace goes to standard error, and the exit status is 1 when any failure
		// occurred.
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		final GameApiServer api = new GameApiServer(0);
		// The URL is set before the activity is built, so the level screen's requests go to this
		// server.
		AppConfig.apiUrl = api.url();
		System.out.println("Web API stand-in at " + api.url());
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView community = (ListView) activity.findViewById(R.id.listViewCommunity);
		// Polls up to 100 times, idling the main looper and sleeping 50 ms each round, so about
		// five seconds at most, until the community list has an adapter.
		for (int i = 0; i < 100 && community.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("Gamer: " + (activity.getGamerId() != null ? activity.getGamerId() : "not signed in"));
		System.out.println("Community levels:" + (community.getAdapter() == null ? " the server did not answer" : ""));
		print(community);
		System.out.println("Your levels (/sdcard/RageRunner/Mine):");
		print((ListView) activity.findViewById(R.id.listViewYours));
		api.stop();
	}

	private static void print(ListView list) {
		final Adapter adapter = list.getAdapter();
		// The adapter builds each row. Only those of the listed text views that the row layout
		// actually has are appended, each followed by " |". The icon reads "downloaded" when its
		// drawable was created from the checkmark resource.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			final View row = adapter.getView(i, null, list);
			final StringBuilder line = new StringBuilder(" ");
			for (int id : new int[] { R.id.textViewName, R.id.textViewDate, R.id.textViewLikes, R.id.textViewHates,
					R.id.textViewPersonalName, R.id.textViewPersonalDate, R.id.textViewValidation }) {
				final TextView text = (TextView) row.findViewById(id);
				if (text != null) {
					line.append(" ").append(text.getText()).append(" |");
				}
			}
			final ImageView icon = (ImageView) row.findViewById(R.id.imageDownloaded);
			if (icon != null) {
				line.append(shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.checkmark ? " downloaded" : " not downloaded");
			}
			System.out.println(line);
		}
	}
}
