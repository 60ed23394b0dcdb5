package com.mirivan.ragerunner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

final class SaveLevelClickListener
  implements DialogInterface.OnClickListener
{
  SaveLevelClickListener(SaveLevelDialogRunnable saveLevelDialogRunnable)
  {
    this.saveDialog = saveLevelDialogRunnable;
  }

  private final SaveLevelDialogRunnable saveDialog;
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AlertDialog localAlertDialog = (AlertDialog)paramDialogInterface;
    String str = ((EditText)localAlertDialog.findViewById(R.id.filename)).getText().toString();
    RageRunner.instance.onSendInput(str);
  }
}
