package com.mirivan.ragerunner;

import android.content.DialogInterface;

final class ExitClickListener
  implements DialogInterface.OnClickListener
{
  final RageRunner runner;

  ExitClickListener(RageRunner paramRageRunner)
  {
    this.runner = paramRageRunner;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.runner.getActivity().finish();
  }
}
