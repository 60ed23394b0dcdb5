package com.mirivan.ragerunner;

import android.app.AlertDialog;
import android.view.View;

final class SaveLevelDialogRunnable implements Runnable
  {
    @Override
    public final void run()
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(RageRunner.instance.getActivity());
      View localObject2 = RageRunner.instance.getActivity().getLayoutInflater().inflate(R.layout.popup, null);
      ((AlertDialog.Builder) localBuilder).setView(localObject2);
      localBuilder.setTitle("Save Level");
      localBuilder.setPositiveButton("OK", new SaveLevelClickListener(this));
      localBuilder.create().show();
    }
  }
