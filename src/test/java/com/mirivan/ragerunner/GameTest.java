/*
 * Drives MainActivity under Robolectric from launch through play, input and the game's dialogs.
 * Each check reads what reached the renderer through engine, what the server holds through
 * serverLevels, or the dialog, toast, view or fragment now shown. The three static helpers first
 * drain the main looper, because dialogs, toasts and fragment changes only exist once queued
 * main-thread work has run.
 */
package com.mirivan.ragerunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.zalvetra.console.api.ConsoleFacade;

public class GameTest extends AppTest {

	/**
	 * Gives the dialog shown last, after queued main-thread work has run; the cast fails if that
	 * dialog is not an AlertDialog.
	 */
	static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Idling after the click lets work the button queued, such as dismissing the dialog or
	 * finishing the activity, run before the caller asserts.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idling first commits pending fragment transactions, so the fragment in R.id.container is the
	 * current screen and not the previous one.
	 */
	static Object screen(MainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void startShowsTheLevelScreenAndSetsUpTheConsoleSdk() {
		final MainActivity activity = launch();
		assertTrue(screen(activity) instanceof LevelsFragment);
		assertNotNull(ConsoleFacade.getInstance());
	}

	@Test
	public void playShowsTheGameViewWhichFollowsTheScreen() {
		// Built through the controller instead of launch, so the test can step the activity
		// through pause, stop and destroy itself.
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final RageRunner runner = play(controller.get());
		assertEquals(runner, screen(controller.get()));
		assertTrue(RageRunner.glView.isShown());
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, RageRunner.glView.getRenderMode());
		engine("resume");
		controller.pause();
		engine("pause");
		controller.stop();
		engine("stop");
		controller.destroy();
		engine("release");
		engine("destroy");
	}

	@Test
	public void inputReachesTheRendererOnTheGlThread() {
		play(launch());
		RageRunner.glView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
		// Action 0 is ACTION_DOWN with one pointer, followed by five three-float slots. Only the
		// first slot is filled: 1.0, then x 10 and y 20; the rest stay zero.
		assertEquals("[0, 1, [1.0, 10.0, 20.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]]", engine("onTouch"));
		RageRunner.glView.onKeyUp(KeyEvent.KEYCODE_B, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B));
		// KEYCODE_B is 30 and 98 is the character b; a key-up arrives with down false.
		assertEquals("[30, 98, false]", engine("onKeyboardKey"));
		RageRunner.glView.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1f, 2f, 0));
		// 2 is ACTION_MOVE; -1 is what OuyaController.getPlayerNumByDeviceId gives for a device
		// that is missing or is not a gamepad.
		assertEquals("[2, -1]", engine("onGenericMotion"));
	}

	@Test
	public void touchWithMoreThanFivePointersSendsTheFirstFiveAndTheRealCount() {
		play(launch());
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[6];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[6];
		for (int i = 0; i < 6; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i;
			coords[i].y = 10 + i;
		}
		// Runs TouchTask on the test thread. Six pointers give a count of 6, yet only five slots
		// follow: pointer i fills 1.0, i, 10 + i, so the sixth pointer at 5, 15 is left out.
		new TouchTask(RageRunner.glView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 6, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0)).run();
		assertEquals("[2, 6, [1.0, 0.0, 10.0, 1.0, 1.0, 11.0, 1.0, 2.0, 12.0, 1.0, 3.0, 13.0, 1.0, 4.0, 14.0]]", engine("onTouch"));
	}

	@Test
	public void voteDialogRatesTheLevelAndSkipOnlyCloses() throws Exception {
		// ConsoleFacade answers sign-in with this property, so the vote is stored under gamer-3.
		System.setProperty("console.gamerId", "gamer-3");
		upload("hill");
		final MainActivity activity = launch();
		waitFor(() -> activity.getGamerId() != null);
		play(activity);
		RageRunner.showVoteDialog("hill-1.hcs");
		// The neutral button only closes the dialog, which must then be hidden.
		click(dialog(), DialogInterface.BUTTON_NEUTRAL);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		RageRunner.showVoteDialog("hill-1.hcs");
		// The negative button rates the level down. The server stores hates 1 and a vote of false
		// under id 1, the id it gives the first upload.
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		waitFor(() -> serverLevels("gamer-3").toString().contains("\"hates\":1"));
		assertEquals("{\"1\":false}", serverLevels("gamer-3").getJSONObject("player").getJSONObject("votes").toString());
		assertTrue(serverLevels("gamer-3").toString().contains("\"likes\":0"));
	}

	@Test
	public void saveAndExitDialogsDoWhatTheySay() {
		final MainActivity activity = launch();
		play(activity);
		RageRunner.showSaveDialog();
		final AlertDialog save = dialog();
		((EditText) save.findViewById(R.id.filename)).setText("my level");
		// The typed file name reaches the renderer's onSendInput unchanged.
		click(save, DialogInterface.BUTTON_POSITIVE);
		assertEquals("[my level]", engine("onSendInput"));
		RageRunner.showExitDialog();
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void messagesMoviesAndTheWayBack() {
		final MainActivity activity = launch();
		play(activity);
		RageRunner.showMessage("Level saved");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Level saved", ShadowToast.getTextOfLatestToast());
		RageRunner.hideSplash();
		RageRunner.playOverlayMovie("/sdcard/RageRunner/intro.mp4");
		shadowOf(Looper.getMainLooper()).idle();
		final ViewGroup layout = (ViewGroup) RageRunner.glView.getParent();
		// The movie view is added after the GL view, at child index 1 of the same parent.
		assertEquals("/sdcard/RageRunner/intro.mp4", shadowOf((VideoView) layout.getChildAt(1)).getVideoPath());
		RageRunner.stopOverlayMovie();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, layout.getChildCount());
		RageRunner.backToLevels();
		assertTrue(screen(activity) instanceof LevelsFragment);
	}

	@Test
	public void validatedLevelIsListedAsValidated() throws Exception {
		ownLevel("built", "built level");
		final MainActivity activity = launch();
		assertEquals("Not validated", LevelBrowserTest.own(activity, "built", false));
		play(activity);
		// Afterwards the activity's preferences hold the MD5 of the file's contents under the file
		// name.
		RageRunner.levelValidated("built.hcs");
		assertEquals(DigestUtils.md5Hex("built level"), activity.getPreferences(0).getString("built.hcs", null));
		RageRunner.backToLevels();
		// Called only to idle the looper, so the rebuilt levels list is what gets read.
		screen(activity);
		assertEquals("Validated", LevelBrowserTest.own(activity, "built", false));
	}
}
