/*
 * Hands the fragment manager and fragment list unchanged to the uilib PullToNextAdapter and adds
 * nothing.
 */
package com.velrara.sdk.product.ui.widget.PullToNext;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class PullToNextAdapter extends com.velrara.sdk.uilib.widget.PullToNext.PullToNextAdapter {
    public PullToNextAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager, fragments);
    }
}
