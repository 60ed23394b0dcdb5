/*
 * Runnable queued by GameSurfaceView.destroyRenderer that destroys the renderer on the GL thread,
 * if present.
 */
package com.mirivan.ragerunner;

final class RenderDestroyTask implements Runnable {

	final GameSurfaceView view;

	RenderDestroyTask(final GameSurfaceView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (view.renderer != null) {
			view.renderer.destroy();
		}
	}
}
