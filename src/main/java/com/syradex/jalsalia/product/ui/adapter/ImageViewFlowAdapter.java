/*
 * Supplies the pages of a ViewPager-style pager, one per image URL, each an inflated panel that
 * loads its image with Glide while a progress bar shows. Pages are inflated once and cached by
 * position in mViews, so instantiateItem re-adds a cached panel and destroyItem only detaches it
 * from the container. With a null or empty list the adapter still reports one page, which shows
 * the default image and has no click action. Tapping a page that has a URL opens
 * ProductDetailImageActivity at that position.
 */
package com.syradex.jalsalia.product.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.product.ui.activity.ProductDetailImageActivity;

import java.util.ArrayList;

public class ImageViewFlowAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> mMiddleImageUrlList;
    /**
     * Cache of inflated panels indexed by page position; a null slot means that page has not been
     * built yet.
     */
    private ArrayList<View> mViews = new ArrayList<>();


    public ImageViewFlowAdapter(Context context, ArrayList<String> pictList) {
        mContext = context;
        mMiddleImageUrlList = pictList;
        // The cache is sized once here to the page count, so three URLs give [null, null, null]
        // and an empty list gives one null slot for the placeholder page.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            mViews.add(null);
        }
    }

    @Override
    public int getCount() {
        // Returns 1 for a null or empty list so the pager still has one page on which to show the
        // default image.
        return mMiddleImageUrlList == null || mMiddleImageUrlList.size() == 0 ? 1 : mMiddleImageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = mViews.get(position);
        // A cached panel is re-added as is, keeping the image, progress state and click listener
        // it got when it was first built.
        if (v != null) {
            container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            final RelativeLayout imageItem = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_image_panel_item, null);
            final ImageView img = (ImageView) imageItem.findViewById(R.id.img);
            final View progress = imageItem.findViewById(R.id.progress_bar);
            container.addView(imageItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Stored before loading starts so later instantiations of this position reuse the
            // panel instead of inflating and loading again.
            mViews.set(position, imageItem);

            String url = null;
            // Guards the placeholder page of an empty list, where position 0 has no URL; url then
            // stays null and the else branch below shows the default image without a click action.
            if (mMiddleImageUrlList != null && mMiddleImageUrlList.size() > position) {
                progress.setVisibility(View.VISIBLE);
                imageItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailImageActivity.startMe(mContext, mMiddleImageUrlList, position);
                    }
                });
                url = mMiddleImageUrlList.get(position);
            }
            // Glide shows the placeholder through onLoadStarted, then either the loaded drawable
            // or the error drawable, and both outcomes hide the progress bar.
            if (!TextUtils.isEmpty(url)) {
                // 加载图片
                Glide.with(mContext).load(url).placeholder(R.drawable.layer_default_brand_img_bg).error(R.drawable.layer_default_brand_img_bg).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        img.setImageDrawable(resource);
                        progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        progress.setVisibility(View.GONE);
                        img.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        img.setImageDrawable(placeholder);
                    }
                });
            } else {
                img.setImageResource(R.drawable.layer_default_brand_img_bg);
                progress.setVisibility(View.GONE);
            }
            v = imageItem;
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the pager; it stays in mViews for reuse.
        container.removeView((View) object);
    }

}
