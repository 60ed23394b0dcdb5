/*
 * Caches the five child views of one level row so LevelAdapter can rebind recycled rows without
 * lookups.
 */
package com.mirivan.ragerunner;

import android.widget.ImageView;
import android.widget.TextView;

public final class LevelViewHolder {
	public TextView nameView;
	public TextView dateView;
	public TextView likesView;
	public TextView hatesView;
	public ImageView downloadedIcon;
}
