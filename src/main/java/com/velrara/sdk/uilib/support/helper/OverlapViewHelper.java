/*
 * Shows a case view on top of a data view. The first showCaseLayout replaces the data view in its
 * parent with a FrameLayout, at the same index and with the same layout params, and puts the data
 * view inside it at full size. Later calls only swap the case view stacked above it. restoreLayout
 * removes the case view, and getCurrentView reports whichever view is on top.
 */
package com.velrara.sdk.uilib.support.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays a case view over the data view: on first use the data view is wrapped, at its place in its
 * parent, in a FrameLayout that then holds the data view and the case view on top of it.
 */
public class OverlapViewHelper implements ICaseViewHelper {

    private final View mDataView;
    private FrameLayout mFrame;
    private View mCaseView;

    public OverlapViewHelper(View view) {
        mDataView = view;
    }

    @Override
    public View getDataView() {
        return mDataView;
    }

    @Override
    public void showCaseLayout(int layoutId) {
        showCaseLayout(inflate(layoutId));
    }

    @Override
    public void showCaseLayout(View view) {
        // The wrap happens once: mFrame stays non-null, so the data view is never moved back into
        // its first parent. If the data view has no parent, the frame is built but attached
        // nowhere.
        if (mFrame == null) {
            mFrame = new FrameLayout(getContext());
            ViewGroup parent = (ViewGroup) mDataView.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(mDataView);
                ViewGroup.LayoutParams lp = mDataView.getLayoutParams();
                parent.removeViewAt(index);
                parent.addView(mFrame, index, lp);
            }
            mFrame.addView(mDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Showing the same view again does nothing. A different view first clears the previous
        // case view, then is detached from any parent it has, since a view that has a parent can't
        // be added to another.
        if (mCaseView != view) {
            restoreLayout();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCaseView = view;
        }
    }

    @Override
    public void restoreLayout() {
        if (mFrame != null && mCaseView != null) {
            mFrame.removeView(mCaseView);
        }
        mCaseView = null;
    }

    @Override
    public Context getContext() {
        return mDataView.getContext();
    }

    @Override
    public View inflate(int layoutId) {
        // With no root given, the layout's own XML layout params are not applied; the frame gives
        // it MATCH_PARENT on both sides instead.
        return LayoutInflater.from(getContext()).inflate(layoutId, null, false);
    }

    @Override
    public View getCurrentView() {
        return mCaseView != null ? mCaseView : mDataView;
    }
}
