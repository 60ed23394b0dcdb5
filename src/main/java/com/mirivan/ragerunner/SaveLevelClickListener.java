/*
 * OK handler for the save-level dialog: it reads the text of the filename EditText inside the
 * dialog and passes it to RageRunner.instance.onSendInput.
 */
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
  public final void onClick(DialogInterface dialog, int which)
  {
    AlertDialog alertDialog = (AlertDialog)dialog;
    // The field is looked up in the dialog itself, so the inflated popup layout must contain
    // R.id.filename.
    String fileName = ((EditText)alertDialog.findViewById(R.id.filename)).getText().toString();
    RageRunner.instance.onSendInput(fileName);
  }
}
