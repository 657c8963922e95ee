/*
 * Crossfades a list of drawables across two stacked image views. Callers set the current index and
 * a fade degree, then call onDraw. onDraw puts the current drawable in the front view with alpha
 * taken from the degree, and the following drawable in the back view. It fires a sliding event
 * only when the index differs from the previous onDraw.
 */
package com.syradex.jalsalia.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syradex.jalsalia.common.Cp;
import com.synerel.sdk.statistics.CpEvent;

import java.util.List;

public class BackGroundManager {

	private List<Drawable> mDrawableLists;
	
	private Drawable mNext;
	
	private int mPosition;
	
	private float mDegree;
	
	private int mPrePosition =0;
	
	private ImageView nowImageView;
	private ImageView nextImageView;
	
	public BackGroundManager(List<Drawable> mDrawableLists,ImageView now_bg,ImageView next_bg){
		this.mDrawableLists=mDrawableLists;
		this.nowImageView =now_bg;
		this.nextImageView = next_bg;
	}
	
	public void setmDrawableLists(List<Drawable> mDrawableLists) {
		this.mDrawableLists = mDrawableLists;
		// Needs at least two drawables, since the second one is preloaded into the back view.
		mNext=mDrawableLists.get(1);
		nextImageView.setImageDrawable(mNext);
	}

	public void setmPosition(int position) {
		mPosition=position;
	}

	public void setmDegree(float degree) {
		mDegree=degree;
	}

	public void onDraw(){
		if(mDrawableLists!=null){
			// A degree of 0 gives alpha 255 (opaque), 0.5 gives 127 and 1 gives 0, so the front
			// image fades as the degree rises.
			int alpha =(int)(255-mDegree*255);
			Drawable fore = mDrawableLists.get(mPosition);

			//如果当前偏移量跟上次的不相等，说明Index的值已经变化了。
			if (mPrePosition != mPosition) {
				// The last index has no following drawable, so the back view repeats the current
				// one.
				if(mPosition!=mDrawableLists.size()-1){
					mNext = mDrawableLists.get(mPosition + 1);
				}else{
					mNext = mDrawableLists.get(mPosition);
				}
					
				CpEvent.trig(Cp.event.PICTURE_SLIDING_EVENT);
			}
			fore.setAlpha(alpha);
			nextImageView.setImageDrawable(mNext);
			nowImageView.setImageDrawable(fore);
			mPrePosition =mPosition;
		}
	}
}
