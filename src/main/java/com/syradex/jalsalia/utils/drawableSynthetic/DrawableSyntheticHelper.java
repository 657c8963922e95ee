/*
 * Builds a two-layer drawable whose first layer is faded by an alpha and whose second is tinted
 * with a color interpolated between the property's start and end colors, then inset inside the
 * first. The constructor copies the drawables and insets from a SyntheticProperty. updateDrawable
 * rebuilds the layers and, when a view was given, sets them as its background. The last alpha,
 * fraction and result are kept so repeated identical calls reuse the same LayerDrawable. Both
 * source drawables are changed in place on every rebuild.
 */
package com.syradex.jalsalia.utils.drawableSynthetic;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

public class DrawableSyntheticHelper {
    private LayerDrawable mLayerDrawable;
    private ArgbEvaluator mArgbEvaluator;
    private Drawable mDrawableOne,mDrawableTwo;
    private int mAlpha;
    private float mFraction;
    private View mView;
    private int mInsetx,mInsety;
    private SyntheticProperty mProperty;

    public DrawableSyntheticHelper(SyntheticProperty property){
        this(property,null);

    }

    public DrawableSyntheticHelper(SyntheticProperty property, View view){
        mProperty=property;
        mArgbEvaluator=new ArgbEvaluator();
        mDrawableOne= mProperty.getDrawableOne();
        mDrawableTwo=mProperty.getDrawableTwo();
        mView=view;
        initInset();
    }

    private void initInset(){
        if(mDrawableOne!=null&&mDrawableTwo!=null) {
            mInsetx=mProperty.getInsetx();
            mInsety=mProperty.getInsety();
            // A negative inset, as in the property's -1024 default, means centre the second
            // drawable: e.g. 100x80 over 60x40 gives insets 20 and 20.
            if(mInsetx<0||mInsety<0){
                mInsetx=(int)((mDrawableOne.getIntrinsicWidth()-mDrawableTwo.getIntrinsicWidth())/2f);
                mInsety=(int)((mDrawableOne.getIntrinsicHeight()-mDrawableTwo.getIntrinsicHeight())/2f);

            }
        }
    }

    /**
     * 更新View的background，如果View==null则不更新
     * @param alpha
     * @param fraction
     * @return
     */
    public LayerDrawable updateDrawable(int alpha,float fraction){
        LayerDrawable ld=layerDrawable(alpha, fraction);
        if(mView!=null){
            mView.setBackgroundDrawable(ld);
        }
        return ld;
    }
                              
    private LayerDrawable layerDrawable(int alpha,float fraction){
        // The null check forces a build on the first call even though alpha and fraction start at
        // 0.
        if(alpha==mAlpha&&fraction==mFraction&&mLayerDrawable!=null){
            return mLayerDrawable;
        }
        mAlpha=alpha;
        mFraction=fraction;
        if(mDrawableOne!=null&&mDrawableTwo!=null) {
            // Interpolates each ARGB channel, so fraction 0 gives the start color and 1 the end
            // color.
            int color=(Integer)mArgbEvaluator.evaluate(fraction,mProperty.getStartColor(),mProperty.getEndColor());
            mDrawableOne.setAlpha(alpha);
            DrawableCompat.setTint(mDrawableTwo, color);
            mLayerDrawable = new LayerDrawable(new Drawable[]{ mDrawableOne,mDrawableTwo});
            // Layer index 1 is the second drawable; equal insets on opposite sides keep it
            // centred.
            mLayerDrawable.setLayerInset(1, mInsetx, mInsety, mInsetx, mInsety);
            return mLayerDrawable;
        }
        // With either drawable missing the result is null, and updateDrawable then clears the
        // view's background.
        return null;
    }



}
