/*
 * Models one community level from the server's JSON and parses server responses into shared static
 * state. parseLevelList refills LevelService.levels and marks entries whose file already exists in
 * the local community folder; parseVotes replaces the votesByUser map. Local level files are named
 * name-id.hcs, and buildFileName and parseLevelId convert between that form and the id.
 */
package com.mirivan.ragerunner;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Level {
	Long id;
	String name;
	String author;
	String date;
	int playCount;
	int likes;
	int hates;
	boolean official;
	String md5sum;
	boolean downloaded;

	/**
	 * Maps user id keys to vote booleans; parseVotes replaces it as a whole.
	 */
	static Map votesByUser = new HashMap(25);

	private Level(Long id, String name, String author, String date, int playCount, int likes, int hates, boolean official,
			String md5sum) {
		this.id = id;
		this.name = name;
		this.author = author;
		this.date = date;
		this.playCount = playCount;
		this.likes = likes;
		this.hates = hates;
		this.official = official;
		this.md5sum = md5sum;
	}
	
	/**
	 * Takes the text between the last '-' and the last '.hcs', so names may contain dashes. For
	 * example, "a-b-42.hcs" gives 42. A name lacking '.hcs' makes subSequence throw, and
	 * non-digits make parseLong throw.
	 */
	public static Long parseLevelId(String fileName) {
		return Long.parseLong((String) fileName.subSequence(fileName.lastIndexOf("-") + 1, fileName.lastIndexOf(".hcs")));
	}
	
	/**
	 * Inverse of parseLevelId: ("cave", 42) gives "cave-42.hcs".
	 */
	public static String buildFileName(String name, Long id) {
		return name + "-" + id + ".hcs";
	}

	static void parseLevelList(JSONArray levelList) throws JSONException {
		// listFiles returns null when the folder is missing. That leaves cachedFiles null, so no
		// level is marked downloaded.
		final File[] files = (new File("/sdcard/RageRunner/Community")).listFiles();
		List<String> cachedFiles = null;
		if (files != null) {
			cachedFiles = new ArrayList();
			for (File f : files) {
				cachedFiles.add(f.getName());
			}
		}
		
		// Cleared before refilling, so the list holds only this response's levels, in server
		// order. A JSONException on any entry stops the loop and leaves the list partly filled.
		LevelService.levels.clear();
		for (int i = 0; i < levelList.length(); i++) {
			final JSONObject entry = levelList.getJSONObject(i);
			if (entry != null) {
				final Long id = entry.getLong("id");
				final String name = entry.getString("name");
				final Level newEntry = new Level(id, name,
						entry.getString("author"), entry.getString("date"),
						entry.getInt("playCount"), entry.getInt("likes"),
						entry.getInt("hates"), entry.getBoolean("isOfficial"),
						entry.getString("md5sum"));
				// Downloaded means a file with exactly the built name exists. Checksums are not
				// compared here.
				if (cachedFiles != null && cachedFiles.contains(Level.buildFileName(name, id))) {
					newEntry.markDownloaded();
				}
				LevelService.levels.add(newEntry);
			}
		}
		Log.i("Level", "parsed " + LevelService.levels.size() + " levels");
	}
	
	/**
	 * Builds the new vote map completely from the "votes" object, mapping each key to its boolean.
	 * Only then does it replace votesByUser, so the old map stays in place until the new one is
	 * done.
	 */
	static void parseVotes(JSONObject jsonObject) throws JSONException {
		final JSONObject votes = jsonObject.getJSONObject("votes");
		if (votes != null) {
			final Map voteIndex = new HashMap(25);
			Iterator itr = votes.keys();
			while (itr.hasNext()) {
				final String userId = (String) itr.next();
				voteIndex.put(userId, votes.getBoolean(userId));
			}
			votesByUser = voteIndex;
		}
		Log.i("Level", "parsed " + votesByUser.size() + " votes");
	}

	public final void markDownloaded() {
		downloaded = true;
	}
}
