/*
 * Sets a view's background to a color interpolated between a start and an end color by a fraction,
 * using ArgbEvaluator. The last fraction is remembered and starts at -1, so the first update with
 * any fraction in the usual 0 to 1 range is applied.
 */
package com.syradex.jalsalia.utils.drawableSynthetic;

import android.animation.ArgbEvaluator;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

public class StatuChageHelper {
    private View mStatuView;
    private int mStarColor=Color.WHITE,mEndColor=Color.BLACK,mCurrentColor=mStarColor;
    private float mFraction=-1;
    private ArgbEvaluator mArgbEvaluator;
    public StatuChageHelper(View statuView,int starColor,int endColor){
        mEndColor=endColor;
        mStarColor=starColor;
        mStatuView = statuView;
        mArgbEvaluator=new ArgbEvaluator();
    }

    public StatuChageHelper(View statuView, int starColorId, int endColorId, Resources resource) {
       // Resources.getColor resolves the ids to ARGB ints before delegating.
       this(statuView,resource.getColor(starColorId),resource.getColor(endColorId));
    }

    /**
     * 按进度在起止颜色之间取色，并设置为View的背景色
     * @param fraction
     */
    public void updateDrawable(float fraction){
        // Skips work when the fraction is unchanged or there is no view to color.
        if(fraction==mFraction||mStatuView==null){
            return;
        }
        if(fraction==mFraction){
            return;
        }
        mCurrentColor=(Integer)mArgbEvaluator.evaluate(fraction,mStarColor, mEndColor);
        mStatuView.setBackgroundColor(mCurrentColor);
        mFraction=fraction;
    }

}
