/*
 * Checks that EglConfigChooser and S3DConfigChooser pick the same EGL config from a given set. Egl
 * answers eglChooseConfig with one Config per size row. It answers eglGetConfigAttrib by looking
 * the attribute up in ATTRIBUTES, so the row {8, 8, 8, 8, 24, 0} reads as red, green, blue and
 * alpha 8, depth 24 and stencil 0.
 */
package com.mirivan.ragerunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.opengl.GLSurfaceView;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EglConfigChooserTest {
	/**
	 * Gives the column order of every size row: an attribute's index here is its index in
	 * Config.sizes.
	 */
	static final int[] ATTRIBUTES = { EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE, EGL10.EGL_ALPHA_SIZE,
			EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE };

	static final class Config extends EGLConfig {
		final int[] sizes;

		Config(int[] sizes) {
			this.sizes = sizes;
		}
	}

	/** Offers the given configs. A class, not a proxy: EGL10's own initialisation needs native code. */
	static final class Egl implements EGL10 {
		final int[][] configs;

		Egl(int[]... configs) {
			this.configs = configs;
		}

		public boolean eglChooseConfig(EGLDisplay display, int[] spec, EGLConfig[] out, int size, int[] count) {
			// out is filled only when the chooser passes an array, so a chooser may first call
			// with null to get the count. out must then hold at least configs.length entries.
			for (int i = 0; out != null && i < configs.length; i++) {
				out[i] = new Config(configs[i]);
			}
			// The count is always every config, whatever the spec asks for, which leaves the whole
			// choice to the chooser.
			count[0] = configs.length;
			return true;
		}

		public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
			// An attribute outside ATTRIBUTES gives index -1 and an
			// ArrayIndexOutOfBoundsException, so the choosers may only ask for these six.
			value[0] = ((Config) config).sizes[Arrays.stream(ATTRIBUTES).boxed().toList().indexOf(attribute)];
			return true;
		}

		// Not called by the choosers.
		public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object o) { return false; }
		public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
		public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
		public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object o, int[] a) { return null; }
		public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object o, int[] a) { return null; }
		public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
		public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] a) { return false; }
		public EGLContext eglGetCurrentContext() { return null; }
		public EGLDisplay eglGetCurrentDisplay() { return null; }
		public EGLSurface eglGetCurrentSurface(int w) { return null; }
		public EGLDisplay eglGetDisplay(Object o) { return null; }
		public int eglGetError() { return 0; }
		public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
		public boolean eglMakeCurrent(EGLDisplay d, EGLSurface r, EGLSurface w, EGLContext c) { return false; }
		public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
		public String eglQueryString(EGLDisplay d, int n) { return null; }
		public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
		public boolean eglReleaseThread() { return false; }
		public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglTerminate(EGLDisplay d) { return false; }
		public boolean eglWaitGL() { return false; }
		public boolean eglWaitNative(int e, Object o) { return false; }
	}

	static int[] choose(GLSurfaceView.EGLConfigChooser chooser, int[]... configs) {
		// Egl never uses the display, so null is passed. The chosen Config is unwrapped back to
		// the very row given, which assertSame relies on.
		final Config config = (Config) chooser.chooseConfig(new Egl(configs), null);
		return config == null ? null : config.sizes;
	}

	@Test
	public void choosersTakeTheExact8888ConfigElseRgb565ElseNothing() {
		final int[] rgb565 = { 5, 6, 5, 0, 16, 0 };
		final int[] rgba8888 = { 8, 8, 8, 8, 24, 0 };
		final int[] shallow8888 = { 8, 8, 8, 8, 8, 0 };
		final int[] rgba4444 = { 4, 4, 4, 4, 16, 0 };
		assertSame(rgba8888, choose(new EglConfigChooser(), rgb565, rgba8888));
		assertSame(rgba8888, choose(new S3DConfigChooser(), rgb565, rgba8888));
		// The 8888 row with depth 8 is passed over for the 565 row with depth 16.
		assertSame(rgb565, choose(new EglConfigChooser(), shallow8888, rgb565));
		assertSame(rgb565, choose(new S3DConfigChooser(), shallow8888, rgb565));
		// A 4444 config on its own gives no config at all.
		assertNull(choose(new EglConfigChooser(), rgba4444));
		assertNull(choose(new S3DConfigChooser(), rgba4444));
	}
}
