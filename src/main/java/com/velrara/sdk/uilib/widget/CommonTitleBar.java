/*
 * Builds a title bar by inflating a fixed frame that holds three ViewStubs (left, middle, right).
 * Each stub is filled from a layout resource, given either as an XML attribute at construction or
 * later through a setter. The middle title text from XML is applied only after the stubs are
 * inflated, because the title view is searched for in the whole inflated tree. Once the bar is
 * filled, callers reach its inflated children by id through getView and setViewClickListener.
 */
package com.velrara.sdk.uilib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.velrara.sdk.uilib.R;

/**
 * Desction:通用的头部TitleBar。
 */
public class CommonTitleBar extends LinearLayout {

    /**
     * Layout resource ids for each side; 0 means none was given, and init then leaves the matching
     * stub uninflated.
     */
    private int mLeftLayout;
    private int mRightLayout;
    private int mMiddleLayout;

    private ViewStub mLeftStub;
    private ViewStub mRightStub;
    private ViewStub mMiddleStub;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The stubs can only be looked up after this inflate, because they live in
        // common_title_bar, not in the caller's XML.
        inflate(getContext(), R.layout.common_title_bar, this);
        mLeftStub = ViewHolderUtil.get(this, R.id.left_stub);
        mMiddleStub = ViewHolderUtil.get(this, R.id.middle_stub);
        mRightStub = ViewHolderUtil.get(this, R.id.right_stub);
        if (null != attrs) { // 初始化Layout
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
            mLeftLayout = typedArray.getResourceId(R.styleable.CommonTitleBar_titleBar_leftStub, 0);
            mRightLayout = typedArray.getResourceId(R.styleable.CommonTitleBar_titleBar_rightStub, 0);
            mMiddleLayout = typedArray.getResourceId(R.styleable.CommonTitleBar_titleBar_middleStub, 0);
            if (mLeftLayout != 0) {
                mLeftStub.setLayoutResource(mLeftLayout);
                mLeftStub.inflate();
            }

            if (mRightLayout != 0) {
                mRightStub.setLayoutResource(mRightLayout);
                mRightStub.inflate();
            }
            if (mMiddleLayout != 0) {
                mMiddleStub.setLayoutResource(mMiddleLayout);
                mMiddleStub.inflate();
            }

            // Read after the stubs are inflated so that a title_tv supplied by any inflated side
            // layout can be found; if no such view exists the title is ignored.
            String middlTitle = typedArray.getString(R.styleable.CommonTitleBar_titleBar_middleTitle);
            if (!TextUtils.isEmpty(middlTitle)) {
                TextView txt = ViewHolderUtil.get(this, R.id.title_tv);
                if (txt != null) {
                    txt.setText(middlTitle);
                }
            }
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setLeftLayout(int layout) {
        mLeftLayout = layout;
        // A ViewStub replaces itself when it inflates, so each side can be filled only once:
        // calling this after the XML attribute or an earlier call has already inflated the left
        // side throws IllegalStateException. The right and middle setters follow the same rule.
        mLeftStub.setLayoutResource(mLeftLayout);
        mLeftStub.inflate();
    }

    public void setRightLayout(int layout) {
        mRightLayout = layout;
        mRightStub.setLayoutResource(layout);
        mRightStub.inflate();
    }

    public void setMiddleLayout(int layout) {
        mMiddleLayout = layout;
        mMiddleStub.setLayoutResource(layout);
        mMiddleStub.inflate();
    }

    /**
     * 给CommonTitleBar 中的View 设置点击事件
     *
     * @param id
     * @param listener
     */
    public void setViewClickListener(int id, OnClickListener listener) {
        // The id must exist in this bar's tree, which includes content from inflated stubs;
        // otherwise findViewById returns null.
        View v = findViewById(id);
        v.setOnClickListener(listener);
    }

    /**
     * 获取View
     *
     * @param id
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int id) {
        return ViewHolderUtil.get(this, id);
    }

}
