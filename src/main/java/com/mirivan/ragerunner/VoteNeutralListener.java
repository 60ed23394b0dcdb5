/*
 * Handles the neutral vote button by closing the dialog without sending any rating.
 */
package com.mirivan.ragerunner;

import android.content.DialogInterface;

final class VoteNeutralListener implements DialogInterface.OnClickListener {
    final VoteDialogRunner parent;
    
    VoteNeutralListener(VoteDialogRunner parent)
    {
        this.parent = parent;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
