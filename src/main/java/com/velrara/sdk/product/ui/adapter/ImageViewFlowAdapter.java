/*
 * Pages a carousel of product images, one page per URL, or a single placeholder page when the list
 * is null or empty. Pages are inflated lazily in instantiateItem and kept in mViews by position,
 * so a page that returns after destroyItem is re-added without being inflated or loaded again. A
 * new page shows the default bitmap, and for a real URL AQuery fetches the image in the background
 * and removes the progress view when it answers; tapping a loaded page opens
 * ProductDetailImageActivity at that position.
 */
package com.velrara.sdk.product.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.ui.activity.ProductDetailImageActivity;

import java.util.ArrayList;

/**
 * 顶部image轮播Adapter
 * 
 */
public class ImageViewFlowAdapter extends PagerAdapter {

	private Context mContext;

	/**
	 * One slot per page, all null after the constructor; a slot holds its page once
	 * instantiateItem has built it.
	 */
	private ArrayList<View> mViews = new ArrayList<View>();

	private Bitmap mDefaultBitmap;

	private ArrayList<String> mMiddleImageUrlList;

	public ImageViewFlowAdapter(Context context,
			ArrayList<String> middleImageUrlList) {
		mContext = context;
		mMiddleImageUrlList = middleImageUrlList;

		final int count = getCount();
		for (int i = 0; i < count; i++) {
			mViews.add(null);
		}

		final Resources resources = context.getResources();
		mDefaultBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.bg_big_default);
	}

	@Override
	public int getCount() {
		// Three URLs give 3 pages; a null or empty list gives 1, the placeholder page.
		return mMiddleImageUrlList != null
				&& mMiddleImageUrlList.size() != 0 ? mMiddleImageUrlList.size()
				: 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View v = mViews.get(position);
		if (v != null) {
			container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
            final RelativeLayout imageItem = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_image_panel_item, null);
			final ImageView img = (ImageView) imageItem
					.findViewById(R.id.img);

            final View progress = imageItem.findViewById(R.id.progress_bar);

			container.addView(imageItem, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mViews.set(position, imageItem);

			// False only for the placeholder page, which gets no loader and no click handler.
			if (mMiddleImageUrlList != null
					&& mMiddleImageUrlList.size() > position) {
				// The call below skips the memory cache, uses the file cache, targets a width of
				// 400 and falls back to bg_big_default.
				final AQuery aq = new AQuery(mContext);
				// 使用AQuery异步加载图片
				aq.id(img).image(mMiddleImageUrlList.get(position), false, true,
						400, R.drawable.bg_big_default, new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								// The progress view is removed whether or not a bitmap arrived; a
								// null bitmap leaves what is already shown.
								super.callback(url, iv, bm, status);
								imageItem.removeView(progress);
								if (bm != null) {
									iv.setImageBitmap(bm);
								}
							}
						});

				imageItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 放置要查看的图片
                        ProductDetailImageActivity.startMe(mContext,
                                mMiddleImageUrlList, position);
					}
				});
                progress.setVisibility(View.VISIBLE);
			}

			img.setImageBitmap(mDefaultBitmap);

			v = imageItem;
		}
		return v;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		// mViews still holds the page after this, which is what lets instantiateItem re-add it
		// later.
		container.removeView((View) object);
	}

}
