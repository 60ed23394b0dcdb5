/*
 * Shared setup for the app's Robolectric tests. Each test gets a fresh game API server whose URL
 * the app uses, launches MainActivity through launch, and reads back what the app and the engine
 * did. Levels written by ownLevel are recorded in made and deleted after the test, and waitFor
 * drives the main looper while it polls a condition.
 */
package com.mirivan.ragerunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import gameapi.GameApiServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the web API stand-in on 127.0.0.1 and the program, as the README's start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final File MINE = new File("/sdcard/RageRunner/Mine");
	static final File COMMUNITY = new File("/sdcard/RageRunner/Community");
	GameApiServer api;
	final List<String> made = new ArrayList<String>();

	@Before
	public void startApi() throws Exception {
		api = new GameApiServer(0);
		AppConfig.apiUrl = api.url();
		// Zero retries, so a request that fails is not tried again and does not hold up a test.
		LevelsFragment.apiClient.setMaxRetriesAndTimeout(0, 1000);
		// Tests that need a signed-in gamer set this property; clearing it makes each test start
		// signed out.
		System.clearProperty("console.gamerId");
	}

	@After
	public void stopApi() {
		LevelsFragment.apiClient.cancelAllRequests(true);
		api.stop();
		// ownLevel creates COMMUNITY before it adds a name, so listFiles below has a directory to
		// list.
		for (String name : made) {
			new File(MINE, name + ".hcs").delete();
			for (File file : COMMUNITY.listFiles((dir, file) -> file.startsWith(name + "-"))) {
				file.delete();
			}
		}
	}

	MainActivity launch() {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Returns only once the level screen has set an adapter on the community list.
		waitFor(() -> community(activity).getAdapter() != null);
		return activity;
	}

	static ListView community(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.listViewCommunity);
	}

	File ownLevel(String name, String content) throws Exception {
		MINE.mkdirs();
		COMMUNITY.mkdirs();
		final File file = new File(MINE, name + ".hcs");
		Files.write(file.toPath(), content.getBytes());
		made.add(name);
		return file;
	}

	/** Puts an own level on the server through LevelService, as an upload does. */
	void upload(String name) throws Exception {
		ownLevel(name, "level " + name);
		final Recorder recorder = new Recorder();
		LevelService.voteLevel(LevelsFragment.apiClient, name, "author-1", recorder);
		waitFor(() -> Boolean.TRUE.equals(recorder.uploaded));
	}

	/** The server's level list for a player, read directly. */
	JSONObject serverLevels(String uuid) {
		try (InputStream in = new URL(api.url() + "?action=levels&uuid=" + uuid).openStream()) {
			return new JSONObject(new String(in.readAllBytes()));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static final class Recorder implements ActivityCallback {
		Boolean downloaded;
		Boolean uploaded;
		List entries;

		public void downloadFinished(boolean succeeded) {
			downloaded = succeeded;
		}

		public void uploadFinished(boolean succeeded) {
			uploaded = succeeded;
		}

		public void setEntries(List list) {
			// A null list keeps the entries from an earlier call.
			entries = list != null ? list : entries;
		}
	}

	static void waitFor(BooleanSupplier condition) {
		// Runs up to 200 rounds of idling the main looper and sleeping 20 ms, about four seconds,
		// then one last idle before the check fails with "timed out".
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Waits for the engine (the renderer stand-in) to log a call, and gives its values. */
	static String engine(String call) {
		final String[] found = new String[1];
		waitFor(() -> {
			// Scans every log line under the engine's tag and keeps the last match. The line
			// "receiveOuyaGamerID [gamer-7]" gives "[gamer-7]".
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("S3DRenderer")) {
				if (item.msg.startsWith(call + " ")) {
					found[0] = item.msg.substring(call.length() + 1);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static RageRunner play(MainActivity activity) {
		activity.findViewById(R.id.buttonPlay).performClick();
		// Idling runs the committed fragment transaction, so RageRunner.onCreate has set instance
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return RageRunner.instance;
	}
}
