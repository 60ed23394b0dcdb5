/*
 * Runnable queued by GameSurfaceView.stopRenderer that stops the renderer on the GL thread, if
 * present.
 */
package com.mirivan.ragerunner;

final class RenderStopTask implements Runnable {

	final GameSurfaceView view;

	RenderStopTask(final GameSurfaceView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (view.renderer != null) {
			view.renderer.stop();
		}
	}
}
