/*
 * Keeps one process-wide set of SDK settings: credentials, channel and user ids, service URL
 * prefixes, push endpoints and feature flags. Most setters store a value and hand back the same
 * singleton, so calls can be chained. Many getters throw a RuntimeException while their value is
 * null or empty, so the host app has to set those values before any code reads them. The two URL
 * builders ask the optional HostRouter for a per-service host and fall back to the fixed prefix or
 * host. The debug flag decides whether three other flags take effect, and changing the warehouse
 * re-registers push notifications.
 */
package com.jalsalia.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalsalia.sdk.middleware.param.BaseParam;
import com.jalsalia.sdk.push.NotificationManage;

import de.greenrobot.event.EventBus;

/**
 * 为使用该sdk做必要的准备
 * 
 */
public class SdkConfig {
    /**
     * Created eagerly when the class loads; with the private constructor below this is the only
     * instance, and self() returns it.
     */
    private static final SdkConfig self = new SdkConfig();

    private SdkConfig() {
    }

    /** 应用名称 */
    private String appName;

    /** 当前渠道号 */
    public String umenId;

    /** 客户端版本号 */
    private String app_version;

    @Deprecated
    private String newcustomer;

    private String user_id;

    private String api_secret;

    private String api_key;

    private String warehouse;

    /** 服务器时间 */
    private long server_time;

    /** 渠道ID */
    private String mid;

    /** api地址前缀 */
    private String apiUrlPrefix;
    
    /** api优选href后缀 */
    private String apiUrlSuffix;
    

    /** api地址 for http */
    private String apiHost;
    /** 加密地址 */
    private String apihttpsUrlPrefix;

    /** 日志服务器地址 */
    private String apiVipLogUrlPrefix;

    /** 购物车服务器地址prefix */
    private String cartUrlPrefix;

    /** 购物车服务器地址prefix */
    private String cartNativeUrlPrefix;

    /** 标准REST接口的prefix */
    private String restUrlPrefix;
    
    /** 热点机房 */
	public String standbyId;

    private HostRouter hostRouter;
    
    /**
     * Off by default; while it is off, isEnableHttps and isEnableHostrouter report true and
     * isDebugBaiduLocapi reports false, whatever their fields hold.
     */
    private boolean debug = false;

    private boolean enableHttps = true;

    private boolean debugBaiduLocapi = false;

    private boolean enableHostrouter = true;

    /** 是否启用domain */
    private boolean enableDomain = false;
    
    private EventBus eventBus = null;
    
    /** 通知服务接口地址 */
    private String notificationBaseUrl;

    /** 推送MQTT的地址 */
    private String notificationMqttHost;
    
    private Context context = null;

	/** 从推广页面标记进入 */
	private boolean isUsedCache = false;
	
	private boolean isAutoUseGift = true;
	
	/** warehouse table change */
	private boolean isWareTableChanged = false;
	
	/**
	 * Null until set; its getter returns it without the empty check the other credentials get.
	 */
	private String tokenSecret = null;
	
	public static SdkConfig self() {
        return self;
    }
	
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
    
    public String getUmenId() {
        return umenId;
    }

