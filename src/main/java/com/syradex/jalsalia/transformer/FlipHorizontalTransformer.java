/*
 * Flips each page around its vertical center line, turning it 180 degrees per unit of position and
 * hiding it once it turns past edge-on.
 */
package com.syradex.jalsalia.transformer;

import android.view.View;

import com.synerel.sdk.base.utils.AndroidUtils;

public class FlipHorizontalTransformer extends ABaseTransformer 
{
	@Override
	protected void onTransform(View view, float position) 
	{
		final float rotation = 180 * position;
		// Example: position 0.6 gives 108 degrees, which is past 90, so the view is set GONE and
		// its back face is never shown.
		final int visibility = rotation > 90.0f || rotation  < -90.0f ? View.GONE : View.VISIBLE;
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
		view.setPivotX(view.getWidth() * 0.5f);	
		view.setPivotY(view.getHeight() * 0.5f);
		view.setRotationY(rotation);
		view.setCameraDistance(AndroidUtils.getDisplayHeight()*8);
		view.setScaleX(1);
		view.setScaleY(1);
		
	}
 
}
