/*
 * Runnable that calls showLevels on the current activity, cast to MainActivity.
 */
package com.mirivan.ragerunner;

final class MainActivityRunnable implements Runnable
{
  @Override
  public final void run()
  {
    ((MainActivity)RageRunner.instance.getActivity()).showLevels();
  }
}
