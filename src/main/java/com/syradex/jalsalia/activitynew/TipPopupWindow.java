/*
 * Shows one of three full-screen tip overlays, chosen by the type given at construction and
 * shifted down by a top padding of mPos pixels. show builds a fresh PopupWindow each time. Lifting
 * a touch anywhere on the overlay, or releasing the back key, closes it and reports the tip type
 * to the TipListener. The public dismiss closes it without notifying the listener, and because
 * mPopupWindow is created in show, that call must come after show.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.syradex.jalsalia.R;

public class TipPopupWindow {
    private static final int mipcaTip = R.layout.mipca_tip;
    private static final int brandTip = R.layout.brand_tip;
    private static final int nearTip = R.layout.near_tip;

    /**
     * Values accepted as the type argument. Any other value shows an empty overlay.
     */
    public static final int TIP_MIPCA = 1010;
    public static final int TIP_BRAND = 1011;
    public static final int TIP_NEAR  = 1012;
    PopupWindow mPopupWindow;
    Context mContext;
    TipListener mTipListener;
    /**
     * Top padding applied to the container, which positions the tip content vertically. It must be
     * set before show to take effect.
     */
    int mPos;
    private int mTipType;
    TipViewContainer mContainer;

    public int getPos() {
        return mPos;
    }

    public void setPos(int pos) {
        this.mPos = pos;
    }

    public TipPopupWindow(Context context, TipListener listener, int type, int pos) {
        mContext = context;
        mTipListener = listener;
        mTipType = type;
        this.mPos = pos;
    }


    /**
     * The popup is full screen, so Gravity.LEFT with zero offsets just anchors it to v's window.
     */
    public void show(View v) {
        initView();
        mPopupWindow.showAtLocation(v, Gravity.LEFT, 0 , 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private  void initView() {
        mContainer = new TipViewContainer(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mContainer.setPadding(0, mPos, 0, 0);

        if (mTipType == TIP_MIPCA) {
            mContainer.addView(inflater.inflate(mipcaTip, null), layoutParams);
        } else if(mTipType == TIP_BRAND) {
            // Only the brand and near tips get the tinted background, while the scan tip keeps the
            // container transparent.
            mContainer.setBackgroundColor(mContext.getResources().getColor(R.color.tip_bg_color));
            mContainer.addView(inflater.inflate(brandTip, null), layoutParams);
        } else if (mTipType == TIP_NEAR) {
            mContainer.setBackgroundColor(mContext.getResources().getColor(R.color.tip_bg_color));
            mContainer.addView(inflater.inflate(nearTip, null), layoutParams);
        }

        // The container needs focus so that its key listener receives the back key.
        mContainer.setFocusable(true);
        mContainer.setFocusableInTouchMode(true);
        mContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()
                        == KeyEvent.ACTION_UP) {
                    innerDismiss();
                }
                // Every key event is consumed, so no key reaches the window underneath while the
                // tip is shown.
                return true;
            }
        });
        mPopupWindow = new PopupWindow(mContainer, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.SortPopupWindowAnimation);
    }

    /**
     * The dismiss path used for user actions, which also notifies the listener with the tip type.
     */
    private   void innerDismiss() {
        mPopupWindow.dismiss();
        mTipListener.onTipDismiss(mTipType);
    }

   public interface TipListener {
        void onTipDismiss(int tipType);
    }

    private class TipViewContainer extends FrameLayout {
        public TipViewContainer(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                innerDismiss();
            }
            return true;
        }
    }
}
