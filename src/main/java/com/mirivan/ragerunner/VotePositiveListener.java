/*
 * Handles the positive vote button. It closes the dialog, then rates the dialog's level as good
 * for the current player, with the level id parsed from the level name.
 */
package com.mirivan.ragerunner;

import android.content.DialogInterface;

final class VotePositiveListener implements DialogInterface.OnClickListener {
    final VoteDialogRunner parent;
    
    VotePositiveListener(VoteDialogRunner parent)
    {
        this.parent = parent;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LevelService.rateLevel(RageRunner.httpClient, Level.parseLevelId(parent.levelName), true, RageRunner.playerId);
    }
}
