/*
 * Parses the level-list response into the shared level list, applying the player's votes when the
 * response has them, and hands LevelService.levels to the activity callback. A failed request or a
 * JSON parse error hands null instead.
 */
package com.mirivan.ragerunner;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LevelListHandler extends JsonHttpResponseHandler {
	
    final ActivityCallback callback;
	
	LevelListHandler(ActivityCallback callback) {
		// A body that is not JSON counts as an answer that is not a JSON object, not as a failure.
		super(false);
		this.callback = callback;
	}

	@Override
	public final void onFinish() {
		callback.setEntries(null);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        callback.setEntries(null);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("LevelStorage", "Got list of levels");
        JSONArray levelList = null;
        JSONObject player = null;
        // The opt methods return null for a missing or mistyped key rather than throwing. Without
        // a "levels" array, this method never calls the callback.
        player = response.optJSONObject("player");
        levelList = response.optJSONArray("levels");
        if (levelList != null)
        {
	        try {
                Level.parseLevelList(levelList);
				if (player != null)
				    Level.parseVotes(player);
	            // The callback gets the shared static list itself, not a copy made here.
	            callback.setEntries(
	                    LevelService.levels
	            );
	        } catch (JSONException e) {
	            Log.i("LevelStorage", "Error parsing levels/player");
	            callback.setEntries(null);
	        }
        }
	}
}
