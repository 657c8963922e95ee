/*
 * Inflates a layout into this LinearLayout and shows one RadioButton whose top drawable and text
 * come from the ScrollItem styled attributes given in XML. The two-argument constructor reads the
 * attributes first and only then calls init, so findViews can apply them. The one-argument
 * constructor leaves both fields null, and the button keeps its inflated look. A click listener
 * can be stored and read back through the nested interface.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.syradex.jalsalia.R;

public class ScrollItemView extends LinearLayout {

    private LayoutInflater inflater;

    private OnItemClickListener itemClickListener;
    private Drawable drawable;
    private String text;

	private RadioButton radioButton;

	private Context mContext;

    public ScrollItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attribute index 1 is read as the drawable and index 0 as the text. The array is recycled
        // once both values are copied into fields, so init never touches it.
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.ScrollItem); 
        drawable = array.getDrawable(1);
        text = array.getString(0);
        array.recycle();
        Log.i("resume_test","item = " + text);
        init();

    }

   

	public ScrollItemView(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public void init() {
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.base_scroll_item, this, true);
        findViews();
        setListener();
    }

    private void findViews() {
    	radioButton = (RadioButton) findViewById(R.id.radio_btn);
    	// These null checks let an item declared without the attributes keep whatever the inflated
    	// layout defines for the button.
    	if (drawable != null) {
    		radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
    	if (text != null) {
			radioButton.setText(text);
        Log.i("resume_test","setitem = " + text);

		}
    }

    private void setListener() {
        
    }


    /**
     * item按钮单击事件
     * 
     */
    public interface OnItemClickListener {
        public void onItemClickListener(View v);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public OnItemClickListener getonItemClickListener() {
        return itemClickListener;
    }
    

}
