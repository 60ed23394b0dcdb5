/*
 * Runnable queued from GameSurfaceView.onResume that resumes the renderer on the GL thread, if
 * present.
 */
package com.mirivan.ragerunner;

final class RenderResumeTask implements Runnable {

	final GameSurfaceView view;

	RenderResumeTask(final GameSurfaceView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (view.renderer != null) {
			view.renderer.resume();
		}
	}
}
