/*
 * Inflates the base_brand_item layout into itself as soon as it is constructed, from code or from
 * XML. It holds an optional item click listener that callers set and read back through the nested
 * interface.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syradex.jalsalia.R;

public class ScrollPareView extends LinearLayout {

    private LayoutInflater inflater;

    private OnItemClickListener itemClickListener;

	private Context mContext;

    public ScrollPareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

    }

	public ScrollPareView(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public void init() {
        inflater = LayoutInflater.from(mContext);
        // Passing true attaches the inflated views directly as children of this layout, so no
        // extra wrapper view is created around them.
        inflater.inflate(R.layout.base_brand_item, this, true);
        findViews();
        setListener();
    }

    private void findViews() {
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
