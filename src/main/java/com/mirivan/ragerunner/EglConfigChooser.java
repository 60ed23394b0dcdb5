/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView. chooseConfig asks EGL for every
 * config with at least a 16-bit depth buffer, then findConfig scans them for an exact RGBA8888
 * colour match with enough depth and stencil, and falls back to RGB565 before giving up with null.
 * The preferred sizes live in mutable fields that findConfig overwrites during the fallback, so
 * after a fallback a later call on the same instance starts from RGB565.
 */
package com.mirivan.ragerunner;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

final class EglConfigChooser
  implements GLSurfaceView.EGLConfigChooser
{
  /**
   * Minimum attributes passed to eglChooseConfig; only the depth size is constrained here, and
   * colour matching is left to findConfig.
   */
  private static int[] configSpec = { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
  /**
   * One-element out-parameter reused by every eglGetConfigAttrib query.
   */
  private int[] attribValue = new int[1];
  protected int redSize = 8;
  protected int greenSize = 8;
  protected int blueSize = 8;
  protected int alphaSize = 8;
  protected int depthSize = 16;
  protected int stencilSize = 0;

  public EglConfigChooser()
  {
  }

  /**
   * Returns the queried attribute, or 0 when EGL reports failure, so a failed query fails any
   * nonzero size check in findConfig.
   */
  private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute)
  {
    if (egl.eglGetConfigAttrib(display, config, attribute, this.attribValue))
      return this.attribValue[0];
    return 0;
  }

  private EGLConfig findConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs)
  {
    while (true)
    {
      for (EGLConfig config : configs)
      {
        int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
        int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
        // Depth and stencil only need to meet the minimum, while colour channels must match
        // exactly; e.g. a 24-bit depth RGBA8888 config is accepted.
        if ((d >= this.depthSize) && (s >= this.stencilSize))
        {
          int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE);
          int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
          int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
          int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);
          if ((r == this.redSize) && (g == this.greenSize) && (b == this.blueSize) && (a == this.alphaSize))
            return config;
        }
      }
      // A nonzero stencil request is dropped to 0 and the same list rescanned before the colour
      // format changes.
      if (this.stencilSize > 0)
      {
        this.stencilSize = 0;
        continue;
      }
      // Already tried the RGB565 fallback
      if ((this.redSize == 5) && (this.greenSize == 6) && (this.blueSize == 5) && (this.alphaSize == 0) && (this.depthSize == 16) && (this.stencilSize == 0))
        return null;
      // Switch to RGB565 with no alpha and rescan; the check above stops the loop after this
      // second pass.
      this.redSize = 5;
      this.greenSize = 6;
      this.blueSize = 5;
      this.alphaSize = 0;
      this.depthSize = 16;
      this.stencilSize = 0;
    }
  }

  @Override
  public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
  {
    int[] numConfig = new int[1];
    // The first call only counts matching configs by passing a null array; the second fills an
    // array of that size.
    egl.eglChooseConfig(display, configSpec, null, 0, numConfig);
    int numConfigs = numConfig[0];
    // An empty match list throws, while a null from findConfig is still returned to the caller.
    if (numConfigs <= 0)
      throw new IllegalArgumentException("No configs match configSpec");
    EGLConfig[] configs = new EGLConfig[numConfigs];
    egl.eglChooseConfig(display, configSpec, configs, numConfigs, numConfig);
    return findConfig(egl, display, configs);
  }
}
