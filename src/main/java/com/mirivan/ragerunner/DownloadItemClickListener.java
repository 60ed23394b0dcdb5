/*
 * Handles taps on the community level list. When the tapped level is not yet downloaded, it starts
 * the download through LevelService with the fragment as callback and shows a non-cancelable
 * progress dialog on the fragment, which the fragment's downloadFinished dismisses.
 */
package com.mirivan.ragerunner;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

final class DownloadItemClickListener implements AdapterView.OnItemClickListener {

	final LevelsFragment fragment;

	DownloadItemClickListener(final LevelsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View arg1, int index, long arg3) {
		// Stored so that downloadFinished can mark this row once the download finishes.
		fragment.selectedIndex = (int) arg3;
		// Already-downloaded rows do nothing. The row id equals the position here, because
		// ArrayAdapter, which LevelAdapter extends, returns the position as the item id.
		if (!((Level) LevelService.levels.get(fragment.selectedIndex)).downloaded) {
			LevelService.downloadLevel(LevelsFragment.apiClient, ((Level) LevelService.levels.get(fragment.selectedIndex)).id.longValue(), fragment.listener);
			fragment.progressDialog = new ProgressDialog(fragment.getActivity());
			fragment.progressDialog.setTitle(R.string.downloading);
			fragment.progressDialog.setCancelable(false);
			fragment.progressDialog.show();
		}
	}
}
