/*
 * A RadioButton subclass that, when inflated from XML, reads a text and a drawable from the
 * ScrollItem styleable and stores an OnItemClickListener that callers can set and read back.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.syradex.jalsalia.R;

public class ScrollItemButton extends RadioButton{

	private RadioButton radioButton;
	private Context mContext;
	private LayoutInflater inflater;
	
	private Drawable drawable;
	
	private String string;

	
	private OnItemClickListener itemClickListener;
	public ScrollItemButton(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		
		// Attributes are read by index, 0 for the text and 1 for the drawable; the TypedArray is
		// recycled right after, as the framework expects.
		TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollItem);
		
		drawable = t.getDrawable(1);
		string = t.getString(0);
		t.recycle();
		init();

	}
	
	public ScrollItemButton(Context context){
		super(context);
		mContext = context;
		init();
	}
	
	public void init(){
	}
	/**
	 * Looks up radio_btn by id and shows the stored drawable above its text, each only when that
	 * attribute was given.
	 */
	private void findViews(){
		
		radioButton = (RadioButton) findViewById(R.id.radio_btn);
		
		if(drawable != null) radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		if(string != null) radioButton.setText(string);
		
	}
	
	private void setListener(){
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		itemClickListener = listener;
	}
	
	public OnItemClickListener getonItemClickListener(){
		return itemClickListener;
	}
	
	public interface OnItemClickListener{
		public void onItemClickListener(View view);
	}
}
