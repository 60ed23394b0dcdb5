/*
 * Refresh button handler; refreshLevels refetches only when the cache is empty or stale.
 */
package com.mirivan.ragerunner;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	final LevelsFragment fragment;

	RefreshClickListener(final LevelsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.refreshLevels();
	}
}
