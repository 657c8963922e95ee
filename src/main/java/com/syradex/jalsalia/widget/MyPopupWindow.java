/*
 * Full-screen popup that hosts a given view at the bottom of a shared frame layout with a dimming
 * overlay. getInstance inflates the frame, pins its content container to the bottom and adds the
 * view. showAtLocation fades the overlay in after 200 ms. dismiss fades it out while sliding the
 * content down by its own height, then closes the window. A click on the pop_frame view dismisses
 * only while the focusable field is true; the content container shares the listener, so taps on it
 * are consumed without dismissing.
 */
package com.syradex.jalsalia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syradex.jalsalia.R;

public class MyPopupWindow extends PopupWindow implements View.OnClickListener {

    View frameView;
    boolean focusable = true;
    Context mContext;

    View contentView;
    View mParent;
    View zhezhao;

    public MyPopupWindow(View v, int width, int height, boolean focusable) {
        super(v, width, height, false);
        frameView = v;
        frameView.setOnClickListener(this);
        // Both views must exist in the frame layout: a missing pop_content makes the next line
        // throw, while a missing overlay makes dismiss close at once.
        contentView = frameView.findViewById(R.id.pop_content);
        contentView.setOnClickListener(this);
        zhezhao = frameView.findViewById(R.id.zhezhao);
        // Window focus is separate from the focusable field, which only gates dismiss-on-tap in
        // onClick.
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim);
        setBackgroundDrawable(new BitmapDrawable());

    }


    public static MyPopupWindow getInstance(Context context, View view) {
        RelativeLayout root_v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_base, null);
        LinearLayout popup_view = (LinearLayout) root_v.findViewById(R.id.pop_content);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) popup_view.getLayoutParams();
        // Together with BOTTOM gravity on the root, this keeps the hosted view at the screen
        // bottom; the cast assumes the container already has RelativeLayout params.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        popup_view.setLayoutParams(lp);
        popup_view.requestLayout();
        popup_view.addView(view);
        root_v.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT on both axes lets the frame and overlay cover the whole screen around the
        // content.
        MyPopupWindow result = new MyPopupWindow(root_v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        return result;
    }


    public void setMyFocusabl(boolean focusabl) {
        this.focusable = focusabl;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Resets the slide-down offset left by a previous dismiss, so a reshown popup starts in
        // place.
        contentView.setTranslationY(0);
        super.showAtLocation(parent, gravity, x, y);
        // The overlay is made visible only when the fade starts, 200 ms after the window appears.
        ObjectAnimator anim = ObjectAnimator.ofFloat(zhezhao, "alpha", 0, 1);
        anim.setStartDelay(200);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                zhezhao.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    @Override
    public void dismiss() {

        // With an overlay, the real dismiss waits for the 250 ms animation to end, so isShowing
        // stays true meanwhile.
        if (zhezhao != null) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator anim = ObjectAnimator.ofFloat(zhezhao, "alpha", 1, 0);
            // Slides the content down by its full measured height, e.g. a 400 px panel moves from
            // 0 to 400, past the bottom edge.
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(contentView, "translationY", 0, contentView.getHeight());
            set.setDuration(250);
            set.playTogether(anim, anim2);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    zhezhao.setVisibility(View.GONE);
                    // Calls PopupWindow.dismiss directly; calling dismiss() here would start the
                    // animation again.
                    MyPopupWindow.super.dismiss();
                }
            });
            set.start();
        }else{
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on contentView reach here too but carry a different id, so only the frame
        // dismisses.
        if (v.getId() == R.id.pop_frame && focusable) {
            dismiss();
        }
    }

}
