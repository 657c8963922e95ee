/*
 * Starts the brand detail screen and the brand activity detail screen by putting the given
 * identifiers into Intent extras under fixed keys. The target activities must read those same
 * keys. The brand screen opens with a shared-element transition when both a view and an Activity
 * context are given, and otherwise starts normally.
 */
package com.syradex.jalsalia.brand.detail.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.syradex.jalsalia.brand.detail.ui.activity.BrandActivityDetailsActivity;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandDetailActivity;

public class BrandDetailFlow {
	/**
	 * BrandDetailActivity's shared view must use this transition name for the scene animation to
	 * match. The field is public and not final, so other code can change it.
	 */
	public static String ANIMA_VIEW = "animation_view";
	
    public void enterBrandActivityDetailsActivity(Context context,long postid,String brandSn){
        Intent intent = new Intent(context, BrandActivityDetailsActivity.class);
        // The long id is turned into a string, so both overloads store extra_postid as a String;
        // for example, 42 becomes "42".
        intent.putExtra("extra_postid",postid+"");
        intent.putExtra("extra_brandsn", brandSn);
        context.startActivity(intent);
    }
	
	public void enterBrandActivityDetailsActivity(Context context,String postid,String brandSn,String page_origin){
		Intent intent = new Intent(context, BrandActivityDetailsActivity.class);
		intent.putExtra("extra_postid",postid);
        intent.putExtra("extra_brandsn", brandSn);
		intent.putExtra("origin_id",page_origin);
        // FLAG_ACTIVITY_NEW_TASK lets this overload start from a Context that is not an Activity.
        // The long-id overload leaves it out, so on Android that overload should be called with an
        // Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
    public void enterBrandActivity(Context context, Long brandId, String brandName,String brandSn,String page_origin) {
        enterBrandActivity(context, null, brandId, brandName,brandSn, null,page_origin);
    }

    public void enterBrandActivity(Context context, View transitionView, Long brandId, String brandName,String brandSn, String imageUrl,String page_origin) {
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("brand_id", brandId);
        intent.putExtra("brand_name", brandName);
        intent.putExtra("brand_sn", brandSn);
        intent.putExtra("brand_image", imageUrl);
        intent.putExtra("origin_id",page_origin);
        // Both conditions must hold for the scene transition; a view with a context that is not an
        // Activity falls through to a plain start. The return keeps the intent from being started
        // twice.
        if (transitionView != null) {
            if (context instanceof Activity) {
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, transitionView, ANIMA_VIEW);
                ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
                return;
            }
        }
        context.startActivity(intent);
    }
    
}
