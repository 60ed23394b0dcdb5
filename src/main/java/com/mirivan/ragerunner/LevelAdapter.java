/*
 * Binds Level objects to rows of the community list. It inflates level_list_item and caches the
 * row's child views in a LevelViewHolder stored as the row's tag, so recycled rows skip
 * findViewById. Each row shows the name, a formatted date, like and hate counts, and a checkmark
 * or download icon chosen by the level's downloaded flag.
 */
package com.mirivan.ragerunner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class LevelAdapter extends ArrayAdapter<Level> {

	private ArrayList<Level> levels;
	private Activity activity;
	/**
	 * SimpleDateFormat is not thread-safe, so this shared static instance relies on getView
	 * running on the UI thread.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy HH:mm:ss");
	
	public LevelAdapter(Activity activity, ArrayList<Level> items) {
		super(activity, R.id.listViewCommunity, items);
		this.levels = items;
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LevelViewHolder holder;
		// No row to reuse: inflate one and keep its views in a holder set as the tag.
		if (convertView == null) {
			final LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.level_list_item, null);
			holder = new LevelViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
			holder.dateView = (TextView) convertView.findViewById(R.id.textViewDate);
			holder.likesView = (TextView) convertView.findViewById(R.id.textViewLikes);
			holder.hatesView = (TextView) convertView.findViewById(R.id.textViewHates);
			holder.downloadedIcon = (ImageView) convertView.findViewById(R.id.imageDownloaded);
			convertView.setTag(holder);
		} else {
			holder = (LevelViewHolder) convertView.getTag();
		}

		final Level level = levels.get(position);
		
		if (level != null) {
	        holder.nameView.setText(level.name);
	        // level.date holds epoch milliseconds as text. Long.parseLong throws on anything
	        // non-numeric.
	        final Date date = new Date(Long.parseLong(level.date));
	        holder.dateView.setText(dateFormat.format(date));
	        // Concatenating with "" turns the int into text. Passing the bare int would select the
	        // resource-id overload of setText.
	        holder.likesView.setText(level.likes+"");
	        holder.hatesView.setText(level.hates+"");
	        // Both branches set the icon, so a recycled row never keeps the previous level's icon.
	        if (level.downloaded) {
	        	holder.downloadedIcon.setImageResource(R.drawable.checkmark);
	        } else {
	        	holder.downloadedIcon.setImageResource(R.drawable.download);
	        }
		}
		return convertView;
	}
}
