/*
 * Creates and destroys the EGL context for the s3d surface, requesting an OpenGL ES 2.0 client
 * version. EGL errors before and after creation are only logged with a prompt and the error code
 * in hex. The context is returned whatever the result.
 */
package com.mirivan.ragerunner;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

final class S3DContextFactory implements GLSurfaceView.EGLContextFactory {

	private static int contextClientVersion = EGL14.EGL_CONTEXT_CLIENT_VERSION;
	
	private static void checkEglError(final String prompt, final EGL10 egl) {
		// eglGetError also clears the pending error, so the check after creation reports only what
		// eglCreateContext raised.
		final int error = egl.eglGetError();
		if(error != EGL10.EGL_SUCCESS) {
			Log.e("S3DContextFactory", String.format("%s: EGL error: 0x%x", prompt, error));
		}
	}
	
	@Override
	public final EGLContext createContext(final EGL10 egl, final EGLDisplay display, final EGLConfig config) {
		Log.w("S3DContextFactory", "creating OpenGL ES 2.0 context");
		checkEglError("Before eglCreateContext", egl);
		// Key-value pairs ending in EGL_NONE; client version 2 selects ES 2.0.
		final int[] attrib_list = {contextClientVersion, 2, EGL10.EGL_NONE };
		// EGL_NO_CONTEXT means the new context shares objects with no other context.
		final EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
		checkEglError("After eglCreateContext", egl);
		return context;
	}

	@Override
	public final void destroyContext(final EGL10 egl, final EGLDisplay display, final EGLContext context) {
		egl.eglDestroyContext(display, context);
	}
}
