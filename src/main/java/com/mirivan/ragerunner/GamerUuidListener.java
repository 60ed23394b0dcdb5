/*
 * Stores the gamer UUID returned by the console API in the activity and in both static RageRunner
 * ids, or sets all three to null when the request fails.
 */
package com.mirivan.ragerunner;

import tv.zalvetra.console.api.CancelIgnoringOuyaResponseListener;

final class GamerUuidListener extends CancelIgnoringOuyaResponseListener {
    final MainActivity activity;
    
    GamerUuidListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        activity.gamerUuid = RageRunner.userId = RageRunner.playerId = null;
    }

    @Override
    public final void onSuccess(Object result) {
        activity.gamerUuid = RageRunner.userId = RageRunner.playerId = (String) result;
    }
}
