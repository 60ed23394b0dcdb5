/*
 * Hosts the game's OpenGL surface. It builds an S3DRenderer from the given paths and APK location,
 * installs EGL choosers depending on the s3d flag, and attaches the renderer. Each lifecycle
 * change and input event is wrapped in a small Runnable and handed to queueEvent, so calls from
 * this view reach the renderer on the GL thread in arrival order. The public render methods queue
 * release, stop or destroy tasks the same way.
 */
package com.mirivan.ragerunner;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.FileDescriptor;
import java.lang.reflect.Method;

import tv.zalvetra.console.api.OuyaController;

final class GameSurfaceView extends GLSurfaceView {
	/**
	 * Package-visible so the queued tasks can reach it; each task checks it for null before use.
	 */
	S3DRenderer renderer;
	private String basePath;
	private String rootPath;
	private String dataPath;
	/**
	 * Display rotation, read once in the constructor; stays 0 if the reflective call fails.
	 */
	private int orientation = 0;

	public GameSurfaceView(final RageRunner activity, final String basePath, 
			final String rootPath, final String dataPath, final FileDescriptor apkFd, 
			final long apkOffset, final long apkSize, final boolean s3d, final boolean hidpi) {
		super(activity.getActivity());
		setFocusableInTouchMode(true);
		this.basePath = basePath;
		this.rootPath = rootPath;
		this.dataPath = dataPath;
		renderer = new S3DRenderer(activity, this.basePath, this.rootPath, this.dataPath, apkFd, apkOffset, apkSize, hidpi);
		detectRotation(activity.getActivity());
		// Both branches use a translucent surface, but only the s3d path installs the ES 2.0
		// context factory. GLSurfaceView requires these setters to run before setRenderer.
		if (s3d) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
			setEGLContextFactory(new S3DContextFactory());
			setEGLConfigChooser(new S3DConfigChooser());
		} else {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
			setEGLConfigChooser(new EglConfigChooser());
		}
		setRenderer(renderer);
	}
	
	/**
	 * Searches only the methods declared by the display's own runtime class, not inherited ones,
	 * for getRotation and calls it. If none is found, it falls back to the older getOrientation.
	 */
	private void detectRotation(final Context activity) {
	    Method m = null;
	    final Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    boolean unexpected = true;
	    for (Method gotm : display.getClass().getDeclaredMethods()) {
	        if (gotm.getName().equals("getRotation")) {
	            m = gotm;
	            unexpected = false;
	            break;
	        }
	    }
	    if (!unexpected) {
	        try {
	            // Any failure of the reflective call is swallowed, leaving orientation at its
	            // previous value.
	            orientation = (Integer) m.invoke(display);
	        } catch (Exception e) {
	        }
	    } else {
	    	orientation = display.getOrientation();
	    }
	}
	
	/** Starts the engine's frames. */
	public final void activate() {
		// Switches the GL thread to redraw continuously instead of only on request.
		setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	/**
	 * Queues the renderer's release on the GL thread. Like the other lifecycle tasks, it does
	 * nothing if the renderer is null.
	 */
	public final void releaseRenderer() {
		queueEvent(new RenderReleaseTask(this));
	}
	
	public final void stopRenderer() {
		queueEvent(new RenderStopTask(this));
	}
	
	public final void destroyRenderer() {
		queueEvent(new RenderDestroyTask(this));
	}
	
	@Override
	public final boolean onGenericMotionEvent (MotionEvent event) {
		// The player number from the controller library is passed to the renderer along with the
		// event.
		int player = OuyaController.getPlayerNumByDeviceId(event.getDeviceId());
        queueEvent(new MotionTask(this, event, player));
        return true;
    }
	
	@Override
	public final boolean onKeyDown (int keyCode, KeyEvent event) {
		final int player = OuyaController.getPlayerNumByDeviceId(event.getDeviceId());
		queueEvent(new KeyDownTask(this, player, keyCode, event));
		// Every key is reported as handled, so the event is not passed on to the activity's
		// default handling.
		return true;
	}
	
	@Override
	public final boolean onKeyUp (int keyCode, KeyEvent event) {
		final int player = OuyaController.getPlayerNumByDeviceId(event.getDeviceId());
		queueEvent(new KeyUpTask(this, player, keyCode, event));
		return true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		queueEvent(new RenderPauseTask(this));
	}

	@Override
	public final void onResume() {
		super.onResume();
		queueEvent(new RenderResumeTask(this));
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The superclass handler runs, but its result is ignored and the touch is always consumed.
		super.onTouchEvent(event);
		queueEvent(new TouchTask(this, event));
		return true;
	}
}
