/*
 * Picks an EGL config for an OpenGL ES 2.0 surface in two steps. chooseConfig asks EGL for every
 * config meeting the loose minimums in configSpec, then findMatchingConfig scans them for exact
 * color sizes and at least the wanted depth and stencil. The wanted sizes start as RGBA8888 with
 * 16-bit depth; if none match, the scan retries as RGB565 and returns null if that also fails. The
 * fallback overwrites the size fields, so they keep the RGB565 values afterwards.
 */
package com.mirivan.ragerunner;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

final class S3DConfigChooser implements GLSurfaceView.EGLConfigChooser {
	private static int renderableType = EGL14.EGL_OPENGL_ES2_BIT;
	/**
	 * Minimums only: at least 4 bits per color, 16 bits of depth and ES 2.0 renderable. Exact
	 * sizes are enforced later in findMatchingConfig.
	 */
	private static int[] configSpec = { EGL10.EGL_RED_SIZE, 4,
			EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4,
			EGL14.EGL_RENDERABLE_TYPE, renderableType,
			EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
	/**
	 * One-slot out-parameter reused by every eglGetConfigAttrib call.
	 */
	private int[] valueBuffer = new int[1];

	/**
	 * Exact color sizes and minimum depth and stencil that findMatchingConfig demands; the
	 * fallback changes them.
	 */
	protected int redSize = 8;
	protected int greenSize = 8;
	protected int blueSize = 8;
	protected int alphaSize = 8;
	protected int depthSize = 16;
	protected int stencilSize = 0;

	public S3DConfigChooser() {
	}

	private int getConfigAttrib(final EGL10 egl, final EGLDisplay display,
			final EGLConfig config, final int attribute) {
		if (egl.eglGetConfigAttrib(display, config, attribute, valueBuffer)) {
			return valueBuffer[0];
		}
		// A failed query reads as 0, which fails any nonzero depth or stencil minimum and any
		// exact color size other than 0.
		return 0;
	}

	private EGLConfig findMatchingConfig(final EGL10 egl,
			final EGLDisplay display, final EGLConfig[] configs) {
		for (EGLConfig config : configs) {
			final int d = getConfigAttrib(egl, display, config,
					EGL10.EGL_DEPTH_SIZE);
			final int s = getConfigAttrib(egl, display, config,
					EGL10.EGL_STENCIL_SIZE);
			// Depth and stencil are minimums, but colors must match exactly. For example, an
			// RGB888 config with no alpha fails the first pass (a is 0, not 8) and the RGB565 pass
			// too.
			if ((d >= depthSize) && (s >= stencilSize)) {
				final int r = getConfigAttrib(egl, display, config,
						EGL10.EGL_RED_SIZE);
				final int g = getConfigAttrib(egl, display, config,
						EGL10.EGL_GREEN_SIZE);
				final int b = getConfigAttrib(egl, display, config,
						EGL10.EGL_BLUE_SIZE);
				final int a = getConfigAttrib(egl, display, config,
						EGL10.EGL_ALPHA_SIZE);
				if ((r == redSize) && (g == greenSize)
						&& (b == blueSize) && (a == alphaSize)) {
					return config;
				}
			}
		}
		// stencilSize starts at 0, so this branch runs only when it was raised. It drops the
		// stencil demand and rescans.
		if (stencilSize > 0) {
			stencilSize = 0;
			return findMatchingConfig(egl, display, configs);
		} else if (redSize != 5 || greenSize != 6 || blueSize != 5 || alphaSize != 0
				|| depthSize != 16 || stencilSize != 0) {
			// Fall back to RGB565 once
			redSize = 5;
			greenSize = 6;
			blueSize = 5;
			alphaSize = 0;
			depthSize = 16;
			stencilSize = 0;
			// After this pass, all six fields equal the RGB565 targets, so the next failure
			// reaches the null branch and the recursion ends.
			return findMatchingConfig(egl, display, configs);
		} else {
			return null;
		}
	}

	@Override
	public final EGLConfig chooseConfig(final EGL10 egl, final EGLDisplay display) {
		final int[] num_config = new int[1];
		// The first call passes no array, only to learn how many configs match; the second fills
		// an array of that size.
		egl.eglChooseConfig(display, configSpec, null, 0, num_config);

		final int numConfigs = num_config[0];

		// No config meets even the minimums, so this throws instead of scanning.
		if (numConfigs <= 0) {
			throw new IllegalArgumentException(
					"No configs match configSpec");
		}

		final EGLConfig[] configs = new EGLConfig[numConfigs];
		egl.eglChooseConfig(display, configSpec, configs, numConfigs,
				num_config);
		return findMatchingConfig(egl, display, configs);
	}
}
