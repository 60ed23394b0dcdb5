/*
 * Builds and shows a "Save Level" dialog from the popup layout, with an OK button handled by
 * SaveLevelClickListener. Because it creates and shows Android views, it must run on the UI
 * thread.
 */
package com.mirivan.ragerunner;

import android.app.AlertDialog;
import android.view.View;

final class SaveLevelDialogRunnable implements Runnable
  {
    @Override
    public final void run()
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(RageRunner.instance.getActivity());
      View popup = RageRunner.instance.getActivity().getLayoutInflater().inflate(R.layout.popup, null);
      localBuilder.setView(popup);
      localBuilder.setTitle("Save Level");
      localBuilder.setPositiveButton("OK", new SaveLevelClickListener(this));
      localBuilder.create().show();
    }
  }
