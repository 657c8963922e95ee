/*
 * Button-like layout that swaps its label for a progress bar while loading and can show a page
 * index label. init reads text and colors from the LoadingButton attributes. startLoading posts a
 * runnable that advances the bar every 100 ms, and unLoading, loadingFailed and loadingSuccess
 * each stop it and restore the label. The runnable is removed on detach and posted again on attach
 * if still loading. setEnabled switches label and index between enabled and disabled colors.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.synerel.sdk.base.adapter.ViewHolderUtil;

public class LoadingButton extends LinearLayout {

    ProgressBar bar;
    TextView textView;
    View mView;
    LayoutInflater inflater;
    LinearLayout layout;
    private TextView mPageIndex;
    private int mEnableTxtColor;
    private int mDisableTxtColor;
    private int mIndexColor;

    public void setEnableTxtColor(int enableTxtColor) {
        mEnableTxtColor = enableTxtColor;
    }

    public void setDisableTxtColor(int disableTxtColor) {
        mDisableTxtColor = disableTxtColor;
    }


    private Context mContext;

    /**
     * This constructor runs init with no attributes, so the default text and colors apply.
     */
    public LoadingButton(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.loading_button, this, true);

        bar = (ProgressBar) mView.findViewById(R.id.bar);
        // Determinate from 0 to 100, so the runnable's steps of 10 show as a filling bar.
        bar.setIndeterminate(false);
        bar.setMax(100);
        bar.setProgress(0);

        textView = (TextView) mView.findViewById(R.id.text);
        mPageIndex = (TextView) ViewHolderUtil.get(mView,R.id.page_index);
        // Attributes are read by index, so 0 to 4 must match the styleable's order: text, enabled
        // color, disabled color, index color, index text.
        TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.LoadingButton);
        if (typedArray!=null){
            String txt= typedArray.getString(0);
            if (!TextUtils.isEmpty(txt))textView.setText(txt);
            // All three colors default to white when the attribute is absent.
            mEnableTxtColor=typedArray.getColor(1,getResources().getColor(android.R.color.white));
            mDisableTxtColor=typedArray.getColor(2,getResources().getColor(android.R.color.white));
            mIndexColor=typedArray.getColor(3,getResources().getColor(android.R.color.white));
            mPageIndex.setTextColor(mIndexColor);

            String index=typedArray.getString(4);
            // The index label is only ever made visible here, never hidden, so without an index it
            // keeps its layout visibility; its text is set either way.
            if (!TextUtils.isEmpty(index)) mPageIndex.setVisibility(VISIBLE);
            mPageIndex.setText(index);
            typedArray.recycle();
        }
    }


    Handler handler = new Handler();
    int progress = 0;
    private boolean mLoading;
    /**
     * Never started as a thread; only its Runnable is posted to handler, so each tick runs on the
     * thread that created the view.
     */
    Thread mLoadingThread = new Thread(new Runnable() {

        // Lives in the runnable, so startLoading does not reset it: the bar is set to 0, but the
        // next tick resumes from the old count.
        int i = 0;

        @Override
        public void run() {
            i += 10;
            bar.setProgress(i);
            // After 100 the counter wraps, e.g. ticks show 90, 100, then 10; a full sweep takes
            // ten ticks, about one second.
            if (i == 100) {
                i = 0;
            }

            // Reposts itself, so the loop runs until removeCallbacks is called by a stop method or
            // on detach.
            handler.postDelayed(mLoadingThread, 100);

        }
    });

    public void startLoading() {
        textView.setVisibility(GONE);
        bar.setProgress(0);
        bar.setVisibility(VISIBLE);

        mLoading = true;
        // Calling startLoading twice posts two self-reposting copies, so the bar advances twice as
        // often until removeCallbacks clears both.
        handler.post(mLoadingThread);
    }

    public void unLoading() {
        mLoading = false;
        handler.removeCallbacks(mLoadingThread);
        bar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
    }

    public void loadingFailed() {
        mLoading = false;
        handler.removeCallbacks(mLoadingThread);
        bar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
    }

    public void loadingSuccess() {
        mLoading = false;
        handler.removeCallbacks(mLoadingThread);
        bar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoading) {
            // Removing before posting keeps a single copy of the loop running after reattaching.
            handler.removeCallbacks(mLoadingThread);
            handler.post(mLoadingThread);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(mLoadingThread);
        super.onDetachedFromWindow();
    }


    public void setText(String str) {
        // Null or empty text is ignored and leaves visibility as it was.
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
            textView.setVisibility(VISIBLE);
        }

    }

    public void setText(int flag) {
        // Takes a string resource id, not a number to display.
        textView.setText(flag);
        textView.setVisibility(VISIBLE);

    }

    public void setTextColor(int color) {
        textView.setTextColor(color);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled){
            // 0 is treated as unset and keeps the current color; since init defaults to white, it
            // only arises from a setter or a transparent attribute.
            if (mEnableTxtColor!=0) {
                textView.setTextColor(mEnableTxtColor);
                mPageIndex.setTextColor(mIndexColor);
            }
        }else{
            if (mDisableTxtColor!=0) {
                // The index label takes the disabled text color too and gets mIndexColor back when
                // enabled.
                textView.setTextColor(mDisableTxtColor);
                mPageIndex.setTextColor(mDisableTxtColor);
            }
        }

    }

    public void setPageIndex(String index){
        showPageIndex();
        mPageIndex.setText(index);
    }

    public void hidePageIndex(){
        // INVISIBLE keeps the label's space in the layout, unlike GONE.
        mPageIndex.setVisibility(INVISIBLE);
    }

    public void showPageIndex(){
        mPageIndex.setVisibility(VISIBLE);
    }

}
