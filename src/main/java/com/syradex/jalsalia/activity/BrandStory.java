/*
 * Shows one brand's story page: name, HTML story text, logo, a header background image, an image
 * carousel, a follow button and a follower count. On resume it starts two requests, once per view.
 * The first fetches the brand detail, from AppContent's cache when present, and fills the views
 * through bindData. The second fetches the follower count and shows it through bindFavaData.
 * Follow state lives in mFavaStatuse: it is checked against AppContent's follow list on each
 * resume and changed through addFav. init must run first, since every view field is bound there.
 */
package com.syradex.jalsalia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.adapter.BrandWindowsAdapter;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.http.ImageLoader;
import com.syradex.jalsalia.newmodel.BaseBrandStoryMapResp;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.object.BrandDetailObj;
import com.syradex.jalsalia.util.ErrLogShowUtil;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.syradex.jalsalia.widget.ImageViewPage;
import com.syradex.jalsalia.widget.MyAnimations;
import com.syradex.jalsalia.widget.PlaceHolderImageview;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BrandStory extends ContentView implements View.OnClickListener {
	
    private final boolean CLOSE = false;
    private final boolean OPEN = true;
    /**
     * False while the story is collapsed to 5 lines, true while it is expanded to up to 100 lines;
     * onClick flips it.
     */
    private boolean mCurrentStatus;
    private ImageViewPage viewPage;
    private PlaceHolderImageview titleImage;
    private View titleImageLoading;
    private View layout1;
    private Drawable drawableUp;
    private Drawable drawableDown;
    private TextView favText;
    private PlaceHolderImageview logo;
    private TextView text2;
    private TextView favCountText;
    protected BrandDetailObj mInfo;
    protected String mSn;
    private BrandWindowsAdapter adapter;
    private TextView brandTitle;
    private TextView storyText;
    private View storeShowLayout;
    /**
     * Whether the current user follows this brand; onClick uses it to choose between the host
     * activity's remove and add actions.
     */
    private boolean mFavaStatuse;
    /**
     * Last follower count shown; addFav moves it by one locally and keeps it at 0 or above.
     */
    private int mFavNum;
    /**
     * Set as soon as both requests are started, not when they succeed, so later resumes never
     * issue them again.
     */
    private boolean hadLoadendflag;
    private TextView openCloseText;
    /**
     * Carousel image URLs, kept in a field so the carousel click handler passes the array bound by
     * the latest bindData.
     */
    private String[] feeds;
    private View openClose;
    


    public BrandStory(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The attribute-based constructor leaves mSn null; this one sets the brand serial used by both
     * requests and the follow list.
     */
    public BrandStory(Context context, String sn) {
        super(context);
        mSn = sn;
        init();
    }
    
	@Override
	public void onResume() {
        super.onResume();
        // Loading runs before the follow check so the first resume also starts the requests.
        loadData();
        boolean status = false;
        // Any exception while reading the follow list leaves status false, so the brand is treated
        // as not followed.
        try {
            status = AppContent.getInstance().getUserFavaList().contains(mSn);
        } catch (Exception e) {
        }
        // The button is restyled only when the state changed. mFavaStatuse starts false, so the
        // first resume restyles it only when the brand is already followed.
        if (status != mFavaStatuse) {
            mFavaStatuse = status;
            if (mFavaStatuse) {
                favText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cancel_focus_p, 0, 0);
                favText.setText("已关注");
            } else {
                favText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_focus_n, 0, 0);
                favText.setText("关注品牌");
            }
        }
	}

	private void loadData() {
        if (!hadLoadendflag) {
            getBrandDetail();
            getBrandFavNum();
            hadLoadendflag = true;
        }
	}

	private void setBgImage(String url) {
		// Any URL without "http" in it is treated as a path and prefixed with the fixed brand
		// host.
		if (!url.contains("http")) {
			url = "http://brand.jalsalia.com" + url;
		}
		titleImage.setImageUrl(url, ImageLoader.IMAGE_KEEP_MEMORY,ImageLoader.SCREEN_ORIGNAL, new ImageLoader.ImageCallbak() {

                    @Override
                    public void setResource(ImageView view,
                    		Bitmap bitmap) {
                        // The callback sizes layout1's top margin to sit just below the header
                        // image: the shown height plus 8px, capped at 200dp.
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layout1.getLayoutParams();
                        if (bitmap != null) {
                            int h = bitmap.getHeight();
                            int w =  bitmap.getWidth();
                            // ceterWidth is at least 1000 and at least the view width, so scanRat
                            // is at most 1. For example, a 720px view gives ceterWidth 1000 and
                            // scanRat 0.72; at density 2, minheigth = 400 / 0.72 = 555.
                            int ceterWidth = Math.max(1000, BrandStory.this.getWidth());
                            float scanRat = (float) BrandStory.this.getWidth() / ceterWidth;
            				int minheigth = (int) (mContext.getResources().
            					getDisplayMetrics().density*200 / scanRat);
                            // Taking the minimum with h keeps the crop below inside the bitmap,
                            // which createBitmap requires.
                            int imageHeight = Math.min(minheigth, h);
                            // Only bitmaps wider or taller than ceterWidth are cropped. Wide ones
                            // keep a centred ceterWidth strip (w=1200 gives x offset 100); tall
                            // ones keep their full width. Both keep imageHeight rows.
                            if (w > ceterWidth ||
                                h > ceterWidth ){
                                if (w > ceterWidth) {
                                    bitmap = Bitmap.createBitmap(bitmap, (w
                                            - ceterWidth) / 2, 0, ceterWidth, imageHeight);
                                } else {
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                        w, imageHeight);
                                }
                                titleImage.setScaleType(ImageView.ScaleType.CENTER);
                                titleImage.setAdjustViewBounds(true);
                                // After a crop, the margin height is the original h scaled by
                                // scanRat, not the crop height. For example, h=1500 and scanRat
                                // 0.72 give 1080, which the cap below then limits.
                                imageHeight = (int) (h * scanRat);
                            }
        					// 200dp in pixels. The margin becomes min(imageHeight, maxHeight) + 8.
        					int maxHeight = (int) (mContext.getResources().
        					getDisplayMetrics().density*200);
                            if (imageHeight > maxHeight) {
                            	mlp.topMargin = maxHeight + 8;
                            }else {
                            	mlp.topMargin = imageHeight + 8;
                            }
                            titleImage.setImageBitmap(bitmap);
                            Animation mAni = MyAnimations.getAnimationAlpAni(2000, 0.1f, 1);
                            titleImage.startAnimation(mAni);
                            titleImage.setVisibility(View.VISIBLE);
                        }else {
                        	// A failed image load leaves only the 8px margin, and the header image
                        	// is not made visible.
                        	mlp.topMargin = 8;
                        }
                        layout1.setLayoutParams(mlp);
                        // The loading spinner is hidden whether or not a bitmap arrived.
                        titleImageLoading.setVisibility(View.GONE);
                    }
                });

	}

	private void init() {
		// Inflates the layout into this view; the view lookups below depend on it.
		inflater.inflate(R.layout.brand_story,
				this);
		viewPage = (ImageViewPage)findViewById(R.id.list_main);
		openClose = findViewById(R.id.open_close);
		openCloseText = (TextView) findViewById(R.id.open_close_text);
		openClose.setOnClickListener(this);
		brandTitle = (TextView)findViewById(R.id.text1);
		storyText = (TextView)findViewById(R.id.text2);
		// Tapping the story text toggles expansion just like the open/close control.
		storyText.setOnClickListener(this);
		drawableUp = mContext.getResources().getDrawable(R.drawable.skip_u_n);
		drawableDown = mContext.getResources().getDrawable(R.drawable.skip_n);
		titleImage = (PlaceHolderImageview) findViewById(R.id.logo_detail);
		titleImageLoading= findViewById(R.id.loading_bar);
		layout1 = findViewById(R.id.layout1);
		favText = (TextView)findViewById(R.id.focus_it);
		favText.setOnClickListener(this);
		logo = (PlaceHolderImageview) findViewById(R.id.logo);
		favCountText = (TextView)findViewById(R.id.focus_num);
		storeShowLayout = findViewById(R.id.store_show);
	}

	/**
	 * Requires mInfo to be set, with brand_about already URL-decoded by getBrandDetail.
	 */
	protected void bindData() {
		brandTitle.setText(mInfo.brand_name);
		storyText.setText(Html.fromHtml(mInfo.brand_about, null, null));
		logo.setImageUrl(mInfo.brand_logo);
		setBgImage(mInfo.brand_bg);
		
		feeds = mInfo.brand_img;
        // The carousel section appears only when brand_img has at least one URL; otherwise it is
        // hidden.
        if (feeds != null && feeds.length > 0) {
            storeShowLayout.setVisibility(View.VISIBLE);
            int[] dotRes = null;
            if (feeds != null) {
                int iLength = feeds.length;
                if (iLength > 0) {
                    // One dot resource per image; 3 images give {dot, dot, dot}.
                    dotRes = new int[iLength];
                    for (int i = 0; i < iLength; i++) {
                        dotRes[i] = R.drawable.dot;
                    }
                }
            }
            viewPage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewPage
                    .setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A tap anywhere on the carousel opens GoodsAppreciationActivity with
                            // the whole URL array under "images".
                            Intent intent = new Intent();
                            intent.setClass(mContext,GoodsAppreciationActivity.class);
                            intent.putExtra("images", feeds);
                            mContext.startActivity(intent);
                        }
                    });
            viewPage.setPageImagesUrl(feeds);
            viewPage.startAutoMove();
            viewPage.setDotImageResource(dotRes);
            viewPage.refreshView();
        }else {
            storeShowLayout.setVisibility(View.GONE);
        }
	}

    protected void bindFavaData(Integer data) {
        mFavNum = data;
        // Counts of 10000 or more are shown in units of 万 with one decimal. 12345 gives
        // round(12.345) = 12, then 12 / 10 = 1.2, shown as "1.2万"; 10000 shows as "1.0万".
        if (data >= 10000) {
            double dataString = (double) Math
                    .round(data / 1000.0) / 10;
            favCountText.setText(dataString + "万");
        } else {
            favCountText.setText(data + "");
        }
	}
    
	@Override
	public void onClick(View v) {
		final int vipId = v.getId();
        // The toggle control and the story text share one expand/collapse branch.
        if (vipId == R.id.open_close
           || vipId == R.id.text2
				) {
			if (!mCurrentStatus) {
				mCurrentStatus = true;
                openCloseText.setText("收起故事");
                openCloseText.setCompoundDrawablesWithIntrinsicBounds(drawableUp,
                        null,
                        null,
                        null);
                // Expanded shows up to 100 lines with the collapse label and up arrow; collapsed
                // shows 5 lines with the expand label and down arrow.
                storyText.setMaxLines(100);
			}else {
                openCloseText.setText("展开全部");
                openCloseText.setCompoundDrawablesWithIntrinsicBounds(drawableDown,
                        null,
                        null,
                        null);
				mCurrentStatus = false;
				storyText.setMaxLines(5);
			}
			
		}else if (vipId == R.id.focus_it
				) {
			// Follow state is not changed here. The host activity is asked to add or remove the
			// brand, so mContext must be a BrandDetailActivity or the cast throws.
			if (mFavaStatuse) {
				((BrandDetailActivity) mContext).removeToFav();
			}else {
				((BrandDetailActivity) mContext).addToFav();
			}
		}
		
	}
  
	/**
	 * 获取品牌详情数据
	 */
	private void getBrandDetail() {
		// callService returns a code-0 response when a cached object exists; otherwise it calls
		// the getBrandInfo service for mSn. Both paths yield a map keyed by mSn, so runWithResult
		// handles cache and network alike.
		new ServiceAsynTask<BaseBrandStoryMapResp>() {

			@Override
			protected BaseBrandStoryMapResp callService()
					throws IOException, JsonParseException, BizException {
				BaseBrandStoryMapResp resp;
	    		BrandDetailObj cacheObj = AppContent.getInstance().getCacheBrandDetailObj(mSn);
	    		if (cacheObj != null) {
	    			// The cached object is wrapped in the same response shape the service returns.
	    			resp = new BaseBrandStoryMapResp();
	    			Map<String , BrandDetailObj> cacheMap = new HashMap<String, BrandDetailObj>();
	    			cacheMap.put(mSn, cacheObj);
	    			resp.setData(cacheMap);
	    			resp.setCode(0);
	    		}else {
	    			Map<String, Object> paras = new HashMap<String, Object>();
	    			paras.put("service", "o2o.getBrandInfo.get");
	    			paras.put("brand_sn", mSn);
	    			resp = (BaseBrandStoryMapResp) ServiceHelper
	    					.getInstance()
	    					.getData(paras,
	    							new TypeToken<BaseBrandStoryMapResp>() {}.getType());
	    		}
				return resp;
			}

			@Override
			protected void runWithResult(BaseBrandStoryMapResp result)
					throws Exception {
				hideLoading();
				if (result.getCode() == 0) { // 返回数据成功
					// Reads the entry for this brand from the returned map and stores it in the
					// brand cache.
					mInfo = result.getData().get(mSn);
		    		AppContent.getInstance().putBrandDetailToCache(mSn, mInfo);
					// brand_about arrives URL-encoded; it is decoded before bindData renders it as
					// HTML. The single-argument decode uses the platform default charset.
					String string = URLDecoder
							.decode(mInfo.brand_about);
					mInfo.brand_about = string;
					bindData();
				} else {// 返回数据不成功
					// On a non-zero code the spinner stops and the server message is shown; the
					// story views stay unfilled.
					titleImageLoading.setVisibility(View.GONE);
					ErrLogShowUtil.showErrowLog(mContext,result.getMessage());
				}
			}

			@Override
			protected void runWithError(BaseBrandStoryMapResp result,
					int iErrorCode) throws Exception {
				// Error path with a numeric code instead of a response message.
				titleImageLoading.setVisibility(View.GONE);
				ErrLogShowUtil.showErrowLog(mContext,iErrorCode);
				hideLoading();

			}

		}.execute();
	}

	/**
	 * 获取品牌关注数
	 */
	private void getBrandFavNum() {
		// Follows the same task pattern as getBrandDetail, but without a cache: the service
		// returns a bare integer count for mSn.
		new ServiceAsynTask<BaseResponse<Integer>>() {

			@Override
			protected BaseResponse<Integer> callService()
					throws IOException, JsonParseException, BizException {
				Map<String, Object> paras = new HashMap<String, Object>();
				paras.put("service", "o2o.getBrandFavCount.get");
				paras.put("brand_sn", mSn);
				return (BaseResponse<Integer>) ServiceHelper
						.getInstance()
						.getData(
								paras,
								new TypeToken<BaseResponse<Integer>>() {
								}.getType());
			}

			@Override
			protected void runWithResult(BaseResponse<Integer> result)
					throws Exception {
				hideLoading();
				if (result.getCode() == 0) { // 返回数据成功
					// Sets mFavNum as well as the text, so later addFav calls adjust the server
					// count.
					bindFavaData(result.getData());
				} else {// 返回数据不成功
					ErrLogShowUtil.showErrowLog(mContext,result.getMessage());
				}
			}

			@Override
			protected void runWithError(BaseResponse<Integer> result,
					int iErrorCode) throws Exception {
				ErrLogShowUtil.showErrowLog(mContext,iErrorCode);
				hideLoading();

			}

		}.execute();
	}

	@Override
	public void addFav(boolean b) {
        // Following shows the followed style with activated false and adds mSn to the shared list
        // only if absent, so it is never listed twice. Unfollowing reverses both steps.
        if (b) {
            favText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cancel_focus_p, 0, 0);
            favText.setActivated(false);
            favText.setText("已关注");
            // List exceptions are swallowed so the button and count still update.
            try {
                if (!AppContent.getInstance().getUserFavaList()
                        .contains(mSn)) {
                    AppContent.getInstance().getUserFavaList()
                            .add(mSn);
                }
            } catch (Exception e) {
            }
            mFavNum++;
        } else {
            favText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.add_focus_n, 0, 0);
            favText.setActivated(true);
            favText.setText("关注品牌");
            try {
                AppContent.getInstance().getUserFavaList().remove(mSn);
			} catch (Exception e) {
			}
            mFavNum--;
        }
        mFavaStatuse = b;
        // Clamping keeps an unfollow before the count arrives, when mFavNum is still 0, from
        // showing -1.
        if (mFavNum < 0) {
            mFavNum = 0;
        }
		bindFavaData(mFavNum);
		
	}
}
