/*
 * Handles taps on the player's own level list. Without a gamer id, it shows a toast and asks
 * MainActivity for one. Otherwise, for a verified level, it calls LevelService.voteLevel with the
 * file name and gamer id. It then shows a non-cancelable uploading dialog for the fragment's
 * callbacks to dismiss.
 */
package com.mirivan.ragerunner;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class UploadItemClickListener implements AdapterView.OnItemClickListener {

	final LevelsFragment fragment;

	UploadItemClickListener(final LevelsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View arg1, int index, long arg3) {
		final String gamerId = ((MainActivity) fragment.getActivity()).getGamerId();
		if (gamerId == null) {
			Toast.makeText(fragment.getActivity(), R.string.gamer_id, Toast.LENGTH_LONG).show();
			((MainActivity)fragment.getActivity()).requestGamerId();
		} else {
			fragment.selectedIndex = (int) arg3;
			final PersonalLevel level = (PersonalLevel) fragment.yourLevels.get(fragment.selectedIndex);
			// Unverified levels are ignored with no message.
			if (level.validated) {
				LevelService.voteLevel(LevelsFragment.apiClient, level.name, gamerId, fragment.listener);
				fragment.progressDialog = new ProgressDialog(fragment.getActivity());
				fragment.progressDialog.setTitle(R.string.uploading);
				fragment.progressDialog.setCancelable(false);
				fragment.progressDialog.show();
			}
		}
	}
}
