/*
 * Runnable queued by GameSurfaceView.releaseRenderer that releases the renderer on the GL thread,
 * if present.
 */
package com.mirivan.ragerunner;

final class RenderReleaseTask implements Runnable {

	final GameSurfaceView view;

	RenderReleaseTask(final GameSurfaceView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (view.renderer != null) {
			view.renderer.release();
		}
	}
}
