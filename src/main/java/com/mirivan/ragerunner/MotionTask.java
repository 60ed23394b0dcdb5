/*
 * Runnable queued by GameSurfaceView that hands a generic motion event and its player number to
 * the renderer on the GL thread; it is skipped when there is no renderer.
 */
package com.mirivan.ragerunner;

import android.view.MotionEvent;

final class MotionTask implements Runnable {

	final GameSurfaceView view;
	final MotionEvent event;
	final int player;

	MotionTask(final GameSurfaceView view, final MotionEvent event, final int player) {
		this.view = view;
		this.event = event;
		this.player = player;
	}

	@Override
	public final void run() {
		if (view.renderer != null) {
			view.renderer.onGenericMotion(event, player);
		}		
	}

}
