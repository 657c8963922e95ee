package com.velrara.sdk.uilib.widget.PullToNext;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * The fragments shown one below the other by a PullToNextLayout.
 */
public class PullToNextAdapter {
    final FragmentManager fragmentManager;
    final ArrayList<Fragment> fragments;

    public PullToNextAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }
}