    /**
     * Returns SdkConfig.self(), which is this same object, so setters can be chained, e.g.
     * self().setUmenId(a).setMid(b).
     */
    public SdkConfig setUmenId(String umenId) {
        this.umenId = umenId;
        return SdkConfig.self();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so an unset or blank version throws instead
     * of being returned.
     */
    public String getApp_version() {
        if (TextUtils.isEmpty(app_version))
            throw new RuntimeException("You must set app_version param!");
        return app_version;
    }

    public SdkConfig setApp_version(String app_version) {
        this.app_version = app_version;
        return SdkConfig.self();
    }
    
    /**
     * 获取用户注册的状态
     */
    public String getNewcustomer() {
        // Deprecated like its field, yet it still throws when unset, so callers that read it must
        // set it first.
        if (TextUtils.isEmpty(newcustomer))
            throw new RuntimeException("You must set newcustomer param!");
        return newcustomer;
    }

    /**
     * 设置用户注册的状态
     */
    public SdkConfig setNewcustomer(String newcustomer) {
        this.newcustomer = newcustomer;
        return SdkConfig.self();
    }
    
    public String getUserID() {
        return user_id;
    }

    public SdkConfig setUserID(String user_id) {
        this.user_id = user_id;
        return SdkConfig.self();
    }

    public String getApi_key() {
        if (TextUtils.isEmpty(api_key))
            throw new RuntimeException("You must set api_key param!");
        return api_key;
    }

    public SdkConfig setApi_key(String api_key) {
        this.api_key = api_key;
        return SdkConfig.self();
    }

    public String getApi_secret() {
        if (TextUtils.isEmpty(api_secret))
            throw new RuntimeException("You must set api_secret param!");
        return api_secret;
    }

    public SdkConfig setApi_secret(String api_secret) {
        this.api_secret = api_secret;
        return SdkConfig.self();
    }

    /**
     * Unlike the other required values, this getter does not throw: an unset warehouse comes back
     * as null and an empty one as "".
     */
    public String getWarehouse() {
        if (TextUtils.isEmpty(warehouse)) {
        }
        return warehouse;
    }

    /**
     * Re-registration happens only when an earlier value exists and differs. The first call from
     * null never registers, while switching "A" to "B", or "A" to null, does. register runs before
     * the new value is stored, so anything it reads from this config still sees the old warehouse.
     */
    public SdkConfig setWarehouse(Context context, String warehouse) {
        if (this.warehouse != null && !this.warehouse.equals(warehouse)) {
            // 仓库变化时重新注册推送
            NotificationManage.register(context);
        }
        this.warehouse = warehouse;
        return SdkConfig.self();
    }

    /**
     * Writes the same user_id field as setUserID, so whichever of the two is called last decides
     * what getUserID returns.
     */
    public SdkConfig setSessionUserName(String user_id) {
        this.user_id = user_id;
        return SdkConfig.self();
    }

    public long getServer_time() {
        return server_time;
    }

    public SdkConfig setServer_time(long server_time) {
        this.server_time = server_time;
        return SdkConfig.self();
    }

    public String getMid() {
        if (TextUtils.isEmpty(mid))
            throw new RuntimeException("You must set mid param!");
        return mid;
    }

    public SdkConfig setMid(String mid) {
        this.mid = mid;
        return SdkConfig.self();
    }

    /**
     * 使用api优化href前缀
     * @param param
     */
    public String getApiUrlPrefix(BaseParam param) {
        // apiUrlPrefix must be set even when routing would replace it, because this check runs
        // first.
        if (TextUtils.isEmpty(apiUrlPrefix)) {
            throw new RuntimeException("You must set apiUrlPrefix param!");
        }
        // The router is asked only when both it and param exist. A routed host is joined with
        // apiUrlSuffix, e.g. host "hostA" and suffix "/api" give "hostA/api". An empty routed host
        // falls back to apiUrlPrefix. The suffix has to be set for routing, since StringBuilder
        // appends a null String as the text "null".
        if (hostRouter != null && param != null) {
            String method = param.getService();
            String apiHost = hostRouter.getHost(method);
            if (!TextUtils.isEmpty(apiHost)) {
                StringBuilder s = new StringBuilder(apiHost);
                s.append(apiUrlSuffix);
                return s.toString();
            }
        }
        return apiUrlPrefix;
    }
    
    /**
     * 获取以rest形式的url
     * @param method 请求服务
     */
    public String getRestUrlPrefix(String method) {
    	// restUrlPrefix is required on every path, routed or not.
    	if(TextUtils.isEmpty(restUrlPrefix)){
    		throw new RuntimeException("You must set restUrlPrefix param!");
    	}
    	
    	// Both paths build host + restUrlPrefix + method. With router host "hostA", prefix
    	// "/rest/" and method "cart.get", the result is "hostA/rest/cart.get". An empty method, a
    	// missing router or an empty routed host uses apiHost instead, and getApihttpHost throws
    	// while apiHost is unset.
    	if(null != hostRouter && !TextUtils.isEmpty(method)){
     		String apiHost = hostRouter.getHost(method);
     		if(!TextUtils.isEmpty(apiHost)){
     			apiHost = apiHost + restUrlPrefix;
 				return apiHost + method;
     		}
     	}
    	
        StringBuilder s = new StringBuilder(getApihttpHost()); 
        s.append(restUrlPrefix);
        return s.append(method).toString();
    }
    
    public SdkConfig setApiUrlPrefix(String url) {
        this.apiUrlPrefix = url;
        return SdkConfig.self();
    }

    public SdkConfig setApiUrlSuffix(String url) {
        this.apiUrlSuffix = url;
        return SdkConfig.self();
    }
    
    public SdkConfig setApiUrlHost(String url) {
        this.apiHost = url;
        return SdkConfig.self();
    }
    
    /**
     * Reads the value stored by setApiUrlHost and throws while it is unset; getRestUrlPrefix uses
     * it as the fallback host.
     */
    public String getApihttpHost() {
        if (TextUtils.isEmpty(apiHost)) {
            throw new RuntimeException("You must set apiHost param!");
        }
        return apiHost;
    }
    
    public String getApihttpsUrlPrefix() {
        if (TextUtils.isEmpty(apihttpsUrlPrefix)) {
            throw new RuntimeException("You must set apihttpsUrlPrefix param!");
        }
        return apihttpsUrlPrefix;
    }

    public SdkConfig setApihttpsUrlPrefix(String url) {
        this.apihttpsUrlPrefix = url;
        return SdkConfig.self();
    }

    public String getApiVipLogUrlPrefix() {
        if (TextUtils.isEmpty(apiVipLogUrlPrefix)) {
            throw new RuntimeException("You must set apiVipLogUrlPrefix param!");
        }
        return apiVipLogUrlPrefix;
    }

    public SdkConfig setApiVipLogUrlPrefix(String url) {
        this.apiVipLogUrlPrefix = url;
        return SdkConfig.self();
    }

    /**
     * standbyId is a public field and can be assigned without setStandbyId, but this getter still
     * throws while it is empty.
     */
    public String getStandbyId() {
        if (TextUtils.isEmpty(standbyId)) {
            throw new RuntimeException("You must set standbyId param!");
        }
        return standbyId;
    }

    public SdkConfig setStandbyId(String standbyId) {
        this.standbyId = standbyId;
        return SdkConfig.self();
    }


    /**
     * 获取购物车url前缀
     */
    public String getCartUrlPrefix() {
        if (TextUtils.isEmpty(cartUrlPrefix))
            throw new RuntimeException("You must set cartUrlPrefix param!");
        return cartUrlPrefix;
    }

    public SdkConfig setCartUrlPrefix(String url) {
        this.cartUrlPrefix = url;
        return SdkConfig.self();
    }
    
    public String getCartNativeUrlPrefix() {
        if (TextUtils.isEmpty(cartNativeUrlPrefix))
            throw new RuntimeException("You must set cartNativeUrlPrefix param!");
        return cartNativeUrlPrefix;
    }

    public SdkConfig setCartNativeUrlPrefix(String url) {
        this.cartNativeUrlPrefix = url;
        return SdkConfig.self();
    }
    
    
    /**
     * 设置标准REST接口的prefix
     * @param url
     */
    public SdkConfig setRestUrlPrefix(String url){
    	this.restUrlPrefix = url;
    	return SdkConfig.self();
    }
    
    public HostRouter getHostRouter() {
        return hostRouter;
    }


    /**
     * Returns void, unlike most setters, so it cannot sit in a setter chain; passing null makes
     * both URL builders skip routing.
     */
    public void setHostRouter(HostRouter hostRouter) {
        this.hostRouter = hostRouter;
    }

    
    public boolean isDebug() {
        return debug;
    }


    public SdkConfig setDebug(boolean debug) {
        this.debug = debug;
        return SdkConfig.self();
    }


    /**
     * The stored flag only counts in debug mode: with debug false, setEnableHttps(false) still
     * leaves this returning true.
     */
    public boolean isEnableHttps() {
        if (debug)
            return enableHttps;
        else
            return true;
    }


    public SdkConfig setEnableHttps(boolean enableHttps) {
        this.enableHttps = enableHttps;
        return SdkConfig.self();
    }


    /**
     * Outside debug mode this is false whatever was set.
     */
    public boolean isDebugBaiduLocapi() {
        if (debug)
            return debugBaiduLocapi;
        else
            return false;
    }


    public SdkConfig setDebugBaiduLocapi(boolean debugBaiduLocapi) {
        this.debugBaiduLocapi = debugBaiduLocapi;
        return SdkConfig.self();
    }


    /**
     * Outside debug mode this is true whatever was set.
     */
    public boolean isEnableHostrouter() {
        if (debug)
            return enableHostrouter;
        else
            return true;
    }


    public SdkConfig setEnableHostrouter(boolean enableHostrouter) {
        this.enableHostrouter = enableHostrouter;
        return SdkConfig.self();
    }


    public EventBus getEventBus() {
        return eventBus;
    }


    public SdkConfig setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
        return SdkConfig.self();
    }


