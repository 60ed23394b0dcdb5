/*
 * Runnable queued from GameSurfaceView.onPause that pauses the renderer on the GL thread, if
 * present.
 */
package com.mirivan.ragerunner;

final class RenderPauseTask implements Runnable {

	final GameSurfaceView view;

	RenderPauseTask(final GameSurfaceView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (view.renderer != null) {
			view.renderer.pause();
		}
	}
}
