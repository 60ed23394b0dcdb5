/*
 * Snapshots a touch MotionEvent on the UI thread and replays it to the renderer's onTouch on the
 * GL thread. The constructor copies the action, pointer count and each pointer's x and y, since
 * the framework may recycle the event after dispatch. run passes up to five pointers as (flag, x,
 * y) triples, with flag 1.0 for a present pointer and zeros for empty slots.
 */
package com.mirivan.ragerunner;

import android.view.MotionEvent;

final class TouchTask implements Runnable {

	float[] xs;
	float[] ys;
	final GameSurfaceView view;
	int action;
	int pointerCount;

	public TouchTask(final GameSurfaceView view, final MotionEvent event) {
		this.view = view;
		// getAction keeps the pointer index bits with the action. For example, pointer 1 going
		// down gives ACTION_POINTER_DOWN 5 | (1 << 8) = 261.
		this.action = event.getAction();
		this.pointerCount = event.getPointerCount();
		xs = new float[pointerCount];
		ys = new float[pointerCount];
		for (int i = 0; i < pointerCount; i++) {
			try {
				xs[i] = event.getX(i);
				ys[i] = event.getY(i);
			} catch (Exception e) {
				xs[i] = 0;
				ys[i] = 0;
			}
		}
	}

	@Override
	public final void run() {
		if (view.renderer != null) {
			switch (pointerCount) {
			// Handle maximum 5 pointers
			case 0: view.renderer.onTouch(
					action, pointerCount, 
					0.0f, 0.0f, 0.0f, 
					0.0f, 0.0f, 0.0f, 
					0.0f, 0.0f, 0.0f, 
					0.0f, 0.0f, 0.0f, 
					0.0f, 0.0f, 0.0f);
			break;
			case 1: view.renderer.onTouch(
					action, pointerCount, 
					1.0f, xs[0], ys[0],
					0.0f, 0.0f, 0.0f, 
					0.0f, 0.0f, 0.0f, 
					0.0f, 0.0f, 0.0f, 
					0.0f, 0.0f, 0.0f);
			break;
			case 2: view.renderer.onTouch(action,  pointerCount, 
				1.0f, xs[0], ys[0], 1.0f, xs[1], ys[1], 
				0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 
				0.0f, 0.0f, 0.0f);
			break;
			case 3: view.renderer.onTouch(action,  pointerCount, 
				1.0f, xs[0], ys[0], 1.0f, xs[1], ys[1], 
				1.0f, xs[2], ys[2], 0.0f, 0.0f, 0.0f, 
				0.0f, 0.0f, 0.0f);
			break;
			case 4: view.renderer.onTouch(action,  pointerCount, 
				1.0f, xs[0], ys[0], 1.0f, xs[1], ys[1], 
				1.0f, xs[2], ys[2], 1.0f, xs[3], ys[3],
				0.0f, 0.0f, 0.0f);
			break;
			// More than five pointers land here: only the first five are sent, while pointerCount
			// still reports the real count.
			default: view.renderer.onTouch(action,  pointerCount, 
				1.0f, xs[0], ys[0], 1.0f, xs[1], ys[1], 
				1.0f, xs[2], ys[2], 1.0f, xs[3], ys[3],
				1.0f, xs[4], ys[4]);
			break;
			}
		}
	}
}
