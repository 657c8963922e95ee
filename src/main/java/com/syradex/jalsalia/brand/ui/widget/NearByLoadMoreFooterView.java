/*
 * Footer for a load-more list. The load-more container calls the LoadMoreUIHandler methods as the
 * paging state changes, and each one toggles the footer, its hint text and its progress view.
 * After an error, tapping the footer switches it back to the loading look and forwards the error
 * code to OnLoadErrorClickListener.
 */
package com.syradex.jalsalia.brand.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;

import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreUIHandler;

public class NearByLoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {
    private TextView mTextView;
    private View mProgressWheel;
    private OnLoadErrorClickListener mOnLoadErrorClickListener;
    /**
     * Text shown when loading ends with no more pages but some rows exist. It defaults to the
     * library string and can be replaced with setLoadFinishStr.
     */
    private String mLoadFinishStr;


    public NearByLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public NearByLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearByLoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loadmore_footer, this);
        mTextView = (TextView) findViewById(R.id.loadmore_footer_hint_textview);
        mProgressWheel = findViewById(R.id.loadmore_footer_progressbar);
        mLoadFinishStr = getContext().getResources().getString(R.string.cube_views_load_more_loaded_no_more);
    }

    public void setLoadFinishStr(String loadFinishStr) {
        this.mLoadFinishStr = loadFinishStr;
    }

    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.GONE);
        mProgressWheel.setVisibility(View.VISIBLE);
    }

    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        mProgressWheel.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.VISIBLE);
        // Three outcomes: more pages shows the to-load-more hint; no more pages and empty hides
        // the whole footer; no more pages with rows shows mLoadFinishStr.
        if (!hasMore) {
            if (empty) {
                setVisibility(View.GONE);
                mTextView.setText(R.string.cube_views_load_more_loaded_empty);
            } else {
                mTextView.setText(mLoadFinishStr);
            }
        } else {
            mTextView.setText(R.string.cube_views_load_more_to_load_more);
        }
    }

    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        mTextView.setText(R.string.cube_views_load_more_click_to_load_more);
        mTextView.setVisibility(View.VISIBLE);
    }

    public void onLoadError(LoadMoreContainer container, final int errorCode, String errorMessage) {
        setVisibility(View.GONE);
        mProgressWheel.setVisibility(View.GONE);
        mTextView.setText(errorMessage);
        // The listener stays installed through later state changes and only receives taps while
        // the footer is visible again. It first calls onLoading, which ignores its container
        // argument, so null is passed.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NearByLoadMoreFooterView.this.onLoading(null);
                if (null != mOnLoadErrorClickListener) {
                    mOnLoadErrorClickListener.onLoadErrorClick(v, errorCode);
                }
            }
        });
    }

    /**
     * Optional. When it is unset, a tap after an error only switches the footer to its loading
     * look.
     */
    public void setOnLoadErrorClickListener(OnLoadErrorClickListener onLoadErrorClickListener) {
        this.mOnLoadErrorClickListener = onLoadErrorClickListener;
    }

    public interface OnLoadErrorClickListener {
        void onLoadErrorClick(View view, int errorCode);
    }
}
