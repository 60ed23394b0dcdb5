/*
 * Exercises the level screens of MainActivity: the community list and its downloads, the
 * own-levels list with its validation text, and uploads. Server levels come from upload, and own
 * level files from ownLevel. validate writes the record that marks a level as validated. Tests use
 * waitFor when a change is expected and settle when they check that nothing changes.
 */
package com.mirivan.ragerunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LevelBrowserTest extends AppTest {

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh row for the position and gives the resource id its download icon was created
	 * from.
	 */
	static int icon(ListView list, int position) {
		final View row = list.getAdapter().getView(position, null, list);
		return shadowOf(((ImageView) row.findViewById(R.id.imageDownloaded)).getDrawable()).getCreatedFromResId();
	}

	/** Taps the own level named so, and gives its validation text. */
	static String own(MainActivity activity, String name, boolean tap) {
		final ListView list = (ListView) activity.findViewById(R.id.listViewYours);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			final View row = list.getAdapter().getView(i, null, list);
			// Rows are matched by the shown personal name. A tap goes through performItemClick, as
			// a user's tap would.
			if (text(row, R.id.textViewPersonalName).equals(name)) {
				if (tap) {
					list.performItemClick(row, i, i);
				}
				return text(row, R.id.textViewValidation);
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * Writes the validation record: the name plus .hcs, mapped to the MD5 of the contents, in the
	 * same preferences that MainActivity's getPreferences reads. A level shows as validated only
	 * while its file still hashes to this value.
	 */
	static void validate(String name, String content) {
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit()
				.putString(name + ".hcs", DigestUtils.md5Hex(content)).commit();
	}

	/**
	 * A fixed wait for background requests, then a looper drain. It is used where no change is
	 * expected, so there is nothing for waitFor to wait on.
	 */
	static void settle() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsCommunityLevelsAndRefreshWithinFiveMinutesReusesThem() throws Exception {
		upload("hill");
		final MainActivity activity = launch();
		final ListView list = community(activity);
		assertEquals(1, list.getAdapter().getCount());
		final View row = list.getAdapter().getView(0, null, list);
		assertEquals("hill", text(row, R.id.textViewName));
		// The date is a month word, the day, a comma, a four-digit year and hh:mm:ss.
		assertTrue(text(row, R.id.textViewDate).matches("\\w+ \\d+, \\d{4} \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("0", text(row, R.id.textViewLikes));
		assertEquals("0", text(row, R.id.textViewHates));
		assertEquals(R.drawable.download, icon(list, 0));
		upload("cave");
		final Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.buttonRefresh).performClick();
		settle();
		assertEquals(1, community(activity).getAdapter().getCount());
		// cave was uploaded after the list loaded. The refresh shows no new dialog and keeps one
		// row, because a list under five minutes old is reused.
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void downloadsALevelOnceAndMarksItsRow() throws Exception {
		upload("dune");
		final ListView list = community(launch());
		// The file name is the level name, a hyphen and the id; the server numbered this first
		// upload 1.
		list.performItemClick(null, 0, 0);
		final File file = new File(COMMUNITY, "dune-1.hcs");
		waitFor(() -> icon(list, 0) == R.drawable.checkmark);
		assertEquals("level dune", new String(Files.readAllBytes(file.toPath())));
		file.delete();
		// With the file deleted, a second tap must not fetch it again, so the level is downloaded
		// at most once.
		list.performItemClick(null, 0, 0);
		settle();
		assertFalse(file.exists());
	}

	@Test
	public void failedDownloadShowsServerFailed() throws Exception {
		upload("gone");
		final MainActivity activity = launch();
		// The level's file can't be written: a folder stands in its place.
		final File blocked = new File(COMMUNITY, "gone-1.hcs");
		blocked.mkdirs();
		community(activity).performItemClick(null, 0, 0);
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(activity.getString(R.string.server_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		blocked.delete();
		// With the server down, the request itself fails instead of the write, and shows the same
		// toast.
		api.stop();
		community(activity).performItemClick(null, 0, 0);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(activity.getString(R.string.server_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadLandingOutsideTheCommunityFolderIsNotWritten() {
		final Recorder recorder = new Recorder();
		// A name with .. would land one folder above the community folder. The handler must
		// neither report a download nor create the file there.
		new LevelDownloadHandler(new String[] { "application/binary" }, "../escape-1.hcs", recorder).onSuccess(200, null, "x".getBytes());
		assertFalse(recorder.downloaded);
		assertFalse(new File("/sdcard/RageRunner/escape-1.hcs").exists());
	}

	@Test
	public void levelIdsAndMalformedLists() throws Exception {
		// The id is read from the number before .hcs, giving 42 here; a name such as level.txt
		// throws.
		assertEquals(Long.valueOf(42), Level.parseLevelId("My-Level-42.hcs"));
		assertThrows(RuntimeException.class, () -> Level.parseLevelId("level.txt"));
		final Recorder recorder = new Recorder();
		// An entry holding only an id is malformed. The handler passes no entries and leaves
		// LevelService.levels empty.
		new LevelListHandler(recorder).onSuccess(200, null, new JSONObject("{\"levels\": [{\"id\": 1}]}"));
		assertNull(recorder.entries);
		assertTrue(LevelService.levels.isEmpty());
	}

	@Test
	public void ownLevelsAreValidatedOnlyWhileTheirBytesMatch() throws Exception {
		ownLevel("mine-ok", "abc");
		validate("mine-ok", "abc");
		// mine-new has no record, and mine-changed has one for other contents, so both stay not
		// validated.
		ownLevel("mine-new", "xyz");
		ownLevel("mine-changed", "edited");
		validate("mine-changed", "original");
		final MainActivity activity = launch();
		assertEquals("Validated", own(activity, "mine-ok", false));
		assertEquals("Not validated", own(activity, "mine-new", false));
		assertEquals("Not validated", own(activity, "mine-changed", false));
	}

	@Test
	public void uploadsAValidatedLevelOfTheSignedInGamer() throws Exception {
		System.setProperty("console.gamerId", "gamer-1");
		ownLevel("peak", "peak data");
		validate("peak", "peak data");
		final MainActivity activity = launch();
		waitFor(() -> activity.getGamerId() != null);
		// Tapping a validated own level uploads it. The community list then shows it with the
		// signed-in gamer as its author.
		own(activity, "peak", true);
		waitFor(() -> community(activity).getAdapter().getCount() == 1);
		final Level level = (Level) community(activity).getAdapter().getItem(0);
		assertEquals("peak", level.name);
		assertEquals("gamer-1", level.author);
	}

	@Test
	public void uploadNeedsAGamerAValidatedLevelAndTheServer() throws Exception {
		ownLevel("raw", "raw");
		ownLevel("ok", "ok");
		validate("ok", "ok");
		final MainActivity activity = launch();
		// With no gamer signed in, the tap only shows the gamer_id toast.
		own(activity, "ok", true);
		assertEquals(activity.getString(R.string.gamer_id), ShadowToast.getTextOfLatestToast());
		System.setProperty("console.gamerId", "gamer-2");
		own(activity, "ok", true);
		waitFor(() -> "gamer-2".equals(activity.getGamerId()));
		final Dialog before = ShadowDialog.getLatestDialog();
		own(activity, "raw", true);
		// An unvalidated level is not uploaded, so no new dialog appears.
		assertSame(before, ShadowDialog.getLatestDialog());
		api.stop();
		// With the server stopped, the upload ends in the server_failed toast.
		own(activity, "ok", true);
		waitFor(() -> activity.getString(R.string.server_failed).equals(ShadowToast.getTextOfLatestToast()));
	}
}
