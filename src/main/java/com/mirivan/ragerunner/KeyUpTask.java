package com.mirivan.ragerunner;

import android.view.KeyEvent;

/**
 * Delivers a key release on the GL thread. player holds the player number; only -1 versus any
 * other value matters here. Keyboard keys also carry their Unicode char.
 */
final class KeyUpTask implements Runnable {

	final GameSurfaceView view;
	final int keyCode;
	final int player;
	final KeyEvent event;

	KeyUpTask(final GameSurfaceView view, final int player, final int keyCode, 
			final KeyEvent event) {
		this.view = view;
		this.player = player;
		this.keyCode = keyCode;
		this.event = event;
	}

	@Override
	public final void run() {
		if (view.renderer != null) {
			// -1: the event does not come from a game controller
			if (player == -1) {
				view.renderer.onKeyboardKey(keyCode,
						event.getUnicodeChar(), false);
			} else {
				view.renderer.onControllerKey(keyCode, false);
			}
		}		
	}

}
