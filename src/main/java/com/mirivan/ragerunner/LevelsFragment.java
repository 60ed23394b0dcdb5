/*
 * Shows two lists: community levels from the server and the player's own level files from local
 * storage. It passes itself as the ActivityCallback to LevelService; setEntries, downloadFinished
 * and uploadFinished close the progress dialog and update the lists. Community data is refetched
 * when the shared list is empty or the last refresh is over five minutes old; otherwise the cached
 * list is shown. An own level counts as verified when its MD5 matches the hash stored in the
 * activity's preferences under its file name.
 */
package com.mirivan.ragerunner;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;

public final class LevelsFragment extends Fragment implements ActivityCallback {
	private Button refreshButton;
	private Button playButton;
	private ListView communityList;
	private ListView yourList;
	private long lastRefresh;
	/**
	 * Static, so one HTTP client is shared by every fragment instance and by the click listeners.
	 */
	static AsyncHttpClient apiClient = new AsyncHttpClient();
	List yourLevels = new ArrayList();
	/**
	 * Shared with the click listeners, which create and show it before starting a request; the
	 * callbacks dismiss it.
	 */
	ProgressDialog progressDialog;
	ActivityCallback listener = this;	
	/**
	 * Row of the last clicked item. downloadFinished uses it to index LevelService.levels, and the
	 * upload listener uses it to index yourLevels.
	 */
	int selectedIndex;
	
	final void refreshLevels() {
		// Data counts as stale after 5*60*1000 = 300000 ms; a refresh at t=0 makes any call after
		// t=300000 refetch. lastRefresh starts at 0, so the first call is always stale.
		final boolean dirty = (lastRefresh + 5*60*1000) < System.currentTimeMillis();
		if (LevelService.levels.isEmpty() || dirty) {
			LevelService.fetchLevelList(apiClient, RageRunner.userId, listener);
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle("Downloading levels...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} else {
			// Fresh cached data goes straight to setEntries, with no dialog.
			setEntries(LevelService.levels);
		}
	}
	
	@Override
	public final void setEntries(List list) {
		// Stamped on every call, even when the list is null.
		lastRefresh = System.currentTimeMillis();
		// Guarded because the cached path reaches here without ever creating a dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// A null list leaves the previous adapter and click listener in place. Otherwise, the list
		// must be an ArrayList of Level, or the cast fails.
		if (list != null) {
	        final LevelAdapter adapter = new LevelAdapter(getActivity(), (ArrayList<Level>) list);
	        communityList.setAdapter(adapter);
	        communityList.setOnItemClickListener(new DownloadItemClickListener(LevelsFragment.this));
		}
	}
	
	@Override
	public final void downloadFinished(boolean succeeded) {
		// Unlike setEntries, this dismisses without a null check, so a dialog must have been
		// created before the download began, as DownloadItemClickListener does.
		progressDialog.dismiss();
		if (succeeded) {
			((Level) LevelService.levels.get(selectedIndex)).markDownloaded();
			((LevelAdapter) communityList.getAdapter()).notifyDataSetChanged();
		} else {
			Toast.makeText(getActivity(), R.string.server_failed, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public final void uploadFinished(boolean succeeded) {
		progressDialog.dismiss();
		if (!succeeded) {
			Toast.makeText(getActivity(), R.string.server_failed, Toast.LENGTH_LONG).show();
		} else {
			// Force a refresh from the server
			lastRefresh = 0;
			// With lastRefresh reset, refreshLevels always refetches.
			refreshLevels();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.levels, null, false);
		refreshButton = (Button) rootView.findViewById(R.id.buttonRefresh);
		playButton = (Button) rootView.findViewById(R.id.buttonPlay);
		communityList = (ListView) rootView.findViewById(R.id.listViewCommunity);
		yourList = (ListView) rootView.findViewById(R.id.listViewYours);
		
		refreshButton
				.setOnClickListener(new RefreshClickListener(LevelsFragment.this));
		playButton
				.setOnClickListener(new PlayClickListener(LevelsFragment.this));
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		
		// Every file in this folder is listed as one of the player's levels, verified or not.
		String mine = "/sdcard/RageRunner/Mine";
		File[] files = new File(mine).listFiles();
		if (files != null) {
			boolean keyVerified;
			for (File levelFile : files) {
				// The expected hash is read from the activity's private preferences, keyed by file
				// name. A missing entry leaves the level unverified.
				final String md5String = getActivity().getPreferences(Context.MODE_PRIVATE).getString(levelFile.getName(), null);
				keyVerified = false;
				if (md5String != null) {
					byte[] fileBytes = null;
					try {
						// A read failure leaves fileBytes null and the level unverified.
						fileBytes = IOUtils.toByteArray(new FileInputStream(levelFile));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (fileBytes != null) {
						final String currentMD5 = DigestUtils.md5Hex(fileBytes);
						// The hex text must match exactly, case included; md5Hex produces
						// lowercase.
						if (currentMD5.contentEquals(md5String)) {
							keyVerified = true;
						}
					}
				}
				final PersonalLevel newEntry = new PersonalLevel(levelFile.getName(), keyVerified, levelFile.lastModified());
				yourLevels.add(newEntry);
			}
			// The adapter is set only when the folder exists. Without the folder, the own-level
			// list gets no adapter.
			final PersonalLevelAdapter adapter = new PersonalLevelAdapter(getActivity(), (ArrayList<PersonalLevel>) yourLevels);
			yourList.setAdapter(adapter);
		}
		
		// Runs after communityList is bound, because setEntries writes to it.
		refreshLevels();

		yourList.setOnItemClickListener(new UploadItemClickListener(LevelsFragment.this));
		
		((MainActivity) getActivity()).requestGamerId();
		return rootView;
	}
}
