package com.syradex.jalsalia.widget.ListviewAnimations;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Adapter decorator that animates item views the first time they appear in the list.
 */
public abstract class AnimationAdapter extends com.nhaarman.listviewanimations.appearance.AnimationAdapter {
    protected AnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    public void setListView(AbsListView listView) {
        setAbsListView(listView);
    }
}
