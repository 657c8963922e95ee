/*
 * Image view that loads pictures from URLs through AQuery, which is bound to the activity the app
 * reports as current when the view is built. An empty URL shows the shared ImageLoader default
 * drawable. The list variant asks AQuery whether to defer the load; when it does not, it falls
 * through to the placeholder-aware setImageUrl.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.http.ImageLoader;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.StringUtil;

/**
 * content: 支持延迟加载的自定义Imageview
 */
public class AQueryImageview extends ImageView {

	private AQuery aq;
	private Context mContext;
	/**
	 * Free int slot for callers, -1 until setOtherTag stores a value.
	 */
	private int mOtherTag = -1;

	public AQueryImageview(Context context) {
		super(context);
		mContext = context;
		// AQuery is built on the app's current activity, not on the context passed in.
		aq = new AQuery(AppContent.getInstance().getCurrentActivity());
	}

	public AQueryImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		aq = new AQuery(AppContent.getInstance().getCurrentActivity());
	}

	public AQueryImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		aq = new AQuery(AppContent.getInstance().getCurrentActivity());
	}

	public void setImageUrl(String urlString) {
		if (StringUtil.isEmptyOrNull(urlString)) {
			setImageDrawable(ImageLoader.defaultDrawable);
			return;
		}

		// Load failures are printed and swallowed, leaving the view as it was.
		try {
			aq.id(this).image(urlString);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setImageUrl(String urlString, int defaultId) {
		// Passing -1 selects logo_ex_b as the placeholder; an empty URL still gets the shared
		// default drawable, not this resource.
		if (defaultId == -1)
			defaultId = R.drawable.logo_ex_b;
		if (StringUtil.isEmptyOrNull(urlString)) {
			setImageDrawable(ImageLoader.defaultDrawable);
			return;
		}
		try {
			Bitmap presentBitmap = BMapUtil.loadBitmapFromCache(defaultId,
					mContext);
			// Memory and file cache on, no target width, defaultId as the fallback, the cached
			// placeholder bitmap shown while loading, and no animation.
			aq.id(this).image(urlString, true, true, 0, defaultId,
					presentBitmap, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 判断是否在延迟加载
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param url
	 * @return void
	 */
	public void setImageUrlHadDelay(int position, View convertView,
			ViewGroup parent, String url, int defaultId) {
		if (!StringUtil.isEmptyOrNull(url)) {
			// When AQuery says to delay, as during fast scrolling, the image goes to BMapUtil's
			// memory-cache loader instead of a full load; an empty URL takes that path with null.
			if (aq.shouldDelay(position, convertView, parent, url)) {
				BMapUtil.loadMemoryCachedImageOther(aq, url, defaultId);
			} else {
				setImageUrl(url, defaultId);
			}
		} else {
			BMapUtil.loadMemoryCachedImageOther(aq, null, defaultId);
		}
	}

	/**
	 * 设置其他的标记参数
	 * 
	 * @param position
	 * @return void
	 */
	public void setOtherTag(int position) {
		mOtherTag = position;
	}

	public int getOtherTag() {
		return mOtherTag;
	}

}
