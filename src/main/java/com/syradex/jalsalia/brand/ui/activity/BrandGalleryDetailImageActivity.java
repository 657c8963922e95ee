/*
 * Full-screen pager of brand gallery images: the URL list, per-page titles and screen title come
 * in through the launching Intent, and each page shows one URL. Pages are built lazily: the views
 * list is seeded with one null slot per URL, the adapter inflates and caches a page the first time
 * it is needed, and loadImage then fetches its picture with Glide. The first image is also blurred
 * once and shown behind the pager. A page-change listener keeps the title and the page counter in
 * step, and onDestroy drops the cached views and URLs.
 */
package com.syradex.jalsalia.brand.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseActivityWrapper;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.GlideRoundTransform;
import com.syradex.jalsalia.widget.blur.BitmapUtils;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandGalleryDetailImageActivity extends BaseActivityWrapper {

    /**
     * 存储图片url列表
     */
    public static final String EXTRA_IMAGE_URLS = "urls";
    /**
     * 标题列表
     */
    public static final String EXTRA_IMAGE_TITLES = "titles";
    /**
     * Key of a single string extra used as the screen title, unlike the per-page titles list.
     */
    public static final String EXTRA_IMAGE_TITLE = "title";
    private TextView mImageTitle, mPage, mPageSize;
    private ArrayList<String> mUrls;
    private ArrayList<String> mTitles;
    private int mPosition = 0;

    private ImageView mImageView;
    /**
     * Blurred result of the first image; once it is set, later load callbacks skip the blur.
     */
    private Bitmap mBlurBitmap;

    private RelativeLayout mParentView;//整个viewPager的布局 父布局
    private ViewPager mViewPager;
    /**
     * One slot per URL, null until the adapter inflates that page; the adapter's page count is
     * this list's size.
     */
    private List<View> views;
    /**
     * Glide request manager bound to this activity, used for every page except the first.
     */
    private RequestManager glideRequest;


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_viewpage_image;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Either list is null when its extra is absent; a null URL list is treated below as zero
        // pages.
        mUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        mTitles = intent.getStringArrayListExtra(EXTRA_IMAGE_TITLES);
        String title = getIntent().getStringExtra(EXTRA_IMAGE_TITLE);
        setTitle(title);
        glideRequest = Glide.with(this);
        mImageTitle = (TextView) findViewById(R.id.img_title);
        mImageView = (ImageView) findViewById(R.id.blur_img);
        mPage = (TextView) findViewById(R.id.page_index);
        mPageSize = (TextView) findViewById(R.id.page_size);
        views = new ArrayList<>();

        mParentView = (RelativeLayout) findViewById(R.id.parent_view);


        mViewPager = (ViewPager) findViewById(R.id.vp);

        int size = 0;
        if (mUrls != null) {
            size = mUrls.size();
        }
        // Fills the list up to the URL count so views.set(position, ...) in the adapter always
        // finds a slot, e.g. 4 URLs give 4 nulls and so 4 pages.
        for (int i = 0; i < size; i++) {
            views.add(null);
        }

        // The two texts read together as current/total, e.g. "1" and "/4"; the page text starts at
        // 1 even when there are no pages.
        mPageSize.setText("/" + size);
        mPage.setText("1");
        // The first page's title is set here, since the page listener is not called for the
        // initial page.
        if (mTitles != null && mTitles.size() > 0) {
            mImageTitle.setText(mTitles.get(0));
        }

        mViewPager.setAdapter(new pageAdapter(this));
        // Gap of 50 pixels between adjacent pages.
        mViewPager.setPageMargin(50);
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Titles may be fewer than the URLs; a page past the end of the titles keeps the title
            // shown before it.
            if(mTitles != null && mTitles.size() > position){
                mImageTitle.setText(mTitles.get(position));
            }
            // Pager positions start at 0, so position 2 is shown as 3.
            mPage.setText((position+1)+"");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Loads one page's image into the gallery_img view of its cached page, so the adapter must
     * have stored that page in views first. The stored URL goes through ImageUrlUtil.getImageUrl
     * with the argument 7 before loading, and any exception is caught and printed so the pager
     * keeps running.
     */
    private void loadImage(final int position) {
        try {
            String imageUrl = ImageUrlUtil.getImageUrl(this, mUrls.get(position), 7);
            final ImageView imageView = (ImageView) views.get(position).findViewById(R.id.gallery_img);
            // The first page needs the bitmap itself to build the blurred background, so it loads
            // through a custom target instead of straight into the view.
            if (position == 0) {

                Glide.with(this)
                        .load(imageUrl)
                        .asBitmap()
                        .transform(new GlideRoundTransform(this, 2))
                        .placeholder(R.drawable.layer_default_rounded_bg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                imageView.setImageBitmap(bitmap);
                                //第一个图片作为背景图
                                if (position == 0) {
                                    // Only the first ready bitmap is blurred; a later reload of
                                    // page 0 leaves the existing background alone.
                                    if (mBlurBitmap == null) {
                                        mBlurBitmap = BitmapUtils.fastBlur(bitmap, 15.f);
                                        mImageView.setImageBitmap(mBlurBitmap);
                                    }
                                }
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                // A custom target does not show the placeholder by itself, so it
                                // is put on the view here while the load runs.
                                imageView.setImageDrawable(placeholder);
                            }
                        });

            } else {
                // Other pages load directly into their view with the same rounding transform and
                // placeholder.
                glideRequest.load(imageUrl)
                        .transform(new GlideRoundTransform(this, 2))
                        .placeholder(R.drawable.layer_default_rounded_bg)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds pages on demand from the views cache, which also fixes the page count.
     */
    private class pageAdapter extends PagerAdapter {

        private Context mContext = null;

        public pageAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Page count equals the number of slots in views, which matches the URL count; 0 when
            // views is null or empty.
            return views != null && views.size() > 0 ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, so a page matches only its own view.
            return view == object;
        }

        /**
         * Re-adds a cached page if there is one; otherwise inflates item_brand_grallery, caches it
         * in views and starts its image load. Either way the view itself is returned, which
         * isViewFromObject relies on.
         */
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = views.get(position);
            if (view != null) {
                // The two -1 values are MATCH_PARENT for width and height.
                container.addView(view, -1, -1);
            } else {
                View galleryItem = LayoutInflater.from(mContext).inflate(R.layout.item_brand_grallery, null);
                container.addView(galleryItem, -1, -1);
                // Stored before loadImage, which reads the page back out of views.
                views.set(position, galleryItem);
                loadImage(position);
                return galleryItem;
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays cached in views, so coming back to this page reuses
            // it without reloading the image.
            container.removeView((View) object);
        }
    }

    @Override
    public void destroy() {
        // Each list is cleared and set to null only when it has entries; an empty list is left as
        // it is.
        if (!Utils.isNull(views) && !views.isEmpty()) {
            views.clear();
            views = null;
        }

        if (!Utils.isNull(mUrls) && !mUrls.isEmpty()) {
            mUrls.clear();
            mUrls = null;
        }
        if (mViewPager != null) {
            mViewPager.removeAllViewsInLayout();
        }
        mParentView.removeAllViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after the superclass's onDestroy.
        destroy();
    }

}
