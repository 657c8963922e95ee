/*
 * Finds installed apps that can receive a shared image and builds the text, links and image bytes
 * for a share. Target lookup runs an image ACTION_SEND query through PackageManager and keeps
 * activities whose class names appear in share_filter_by_name, whose order also indexes
 * share_icons, share_app_names and the *_index constants. Share wording comes from a server
 * template that getFormat caches in a static field; the format methods then swap {placeholders}
 * for values and drop a whole phrase when its value is empty. Links can be shortened over HTTP,
 * and images are either fetched into a shared temp file or cropped to a square, shrunk to a byte
 * budget and encoded as PNG.
 */
package com.syradex.jalsalia.util.share;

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
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.util.Constants;
import com.syradex.jalsalia.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {
	
	/**
	 * Base name of the temp share file; createShareImg appends the URL's extension, so every share
	 * with the same extension reuses one file name.
	 */
	static final String SHARE_TEMP = "syradex_share_tmp";	
	public static final String WEIXIN_quan="com.tencent.mm.ui.tools.ShareToTimeLineUI";
	public static final String WEIXIN_friends="com.tencent.mm.ui.tools.ShareImgUI";
	public static final String RENREN="com.renren.mobile.android";
	public static final String QQ="com.tencent.mobileqq";
	public static final String SINA="com.sina.weibo";
	public static final String QBLOG="com.tencent.WBlog";
	public static final String QZONE="com.qzone";
	public static final String SINA_WEIBO="com.sina.weibo.ComposerDispatchActivity";
	public static final String QQ_friends="com.tencent.mobileqq.activity.JumpActivity";
	public static final String QQ_zone="com.qzone.ui.operation.QZonePublishMoodActivity";
	public static final String TENCENT_MM="com.tencent.mm";
	
	private static final String[] share_filter_by_package={TENCENT_MM,QQ,SINA}; 
	/**
	 * Matched case-insensitively against activity class names; positions line up with share_icons,
	 * share_app_names and the *_index constants.
	 */
	public  static final String[] share_filter_by_name={WEIXIN_friends,WEIXIN_quan,QQ_friends,SINA_WEIBO};
	public static final  int WX_friends_index=0;
	public static final  int WX_quan_index=1;
	public static final  int QQ_friends_index=2;
	public static final  int SINA_index=3;
	
	public static final int[] share_icons={ 	
			R.drawable.share_wx_friends_img,
			R.drawable.share_wx_quan_img,
			R.drawable.share_qq_friends_img,
			R.drawable.share_sina_weibo_img
	};
	
	public static final int[] share_app_names={ 	
		R.string.weixin_friends_title,
		R.string.weixin_quan_title,
		R.string.qq_friends_title,
		R.string.sina_weibo_title
	};
	
	//微博短连接转换api
	private static final String shorter_api;
	static{
		// Built once at class load: the source parameter follows Constants.WEIBO_SHORT_URL with no
		// separator added, and getShortLink appends one &url_long pair per link.
		StringBuilder sb=new StringBuilder(Constants.WEIBO_SHORT_URL);
		sb.append("source=").append("YOUR_WEIBO_APP_KEY");
		shorter_api=sb.toString();
	}
	//分享格式
	private static ShareResult the_format;
	/**
	 * Refetches the template whenever the cache is null or its code is not 1, so a failed fetch is
	 * retried on the next call. It returns a new ShareResult with the listed fields copied, so a
	 * caller can edit the result without changing the cache. Fields not copied stay null in the
	 * copy, and the method returns null if the fetch still does not give code 1.
	 */
	public static ShareResult getFormat(Context context)throws Exception{		
			//自动更新文案
			if(the_format==null||the_format.code!=1)
			the_format=new ShareService(context).getTemplet();
	        
	        ShareResult format=null;
			if(the_format!=null&&the_format.code==1){			
				format=new ShareResult();
				format.code=the_format.code;
				format.msg=the_format.msg;	
				// ShareInfo is an inner class, so it is created through an enclosing ShareResult
				// instance.
				format.data=format.new ShareInfo();	
				format.data.android_brand_share_text=the_format.data.android_brand_share_text;
				format.data.android_brand_share_url=the_format.data.android_brand_share_url;
				format.data.android_product_share_text=the_format.data.android_product_share_text;
				format.data.android_product_share_url=the_format.data.android_product_share_url;			
				format.data.android_brand_preheat_share_text=the_format.data.android_brand_preheat_share_text;
				format.data.android_brand_preheat_share_url=the_format.data.android_brand_preheat_share_url;
				format.data.android_product_preheat_share_text=the_format.data.android_product_preheat_share_text;
				format.data.android_product_preheat_share_url=the_format.data.android_product_preheat_share_url;
				format.data.android_product_mobile_share_text=the_format.data.android_product_mobile_share_text;
				format.data.android_product_preheat_mobile_share_text=the_format.data.android_product_preheat_mobile_share_text;
				format.data.android_beauty_product_share_text=the_format.data.android_beauty_product_share_text;
				format.data.android_beauty_product_share_url=the_format.data.android_beauty_product_share_url;				
			}
		return format;
	}
	
	public static boolean verifyShareModel(ShareResult share_model){
		if(share_model==null||share_model.code!=1||share_model.data==null)
			return false;
		return true;
	}
	//查找好友可以分享的目标app，顺序同给定的查找条件数组顺序一致
	public static List<ResolveInfo> getShareApps(Context context) {
		// The outer loop walks the filter names, so results follow their order rather than
		// PackageManager's. If a target is missing, later entries move up, and positions match the
		// *_index constants only when all four names are found.
		List<ResolveInfo> share_apps=new ArrayList<ResolveInfo>();
		Intent intent = new Intent(Intent.ACTION_SEND);		
		intent.setType("image/*");	
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> rList = pm.queryIntentActivities(intent,PackageManager.GET_RESOLVED_FILTER);
		if (rList != null) {
			for(String pk:share_filter_by_name)
			for (ResolveInfo r : rList) {
				if(r.activityInfo.name.equalsIgnoreCase(pk))
					share_apps.add(r);
			}
		}
		return share_apps;
	}
	
	//查找分享到的目标app
	public static List<ResolveInfo> getShareApp(Context context,String appPackage) {
		List<ResolveInfo> share_apps=new ArrayList<ResolveInfo>();
		Intent intent = new Intent(Intent.ACTION_SEND);
		
		intent.setType("image/*");	
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> rList = pm.queryIntentActivities(intent,PackageManager.GET_RESOLVED_FILTER);
		// An empty package name gives an empty list; packageName must match exactly, including
		// case.
		if (rList != null&&!TextUtils.isEmpty(appPackage)) {
			for (ResolveInfo r : rList) {
				if(r.activityInfo.packageName.equals(appPackage)){
					share_apps.add(r);
				}
			}
		}
		return share_apps;
	}
	
	/**
	 * May return whatever queryIntentActivities returns; the installed checks below scan this
	 * list.
	 */
	public static List<ResolveInfo> getApps(Context context){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");	
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> rList = pm.queryIntentActivities(intent,PackageManager.GET_RESOLVED_FILTER);
		return rList;
	}
	
	/**
	 * An app counts as installed when its activity name still appears, ignoring case, among the
	 * current image share targets; a null argument gives false.
	 */
	public static boolean appIsInstalled(Context context,ResolveInfo resolveInfo){
		boolean b=false;
		if(resolveInfo!=null){
			List<ResolveInfo> rList=getApps(context);			  	
			for(ResolveInfo r:rList){
				if(r.activityInfo.name.equalsIgnoreCase(resolveInfo.activityInfo.name)){
					b=true;
					break;
				}
			}			
		}
		
		return b;
	}
	
	public static boolean IsAppInstalled(Context context,String activityName){
		boolean b=false;
		if(!TextUtils.isEmpty(activityName)){
			List<ResolveInfo> rList=getApps(context);
			for(ResolveInfo r:rList){
				if(r.activityInfo.name.equalsIgnoreCase(activityName)){
					b=true;
					break;
				}			
			}
		}		
		return b;
	}
	
	public static void getAppsInstalledStatus(Context context,List<ResolveInfo> resolveInfos){
		int[] resolveindex_arr=new int[resolveInfos.size()];
		List<ResolveInfo> rList=getApps(context);
		int index=0;
		for(ResolveInfo info:resolveInfos){
			for(ResolveInfo r:rList){
				if(info.activityInfo.name.equalsIgnoreCase(r.activityInfo.name)){
					resolveindex_arr[index]=1;
				}
			}		
			index++;
		}
	}
	
	public static Map<String,String> getShortLink(Map<String,String> orgLinks)throws ClientProtocolException, IOException, JSONException{
		Map<String,String> shortMap=new HashMap<String,String>();
		Set<String> keys=orgLinks.keySet();
		StringBuilder sb=new StringBuilder();
		for(String key:keys){
			sb.append("&url_long=").append(URLEncoder.encode(key,"utf-8"));
		}
		DefaultHttpClient httpClient = new DefaultHttpClient();     
        HttpGet httpGet = new HttpGet(shorter_api+sb.toString());        
        HttpResponse httpResponse = httpClient.execute(httpGet);
        if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
            //获得response的body部分
            String strResult = EntityUtils.toString(httpResponse.getEntity());
            JSONObject obj=new JSONObject(strResult);
            JSONArray ja=obj.optJSONArray("urls");
            String url_long,url_short;
            if(ja!=null&&ja.length()>0){
            	for(int i=0;i<ja.length();i++){
            		JSONObject url_jo=ja.getJSONObject(i);
            		if(url_jo!=null){
            			url_long=url_jo.optString("url_long");
            			url_short=url_jo.optString("url_short");
            			if(Utils.isNull(url_short)||Utils.isNull(url_long)||url_short.equalsIgnoreCase("null"))
            				continue;
            			//url_long为post用的，所以短链和原链要对调，shortMap就是正确的原链与短链对应关系了
            			String key=orgLinks.get(url_long);
            			// The lookup needs the service to echo url_long exactly as the key was
            			// written; otherwise key is null and HashMap stores the short link under a
            			// null key.
            			shortMap.put(key, url_short);
            		}
            	}
            }
        }
		return shortMap;
	}
	
	/**
	 * Shortens one trimmed link and returns the first short URL in the reply. It returns null for
	 * empty input, a non-200 status, no urls entry, or a short value that is empty or the text
	 * "null". I/O and JSON errors reach the caller after the finally block shuts down the client's
	 * connections.
	 */
	public static String doShortLink(String orgLink)throws ClientProtocolException, IOException, JSONException{
		String result=null;
		if(Utils.notNull(orgLink)){
			String s=URLEncoder.encode(orgLink.trim());
			DefaultHttpClient httpClient = new DefaultHttpClient();     
	        HttpGet httpGet = new HttpGet("http://api.weibo.com/2/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long="+s);        
	        try {
	        HttpResponse httpResponse = httpClient.execute(httpGet);
	        if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	            //获得response的body部分
	            String strResult = EntityUtils.toString(httpResponse.getEntity());
	            JSONObject obj=new JSONObject(strResult);
	            JSONArray ja=obj.optJSONArray("urls");
	            String url_short;
	            if(ja!=null&&ja.length()>0){
	            		JSONObject url_jo=ja.getJSONObject(0);
	            		if(url_jo!=null){
	            			url_short=url_jo.optString("url_short");
	            			if(Utils.isNull(url_short)||url_short.equalsIgnoreCase("null"))
	            				result=null;	            				
	            			else
	            				result=url_short;
	            		}
	            }
	        }
	        } finally {
	        	httpClient.getConnectionManager().shutdown();
	        }
		}
		return result;
	}
	

	//每个文案段之间要有中文标点，建议除了品牌名，其他的项如果为空的话，就删除前面的文案段
	public static String formatBrandText(String text,String agio,String brand_name,String sales_open_time,String pms){
		// Each placeholder is paired with its phrase, including the full-width comma. Example:
		// "{brand_name}，{agio}，X" with brand "B" and agio "3" becomes "B，3折，X", and with an empty
		// agio it becomes "B，X". A template that Utils.isNull flags is returned as is.
		if(!Utils.isNull(text)){	
			text=replace(text,"{brand_name}",brand_name,"{brand_name}，");		
			text=replace(replace(replace(text,"{agio}",fromatAgio(agio),"{agio}，"),"{pms_activetips}",pms,"{pms_activetips}，"),"{sell_time_from}",sales_open_time,"{sell_time_from}，");		
		}		
		return text;
	}
	
	/**
	 * No removable phrase is given, so a missing brand_id leaves "??" in the URL.
	 */
	public static String formatBrandUrl(String url,String brand_id){
		if(!Utils.isNull(url))
			url=replace(url,"{brand_id}",brand_id,null);
		return url;
	}

	/**
	 * brand_name is filled before product_name, and product_name has no removable phrase, so an
	 * empty product name becomes "??".
	 */
	public static String formatProductText(String text,String productName,String agio,String price,String brand_name,String sales_open_time,String pms){
		if(!Utils.isNull(text)){
			text=replace(replace(text,"{brand_name}",brand_name,"{brand_name}，"),"{product_name}",productName,null);
			// An empty price removes the whole "仅售{price}元，" phrase, prefix included.
			text=replace(replace(replace(replace(text,"{agio}",fromatAgio(agio),"{agio}，"),"{price}",price,"仅售{price}元，"),"{pms_activetips}",pms,"{pms_activetips}，"),"{sell_time_from}",sales_open_time,"{sell_time_from}，");		
		}
		return text;
	}
	
	public static String formatProductUrl(String url,String brand_id,String product_id){
		if(!Utils.isNull(url)){
			url=replace(url,"{brand_id}",brand_id,null);
			url=replace(url,"{product_id}",product_id,null);
		}		
		return url;
	}
	
	
	/**
	 * Null and the literal text "null" both become "??", so a server "null" never appears in share
	 * text.
	 */
	private static String valueOf(Object obj){
		if(obj==null||obj.equals("null"))
			obj="??";
		return obj.toString();
	}
	
	/**
	 * With an empty value, nature_text is deleted if the text contains it, and any copies of param
	 * outside that phrase stay as they are. If nature_text is absent, every param becomes "??".
	 * Otherwise String.replace fills every occurrence of param with the value.
	 */
	private static String replace(String text,String param,String value,String nature_text){
		if(text!=null){
			if(Utils.isNull(value)){
				//值为空，则删除nature_text对应的文案段
				if(nature_text!=null&&text.indexOf(nature_text)>=0)
					text=text.replace(nature_text, "");
				else
					text=text.replace(param, "??");
			}
			else
				text=text.replace(param,valueOf(value));			
		}
		return text;
	}
	
    /**
     * Appends 折 only when the text parses as a double, so "3.5" becomes "3.5折" while non-numeric
     * text is returned unchanged. Null passes through.
     */
    private static String fromatAgio(String agio){
    	String s=agio;
    	if(s!=null){
			try{
				//如果是数字，则需加折字.如果是字符串，则不用加折字
				Double.parseDouble(agio);
				s+="折";
			}catch (Exception e) {
			}
    	}
    	return s;
    }
	

	//把网络图片下载至缓存
	public static File createShareImg(Context context,String url){
		// The extension runs from the last dot in the URL, so ".../a.jpg" gives
		// "syradex_share_tmp.jpg". A URL whose last dot is at position 0 or that has no dot gives
		// null, as does a file that AQuery does not produce or that does not exist.
		int dot_index=url.lastIndexOf(".");
		if(dot_index>0){
			String type_name= url.substring(dot_index);
			File file = new AQuery(context).makeSharedFile(url, SHARE_TEMP+ type_name);
			if(file!=null&&file.exists()){
				return file;
			}
		}
		return null;
	}
	
	//创建聊天图片
	public static byte[] getWXImgData(Bitmap bmp,boolean needRecycle,int sizeLimt){
		// Crops to a centred square, shrinks the image when its in-memory pixel bytes reach
		// sizeLimt, then encodes it as lossless PNG. The limit applies to bitmap bytes, not to the
		// PNG size.
		Bitmap clip=bmp;	
		int w=bmp.getWidth(),h=bmp.getHeight();
		// Example: 400x300 gives wh 300 and retX 50, which keeps columns 50 to 349.
		if(w!=h){
			int wh=h;
			if(w>h)
				wh=h;
			else
				wh=w;
			int retX=0,retY=0;
			if(w>h)
				retX = (w - h) / 2;
			else
				retY = (h - w) / 2;
			clip=Bitmap.createBitmap(bmp, retX, retY, wh, wh, null, false);
			// With needRecycle the caller's bitmap is recycled here and must not be used
			// afterwards.
			if(needRecycle)
				bmp.recycle();
		}
		
		int orgSize=getSize(clip);
		// Example: a 300x300 clip at 4 bytes per pixel is 360000 bytes; with a limit of 32768,
		// rate = sqrt(0.091 × 0.9) ≈ 0.286, giving 85x85 and about 28900 bytes. The square root
		// turns the area ratio into a per-side factor, and 0.9 aims at 90% of the limit.
		double rate= (double)sizeLimt/orgSize;
		if(rate<=1){
			rate=Math.sqrt(rate*0.9);
			int new_width=(int)(clip.getWidth()*rate);
			int new_height=(int)(clip.getHeight()*rate);
			Bitmap newBmp=zoomImage(clip, (double)new_width, (double)new_height);
			if(needRecycle)
				clip.recycle();
			clip=newBmp;	
		}
		
		ByteArrayOutputStream output=new ByteArrayOutputStream();
		clip.compress(Bitmap.CompressFormat.PNG,100,output);
		byte[] result=output.toByteArray();
		// When no crop or scale happened, clip is still the input bitmap, so the input is recycled
		// here.
		if(needRecycle)
			clip.recycle();
		try {
			output.close();
		} catch (IOException e) {
		}
		return result;
	}
	
	 /** 
	  *   缩放Bitmap图片 
	  * @param bgimage Bitmap 
	  * @param newWidth double 
	  * @param newHeight double 
	  * @return Bitmap 
	  */ 
	    private static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
	        // Width and height are scaled separately with filtering, so the aspect ratio holds
	        // only if the target sizes keep it.
	        float width = bgimage.getWidth();
	        float height = bgimage.getHeight();
	        Matrix matrix = new Matrix();
	        float scaleWidth = ((float) newWidth) / width;
	        float scaleHeight = ((float) newHeight) / height;
	        matrix.postScale(scaleWidth, scaleHeight);
	        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	        return bitmap;
	    }

	/**
	 * getByteCount exists from API 12 on; older versions use rows × height, and a null bitmap
	 * counts as 0.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private static int getSize(Bitmap bm){
		int size=0;
		if(bm!=null){
		if(android.os.Build.VERSION.SDK_INT >= 12)
			size=bm.getByteCount();
		else
			size=bm.getRowBytes() * bm.getHeight();
		}
		return size;
	}
	
	   /**
	    * Returns the DATA column of the first row, or "" when the query gives no cursor or no
	    * rows; managedQuery ties the cursor to the activity's lifecycle.
	    */
	   public static String getAbsoluteImagePath(Activity mActivity,  Uri uri) { 
	         String imagePath = ""; 
	         String[] proj = { MediaStore.Images.Media.DATA }; 
	         Cursor cursor = mActivity.managedQuery(uri, proj, null, null, null); 
	         if (cursor != null) { 
	          int column_index = cursor.getColumnIndexOrThrow(Media.DATA); 
	          if (cursor.getCount() > 0 && cursor.moveToFirst()) { 
	           imagePath = cursor.getString(column_index); 
	          } 
	         } 
	         return imagePath; 
	        }
	
	/**
	 * Finds the first external image whose display name equals imgName and returns its thumbnail
	 * of the given kind, or null when none matches.
	 */
	public static Bitmap loadImgThumbnail(Activity mActivity ,String imgName ,int kind)
		{ 
		Bitmap bitmap = null ; 
		 // 外部库的URI
		 Uri uri = Media.EXTERNAL_CONTENT_URI ;  
		 String [] proj = { Media._ID , Media.DISPLAY_NAME };   
		 Cursor cursor = mActivity .managedQuery( uri ,    
		 proj ,                 // Which columns to return    
		 Media.DISPLAY_NAME + "=?" ,          
		 // WHERE clause.    
		 new String[] { String.valueOf(imgName) } ,                // WHERE clause value substitution    
		 null );              // Sort order.   
		 if (cursor != null && cursor .getCount() > 0 && cursor .moveToFirst()) {    
		 ContentResolver crThumb = mActivity. getContentResolver();   
		 BitmapFactory.Options options = new BitmapFactory.Options();    
		 options. inSampleSize = 1 ;    
		 // getInt(0) reads Media._ID because _ID comes first in proj.
		 bitmap = MediaStore.Images.Thumbnails. getThumbnail(crThumb, cursor.getInt( 0 ), kind, options);   
		 } 
		return bitmap; 
	} 
	
	/**
	 * Returns the first image share activity in package TENCENT_MM, ignoring case, or null.
	 */
	public static ActivityInfo getWXAppActivityInfo(Context context){
		Intent intent = new Intent(Intent.ACTION_SEND);
		
		intent.setType("image/*");	
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> rList = pm.queryIntentActivities(intent,PackageManager.GET_RESOLVED_FILTER);
		if (rList != null) {
			for (ResolveInfo r : rList) {
				if(r.activityInfo.packageName.equalsIgnoreCase(ShareHelper.TENCENT_MM)){
					return r.activityInfo;
				}				
			}
		}
		return null;
		
	}
	
	/**
	 * Indexes 0 and 1 use the same app title, the QQ_friends_index case adds a prefix, and any
	 * other index keeps the fixed default text.
	 */
	public static String getAppUnstalledTips(Context context,int index){
		String tips="未安装应用";
		switch(index){
		case ShareHelper.WX_friends_index:
			tips=String.format(context.getString(R.string.app_unintalled_tips),context.getString(R.string.weixin_title));
			break;
		case ShareHelper.WX_quan_index:
			tips=String.format(context.getString(R.string.app_unintalled_tips),context.getString(R.string.weixin_title));
			break;
		case ShareHelper.QQ_friends_index:
			tips=String.format(context.getString(R.string.app_unintalled_tips),"正式版"+context.getString(R.string.qq_friends_title));
			break;
		case ShareHelper.SINA_index:
			tips=String.format(context.getString(R.string.app_unintalled_tips),context.getString(R.string.sina_weibo_title));
			break;
		}
		return tips;
	}
}
