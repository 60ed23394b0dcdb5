/*
 * Builds and shows the vote dialog for one level on RageRunner's activity. The dialog cannot be
 * cancelled, so it closes only through one of its three buttons: rate good, rate bad, or close
 * without rating.
 */
package com.mirivan.ragerunner;

import android.app.AlertDialog;

final class VoteDialogRunner implements Runnable {
    final String levelName;
    
    VoteDialogRunner(String levelName)
    {
        this.levelName = levelName;
    }

    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RageRunner.instance.getActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.vote_title);
        builder.setMessage(R.string.vote_message);
        builder.setPositiveButton(R.string.vote_positive, new VotePositiveListener(this));
        builder.setNegativeButton(R.string.vote_negative,
        new VoteNegativeListener(this));
        builder.setNeutralButton(R.string.vote_neutral, new VoteNeutralListener(this));
        builder.show();
    }
}
