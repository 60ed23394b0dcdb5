/*
 * Caches the three text views of one personal level row so recycled rows skip findViewById.
 */
package com.mirivan.ragerunner;

import android.widget.TextView;

public final class PersonalLevelViewHolder {
    public TextView nameView;
    public TextView dateView;
    public TextView validationView;
}
