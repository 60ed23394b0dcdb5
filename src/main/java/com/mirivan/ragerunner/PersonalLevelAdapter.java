/*
 * Binds PersonalLevel items to rows of the personal level list. Each row shows the name, a
 * formatted date and a validation label coloured green or red. A row is inflated only when Android
 * passes no view to reuse. Its three text views are then cached in a PersonalLevelViewHolder kept
 * as the view's tag, so recycled rows skip the lookups.
 */
package com.mirivan.ragerunner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class PersonalLevelAdapter extends ArrayAdapter {
    private ArrayList levels;
    private Activity activity;
    /**
     * A single formatter is shared by all instances, and the long date is formatted as
     * milliseconds since the epoch. SimpleDateFormat is not thread-safe, and sharing it relies on
     * getView running on the UI thread.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy HH:mm:ss");

    public PersonalLevelAdapter(Activity activity, ArrayList levels) {
        // The base class uses the second argument only in its own getView, which this class
        // replaces, so this id does not shape the rows.
        super(activity, R.id.listViewYours, levels);
        this.levels = levels;
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PersonalLevelViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater vi = 
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.personal_level_list_item, null);
            holder = new PersonalLevelViewHolder();
            holder.nameView 		 = (TextView) convertView.findViewById(R.id.textViewPersonalName);
            holder.dateView 		 = (TextView) convertView.findViewById(R.id.textViewPersonalDate);
            holder.validationView 	 = (TextView) convertView.findViewById(R.id.textViewValidation);
            convertView.setTag(holder);
        } else {
            holder = (PersonalLevelViewHolder) convertView.getTag();
        }
        PersonalLevel i = (PersonalLevel) levels.get(position);
        // A null entry leaves a recycled row showing whatever it displayed last.
        if (i != null) {
            holder.nameView.setText(i.name);
            holder.dateView.setText(dateFormat.format(i.date));
            if (i.validated)
            {
                holder.validationView.setText(R.string.validated);
                holder.validationView.setTextColor(activity.getResources().getColor(android.R.color.holo_green_light));
            }
            else
            {
                holder.validationView.setText(R.string.not_validated);
                holder.validationView.setTextColor(activity.getResources().getColor(android.R.color.holo_red_light));
            }
        }
        return convertView;
    }
}
