/*
 * Play button handler; it casts the host to MainActivity, so the fragment must be attached to one.
 */
package com.mirivan.ragerunner;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {

	final LevelsFragment fragment;

	PlayClickListener(final LevelsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		((MainActivity) fragment.getActivity()).startGame();
	}
}
