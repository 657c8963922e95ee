/*
 * Extends ImageView with loaders that show an image from a URL or a local tag through ImageLoader;
 * most store the URL or tag as the view's tag first. Empty input picks a fallback that differs by
 * method.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.http.ImageLoader;
import com.syradex.jalsalia.utils.StringUtil;

public class PlaceHolderImageview extends ImageView {
	
	private  static final int default_image_resource = R.drawable.logo_ex_b;
	/**
	 * Extra int for callers, -1 until setOtherTag is called.
	 */
	private int mOtherTag = -1;//用于传递一个额外标志值 

	public PlaceHolderImageview(Context context) {
		super(context);
	}
	public PlaceHolderImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public PlaceHolderImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
 
	public void setImageUrl(String url) {
		 
		// Empty or null URLs show ImageLoader.defaultDrawable; others load with IMAGE_KEEP_MEMORY
		// and SCREEN_ORIGNAL.
		if(StringUtil.isEmptyOrNull(url)){
			this.setImageDrawable(ImageLoader.defaultDrawable);
		}else{
			setImageUrl(url,ImageLoader.IMAGE_KEEP_MEMORY,ImageLoader.SCREEN_ORIGNAL);
		}
	 
	}
	
	public void setImageUrlHead(String url) {
		 
		// Same as setImageUrl, but an empty URL shows the ic_avatar resource.
		if(StringUtil.isEmptyOrNull(url)){
			this.setImageResource(R.drawable.ic_avatar);
		}else{
			setImageUrl(url,ImageLoader.IMAGE_KEEP_MEMORY,ImageLoader.SCREEN_ORIGNAL);
		}
	 
	}
	
	public void setImageUrl(String url, int needCache) {
		
		 
		setImageUrl(url, needCache, ImageLoader.SCREEN_ORIGNAL);
	}
	
	public void setImageUrl(String url, int needCache, int screenType) {
		// The tag is set even for an empty URL, which loads nothing and leaves the current image
		// in place.
		setTag(url);
		if(!StringUtil.isEmptyOrNull(url)){
			ImageLoader.getInstance().displayImage(needCache, url, PlaceHolderImageview.this, screenType);
		}
	}
	
	public void setImageUrl(String url, int needCache,  int screenType, ImageLoader.ImageCallbak callback) {
		setTag(url);
		// Unlike the three-argument form, an empty URL here shows logo_ex_b, and the callback is
		// not passed on.
		if(StringUtil.isEmptyOrNull(url)){
				this.setImageResource(default_image_resource);
		}else{
			ImageLoader.getInstance().displayImage(needCache, url, PlaceHolderImageview.this, screenType,callback);
		}
	}

	public void setLocalImage(String tag){
		setTag(tag);
		if(!StringUtil.isEmptyOrNull(tag)){
			ImageLoader.getInstance().displayGameImageWithLocal(tag, this); 
		}
	}
	
	public void setOtherTag(int tag){
		mOtherTag = tag;
	}
	
	public int getOtherTag(){
		return mOtherTag;
	}

}