    public String getNotificationBaseUrl() {
        return notificationBaseUrl;
    }


    public SdkConfig setNotificationBaseUrl(String notificationBaseUrl) {
        this.notificationBaseUrl = notificationBaseUrl;
        return SdkConfig.self();
    }


    public String getNotificationMqttHost() {
        return notificationMqttHost;
    }


    public SdkConfig setNotificationMqttHost(String notificationMqttHost) {
        this.notificationMqttHost = notificationMqttHost;
        return SdkConfig.self();
    }


    public boolean isEnableDomain() {
        return enableDomain;
    }


    public SdkConfig setEnableDomain(boolean enableDomain) {
        this.enableDomain = enableDomain;
        return SdkConfig.self();
    }
    
    public Context getContext() {
		return context;
	}

	public SdkConfig setContext(Context context) {
		this.context = context;
		return SdkConfig.self();
	}
	
	public String getTokenSecret() {
		return tokenSecret;
	}

	public SdkConfig setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
		return SdkConfig.self();
	}

	public boolean isUsedCache() {
		return isUsedCache;
	}

	/** 从推广页面标记进入 **/
	public SdkConfig setUsedCache(boolean isUsedCache) {
		this.isUsedCache = isUsedCache;
		return SdkConfig.self();
	}
	
	public boolean isAutoUseGift() {
		return isAutoUseGift;
	}

	public SdkConfig setAutoUseGift(boolean isAutoUseGift) {
		this.isAutoUseGift = isAutoUseGift;
		return SdkConfig.self();
	}

	public boolean isWareTableChanged() {
		return isWareTableChanged;
	}

	/** warehouse table change **/
	public SdkConfig setWareTableChanged(boolean isWareTableChanged) {
		this.isWareTableChanged = isWareTableChanged;
		return SdkConfig.self();
	}
    
}
