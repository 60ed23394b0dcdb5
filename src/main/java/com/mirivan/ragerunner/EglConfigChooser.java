package com.mirivan.ragerunner;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

final class EglConfigChooser
  implements GLSurfaceView.EGLConfigChooser
{
  // EGL_DEPTH_SIZE 16, EGL_NONE
  private static int[] configSpec = { 12325, 16, 12344 };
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

  private int getConfigAttrib(EGL10 paramEGL10, EGLDisplay paramEGLDisplay, EGLConfig paramEGLConfig, int paramInt)
  {
    if (paramEGL10.eglGetConfigAttrib(paramEGLDisplay, paramEGLConfig, paramInt, this.attribValue))
      return this.attribValue[0];
    return 0;
  }

  private EGLConfig findConfig(EGL10 paramEGL10, EGLDisplay paramEGLDisplay, EGLConfig[] paramArrayOfEGLConfig)
  {
    while (true)
    {
      for (EGLConfig localEGLConfig : paramArrayOfEGLConfig)
      {
        // EGL_DEPTH_SIZE, EGL_STENCIL_SIZE
        int k = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12325);
        int l = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12326);
        if ((k >= this.depthSize) && (l >= this.stencilSize))
        {
          // EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE, EGL_ALPHA_SIZE
          int i1 = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12324);
          int i2 = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12323);
          int i3 = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12322);
          int i4 = getConfigAttrib(paramEGL10, paramEGLDisplay, localEGLConfig, 12321);
          if ((i1 == this.redSize) && (i2 == this.greenSize) && (i3 == this.blueSize) && (i4 == this.alphaSize))
            return localEGLConfig;
        }
      }
      if (this.stencilSize > 0)
      {
        this.stencilSize = 0;
        continue;
      }
      // Already tried the RGB565 fallback
      if ((this.redSize == 5) && (this.greenSize == 6) && (this.blueSize == 5) && (this.alphaSize == 0) && (this.depthSize == 16) && (this.stencilSize == 0))
        return null;
      this.redSize = 5;
      this.greenSize = 6;
      this.blueSize = 5;
      this.alphaSize = 0;
      this.depthSize = 16;
      this.stencilSize = 0;
    }
  }

  @Override
  public final EGLConfig chooseConfig(EGL10 paramEGL10, EGLDisplay paramEGLDisplay)
  {
    int[] arrayOfInt = new int[1];
    paramEGL10.eglChooseConfig(paramEGLDisplay, configSpec, null, 0, arrayOfInt);
    int i = arrayOfInt[0];
    if (i <= 0)
      throw new IllegalArgumentException("No configs match configSpec");
    EGLConfig[] arrayOfEGLConfig = new EGLConfig[i];
    paramEGL10.eglChooseConfig(paramEGLDisplay, configSpec, arrayOfEGLConfig, i, arrayOfInt);
    return findConfig(paramEGL10, paramEGLDisplay, arrayOfEGLConfig);
  }
}
