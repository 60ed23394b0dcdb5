/*
 * Handles the negative vote button. It rates the dialog's level as bad for the current player,
 * with the level id parsed from the level name, then closes the dialog.
 */
package com.mirivan.ragerunner;

import android.content.DialogInterface;

final class VoteNegativeListener implements DialogInterface.OnClickListener {
    final VoteDialogRunner parent;
    
    VoteNegativeListener(VoteDialogRunner parent)
    {
        this.parent = parent;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        LevelService.rateLevel(RageRunner.httpClient, Level.parseLevelId(parent.levelName), false, RageRunner.playerId);
        dialog.dismiss();
    }
}
