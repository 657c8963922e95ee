package com.syradex.jalsalia.widget.Wheel;

import android.view.View;

public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The view of item index, reusing convertView when it is not null.
     */
    View getItem(int index, View convertView);
}
