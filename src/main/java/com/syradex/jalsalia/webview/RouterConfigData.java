package com.syradex.jalsalia.webview;

import android.os.Bundle;

import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.activity.SettingActivity;
import com.syradex.jalsalia.activity.StoreMapDetailActivity;
import com.syradex.jalsalia.activitynew.BrandDetailWebActivy;
import com.syradex.jalsalia.activitynew.MainPageFragmentActivity;
import com.syradex.jalsalia.activitynew.NearByActivity;
import com.syradex.jalsalia.activitynew.StoreALLActivity;

import java.util.HashMap;

public class RouterConfigData {


	public final static String ROUTER_MY_BRANDS = "syradex://my/brands";

	public final static String ROUTER_ARROUND ="syradex://around";

	//syradex://tab/index
	public final static String ROUTER_TAB = "syradex://tab/";


	public final static String ROUTER_BRAND_DETAIL ="syradex://brand/";

	public final static String ROUTER_SHOP ="syradex://shop/";


    private static final HashMap<String, ClassInfo> routerMap = new HashMap<String, ClassInfo>(){
        private static final long serialVersionUID = 12453545L;
         {
             put(ROUTER_ARROUND,    new ClassInfo(NearByActivity.class));
             put(ROUTER_MY_BRANDS,  new ClassInfo(SettingActivity.class));
         }
    };

    public  static final ClassInfo[] routerClass = {
                   new ClassInfo(StoreALLActivity.class) {

					@Override
					public boolean detach(String url) {
						return url.startsWith(ROUTER_BRAND_DETAIL)&&url.endsWith("shops");
					}
                    
                },
                new ClassInfo(BrandDetailWebActivy.class) {

					@Override
					public boolean detach(String url) {
						return url.startsWith(ROUTER_BRAND_DETAIL);
					}
                    
                },
                new ClassInfo(MainPageFragmentActivity.class) {

					@Override
					public boolean detach(String url) {
						return url.startsWith(ROUTER_TAB);
					}
                    
                },
                new ClassInfo(StoreMapDetailActivity.class) {

					@Override
					public boolean detach(String url) {
						return url.startsWith(ROUTER_SHOP);
					}
                    
                }
              
    };

	/**
	 * Pairs a target activity with an optional bundle. The base detach rejects every URL, so plain
	 * instances match only through routerMap's exact keys.
	 */
	public static class ClassInfo {
        public Bundle bundle;
		public final Class<? extends BaseActivity> demoClass;
		
		public ClassInfo(Class<? extends BaseActivity> demoClass) {
			this.demoClass = demoClass;
		}

		public boolean detach(String url){
			return false;
		}
	}

    public static ClassInfo detachUrl(String url){
        ClassInfo classResultInfo =routerMap.get(url);
        if(classResultInfo == null){
            for(ClassInfo classInfo:routerClass){
                if(classInfo.detach(url)){
                	classResultInfo =classInfo;
                	break;
                }
            }
        }
        return classResultInfo;
    }
}
