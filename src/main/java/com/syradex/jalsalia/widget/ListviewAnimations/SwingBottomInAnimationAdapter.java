/*
 * Gives the base animation adapter one animator per item view, which moves the view up from below
 * into place.
 */
package com.syradex.jalsalia.widget.ListviewAnimations;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Items swing in from below.
 */
public class SwingBottomInAnimationAdapter extends AnimationAdapter {
    public SwingBottomInAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    @Override
    public Animator[] getAnimators(ViewGroup parent, View view) {
        // Starts half the parent's measured height lower and moves to 0, e.g. an 800px parent
        // starts the item 400px down.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", parent.getMeasuredHeight() >> 1, 0)};
    }
}
