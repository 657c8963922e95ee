package com.syradex.jalsalia.session.ui.thirdpartylogin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syradex.jalsalia.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ThirdLoginHelper {
	public static final String QQ              = "com.tencent.mobileqq";
	public static final String QZONE           = "com.qzone";
	public static final String SINA            = "com.sina.weibo";
	public static final String RENREN          = "com.renren.mobile.android";
	public static final String TENCENT_MM      = "com.tencent.mm";
	public static final String QBLOG           = "com.tencent.WBlog";

	public static final String QQ_zone         = "com.qzone.ui.operation.QZonePublishMoodActivity";
	public static final String SINA_WEIBO      = "com.sina.weibo.ComposerDispatchActivity";
	public static final String WEIXIN_quan     = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
	public static final String QQ_friends      = "com.tencent.mobileqq.activity.JumpActivity";
	public static final String WEIXIN_friends = "com.tencent.mm.ui.tools.ShareImgUI";

	// 登录用的APP列表
	public static final String[] apps_filter_by_package = {TENCENT_MM};
	/**
	 * apps_filter_by_package and apps_icons are parallel arrays: the package at index i gets the
	 * icon at index i. Login apps are chosen by the activity class names listed here.
	 */
	public static final String[] apps_filter_by_name ={WEIXIN_friends};
	public static final int[] apps_icons = { R.drawable.login_wx};

	// 微信好友
	public static final int WX_friends_index    = 0;
	// QQ好友
	public static final int QQ_friends_index    = 2;
	// 新浪微博
	public static final int SINA_index          = 1;

	/**
	 * Results follow the order of apps_filter_by_name, then the package manager's order. An empty
	 * list is returned when nothing matches.
	 */
	public static List<ResolveInfo> getThirdPartyLoginApps(Context context){
		List<ResolveInfo> loginApps = new ArrayList<ResolveInfo>();
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("image/*");
		List<ResolveInfo> xList = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
		if (xList != null) {
			for(String name : apps_filter_by_name){
				for (ResolveInfo ri : xList) {					
					// Compares class names without regard to case.
					if(ri.activityInfo.name.equalsIgnoreCase(name)){
						loginApps.add(ri);
					}
				}
			}
		}
		return loginApps;
	}
	/**
	 * Returns an empty list for a null or empty packageName. Unlike the other lookups, the package
	 * comparison here is case-sensitive.
	 */
	public static List<ResolveInfo> getShareApp(Context context, String packageName)
	{
		List<ResolveInfo> share_apps = new ArrayList<ResolveInfo>();
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("image/*");
	    
	    List<ResolveInfo> xList = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
	    if (xList != null && !TextUtils.isEmpty(packageName)) 
	    {
	    	for (ResolveInfo ri : xList) 
	    	{
	    		if (ri.activityInfo.packageName.equals(packageName))
	    		{
	    			share_apps.add(ri);
	    		}
			}
	    }
	    return share_apps;
	}
	/**缩放图片至指定大小内
	 * @param bmp
	 * @param needRecycle
	 * @param sizeLimt
	 * @return
	 */
	public static byte[] getWXImgData(Bitmap bmp, boolean needRecycle, int sizeLimt){
		//先截图为正方形
		Bitmap newBmp = bmp;
		// Center crop example: a 400x300 bitmap gives wh=300, retX=50, retY=0, so a 300x300 square
		// is cut from the middle.
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		if(w != h){
			int wh = w > h ? h : w;	// 截取为正方形
            int retX = w > h ? (w - h) / 2 : 0;//基于原图，取正方形左上角x坐标
            int retY = w > h ? 0 : (h - w) / 2;
			newBmp = Bitmap.createBitmap(bmp, retX, retY, wh, wh, null, false);
            // The original is recycled here only when a crop made a new bitmap. A bitmap that is
            // already square stays as newBmp and is recycled later.
            if (needRecycle) bmp.recycle();
		}
		//然后质量压缩至sizeLimt内
		int org_size = getSize(newBmp);
		// getSize measures decoded pixel memory. Example: a 300x300 ARGB_8888 bitmap is 360000
		// bytes; with sizeLimt 32768 the rate is about 0.091.
		double rate = (double)sizeLimt/(double)org_size;
		Bitmap newBmp2 = newBmp;
        // 压缩Bitmap到对应尺寸
		if(rate <= 1.0){
			double retio = Math.sqrt(rate*0.9);
	        int new_width  = (int)(newBmp.getWidth()*retio);
	        int new_height = (int)(newBmp.getHeight()*retio);
	        newBmp2 = zoomImage(newBmp, new_width, new_height);
	        // If there was no crop, newBmp is bmp itself, so the original is recycled at this
	        // point.
	        if (needRecycle) newBmp.recycle();
		}
        //压缩转byte[]
        ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value has no effect. sizeLimt bounds the pixel memory
		// checked above, not the length of the returned bytes.
		newBmp2.compress(Bitmap.CompressFormat.PNG, 100, output);
		byte[] result = output.toByteArray();
		// When no scaling happened, newBmp2 is newBmp and is recycled here. result is already
		// copied out of the stream.
		if (needRecycle) newBmp2.recycle();
		try {
			// Closing a ByteArrayOutputStream has no effect, so the exception is ignored.
			output.close();
		} catch (IOException e) {
		}
		return result;
	}
    /**
     * Scale factors are target size over current size; for example, 300 to 85 gives 0.2833 on each
     * axis. The final true argument turns on bilinear filtering.
     */
    private static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {   
    	   // 获取这个图片的宽和高   
    	   float width  = bgimage.getWidth();   
    	   float height = bgimage.getHeight();
    	   // 创建操作图片用的matrix对象   
    	   Matrix matrix = new Matrix();   
    	   // 计算宽高缩放率   
    	   float scaleWidth  = ((float)newWidth)/width;   
    	   float scaleHeight = ((float)newHeight)/height;   
    	   // 缩放图片动作   
    	   matrix.postScale(scaleWidth,scaleHeight);   
    	   return Bitmap.createBitmap(bgimage, 0, 0, (int)width,(int)height,matrix,true);   
    	}  
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private static int getSize(Bitmap bm){
		// From API 12 it uses getByteCount; before that it uses rowBytes*height, which gives the
		// same figure for rows without padding.
		return (bm==null) ? 0:(Build.VERSION.SDK_INT >= 12) ? bm.getByteCount():bm.getRowBytes() * bm.getHeight();
	}
	
	/** * 获取图片的真实路径 *  * @param uri           
	 * @return */
	public static String getAbsoluteImagePath(Activity mActivity, Uri uri) {
		// Stays empty when the cursor is null or has no rows.
		String imagePath = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		//好像是android多媒体数据库的封装接口，具体的看Android文档

		Cursor cursor = mActivity.managedQuery(uri, proj, null, null, null);
		if(null!=cursor){
			if (cursor != null) {
				// Throws IllegalArgumentException if the result has no DATA column.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if(cursor.getCount()>0&&cursor.moveToFirst()){
					imagePath = cursor.getString(column_index);
				}
			}
		}
		return imagePath;
	}

	/**
	 * Uses the first image whose DISPLAY_NAME matches. kind chooses the thumbnail size passed to
	 * getThumbnail. Returns null when no image matches.
	 */
	public static Bitmap loadImgThumbnail(Activity mActivity, String imgName, int kind) {
		Bitmap bitmap = null;
		// 参数
		String[] proj = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME };

		Cursor cursor = mActivity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[] { String.valueOf(imgName) }, null);

		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			ContentResolver crThumb = mActivity.getContentResolver();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// Column 0 is _ID because of the projection order above.
			bitmap = MediaStore.Images.Thumbnails.getThumbnail(crThumb, cursor.getInt(0), kind, options);
		}
		return bitmap;
	}

	/**
	 * Returns the first image-sharing activity whose package equals TENCENT_MM, ignoring case, or
	 * null if there is none.
	 */
	public static ActivityInfo getWXAppActivityInfo(Context context){
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("image/*");

		List<ResolveInfo> xList = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
		if (xList != null) {
			for (ResolveInfo ri : xList) {
				if (ri.activityInfo.packageName.equalsIgnoreCase(TENCENT_MM)) {
					return ri.activityInfo;
				}
			}
		}
		return null;
	}
}
