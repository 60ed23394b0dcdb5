/*
 * Dialog button handler that finishes the runner's activity, whichever button was pressed.
 */
package com.mirivan.ragerunner;

import android.content.DialogInterface;

final class ExitClickListener
  implements DialogInterface.OnClickListener
{
  final RageRunner runner;

  ExitClickListener(RageRunner runner)
  {
    this.runner = runner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.runner.getActivity().finish();
  }
}
