package com.mirivan.ragerunner;

import android.util.Log;

import com.a.a.a.i;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LevelListHandler extends i {
	
    final ActivityCallback callback;
	
	LevelListHandler(ActivityCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void a() {
		callback.setEntries(null);
	}

	@Override
	public final void a(Throwable error) {
        callback.setEntries(null);
	}

	@Override
	public final void a(JSONObject response) {
        Log.i("LevelStorage", "Got list of levels");
        JSONArray levelList = null;
        JSONObject player = null;
        player = response.optJSONObject("player");
        levelList = response.optJSONArray("levels");
        if (levelList != null)
        {
	        try {
                Level.parseLevelList(levelList);
				if (player != null)
				    Level.parseVotes(player);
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
