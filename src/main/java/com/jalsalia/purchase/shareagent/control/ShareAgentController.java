/*
 * Coordinates sharing to WeChat, QQ and Weibo. The constructor creates each platform handle from
 * ShareConfig and fetches the scene map into mScenes. startShare or startTest stores a
 * ShareRequest in mRequestBean and hands off to the share flow. getShareInfo, doShare,
 * shareFinished and onActivityResult all read that request, so they depend on a prior start call.
 * Only one request is held at a time, and a new start replaces it. shareFinished notifies the
 * listener, shows a toast and reports success through the share manager.
 */
package com.jalsalia.purchase.shareagent.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.VSLog;
import com.jalsalia.purchase.shareagent.Listener.IShareListener;
import com.jalsalia.purchase.shareagent.R;
import com.jalsalia.purchase.shareagent.ShareConfig;
import com.jalsalia.purchase.shareagent.control.callback.IRequestCallBack;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;
import com.jalsalia.purchase.shareagent.model.entity.ShareBean;
import com.jalsalia.purchase.shareagent.model.entity.ShareRequest;
import com.jalsalia.purchase.shareagent.model.entity.ShareSceneBean;
import com.jalsalia.purchase.shareagent.model.request.SceneContentParam;
import com.jalsalia.purchase.shareagent.model.request.ShareCallBackParam;
import com.jalsalia.purchase.shareagent.shareImpl.AbsShareImpl;
import com.jalsalia.purchase.shareagent.shareImpl.ShareMMImpl;
import com.jalsalia.purchase.shareagent.shareImpl.ShareQQImpl;
import com.jalsalia.purchase.shareagent.shareImpl.ShareWeiBoImpl;
import com.jalsalia.purchase.shareagent.utils.Constants;
import com.jalsalia.purchase.shareagent.utils.UtileTools;

import java.util.HashMap;

public class ShareAgentController {

    /**
     * Platform handles. Each stays null when its ShareConfig key is empty or its creation threw,
     * and isAppEnable treats null as unavailable.
     */
    private Tencent mTencentApi;
    private IWXAPI mWXApi;
    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * Scenes keyed by scene ID. Any non-null fetch replaces the whole map, and clear sets it to
     * null.
     */
    private HashMap<String, ShareSceneBean> mScenes = new HashMap<String, ShareSceneBean>();
    /**
     * The single current request. Each start call replaces it, and clear sets it to null.
     */
    private ShareRequest mRequestBean;

    public ShareAgentController() {
        initApi(BaseApplication.getAppContext());
        // Passes no callback, so the scene fetch only fills mScenes. Until it responds, mScenes
        // stays an empty map.
        refreshData(null);
    }

    public void refreshData(final IRequestCallBack callback) {
        // A null result keeps the previous map, but the error code and the null are still
        // forwarded to the callback.
        ShareAgentCreator.getShareManager().getScenes(new IRequestCallBack<HashMap<String, ShareSceneBean>>() {

            @Override
            public void onResponse(int erro, HashMap<String, ShareSceneBean> t) {
                if (t != null) {
                    mScenes = t;
                }
                if (callback != null) {
                    callback.onResponse(erro, t);
                }
            }
        });
    }

    /**
     * Each platform is created inside its own try, so one failure leaves the other platforms
     * usable. An empty key skips that platform and leaves its field unchanged.
     */
    public void initApi(Context context) {
        try {
            if (!TextUtils.isEmpty(ShareConfig.SINA_WEIBO_APP_KEY)) {
                mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, ShareConfig.SINA_WEIBO_APP_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            try {
                if (!TextUtils.isEmpty(ShareConfig.WX_APP_ID)) {
                    mWXApi = WXAPIFactory.createWXAPI(context, ShareConfig.WX_APP_ID, true);
                    // The WeChat handle is registered with the same app ID it was created with.
                    mWXApi.registerApp(ShareConfig.WX_APP_ID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(ShareConfig.QQ_APP_ID)) {
                    mTencentApi = Tencent.createInstance(ShareConfig.QQ_APP_ID,
                            context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards Weibo's result intent. Without a Weibo handle nothing happens and the response is
     * never called.
     */
    public void handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.handleWeiboResponse(intent, response);
        }
    }

    /**
     * Sets the global debug flag and builds a request with an empty scene ID and fixed params. No
     * image, URL or content param is set, so content is fetched by the params string.
     */
    public void startTest(Context context, final IShareListener listener) {
        Constants.DEBUG = true;
        mRequestBean = new ShareRequest("");
        mRequestBean.setParams("key1=value1");
        mRequestBean.setCallBack(listener);

        ShareAgentCreator.getShareFlow().startShare(context);
    }

    /**
     * Leaves the content param unset, so postGetShareBeanRequest fetches content using the raw
     * params string.
     */
    public void startShare(Context context, String senceId, String params, String local, String url, final IShareListener listener) {

        mRequestBean = new ShareRequest(senceId);
        mRequestBean.setParams(params);
        mRequestBean.setLocalImg(local);
        mRequestBean.setCallBack(listener);
        mRequestBean.setLocalShareUrl(url);

        ShareAgentCreator.getShareFlow().startShare(context);
    }

    /**
     * The scene ID comes from contentparam.sceneSession, so contentparam must be non-null. cbParam
     * is later reused by upDateShareStatus.
     */
    public void startShare(Context context, String local, String url, SceneContentParam contentparam, ShareCallBackParam cbParam, final IShareListener listener) {

        mRequestBean = new ShareRequest(contentparam.sceneSession);
        mRequestBean.setLocalImg(local);
        mRequestBean.setContentParam(contentparam);
        mRequestBean.setCallBackParam(cbParam);
        mRequestBean.setCallBack(listener);
        mRequestBean.setLocalShareUrl(url);

        ShareAgentCreator.getShareFlow().startShare(context);
    }

    /**
     * shareType must be 1, 2, 4, 8 or 16, the codes that produceShareImpl maps to an
     * implementation.
     */
    public void doShare(ShareBean bean, int shareType, IShareListener listener, Activity activity) {
        AbsShareImpl impl = produceShareImpl(bean, shareType);
        impl.share(listener, activity);
    }

    /**
     * A null scene answers error code 8 at once. callBack must be non-null on that path.
     */
    public void getShareInfo(ShareSceneBean sence, String shareType, final IRequestCallBack<ShareBean> callBack) {
        if (sence != null) {
            postGetShareBeanRequest(sence, shareType, callBack);
        } else {
            callBack.onResponse(8, null);
        }
    }

    /**
     * Reads mRequestBean without a null check, so a start call must come first.
     */
    private void postGetShareBeanRequest(ShareSceneBean scene, String shareType, final IRequestCallBack<ShareBean> callBack) {
        SceneContentParam param = mRequestBean.getContentParam();

        IRequestCallBack<ShareBean> tmpCb = new IRequestCallBack<ShareBean>() {

            @Override
            public void onResponse(int erro, ShareBean t) {
                if (t != null) {
                    // picType 1: use the locally supplied image
                    if(t.picType==ShareBean.PIC_TYPE_LOCAL){
                        t.localBitmap=mRequestBean.getLocalImg();
                    }
                    if(TextUtils.isEmpty(t.shareURL)){
                        t.shareURL=mRequestBean.getLocalShareUrl();
                    }
                    if (callBack != null) {
                        callBack.onResponse(erro, t);
                    }
                }
            }
        };
        // The caller's content param is reused, with the scene's session and the share type
        // written into it. Without one, the request's params string is sent.
        if (param != null) {
            param.sceneSession = scene.sceneSession;
            param.shareType = shareType;
            ShareAgentCreator.getShareManager().getShareSceneContent(scene, param, tmpCb); 
        } else {
            ShareAgentCreator.getShareManager().getShareSceneContent(scene, shareType, mRequestBean.getParams(), tmpCb); 
        }
    }

    /**
     * Answers from the cache when it can. Otherwise it refetches every scene, replaces mScenes,
     * and answers 0 with the scene, or 6 when the fetch returns null or the ID is still missing.
     */
    public void prepareShareScene(String sceneId, final IRequestCallBack<ShareSceneBean> callBack) {
        ShareSceneBean scene = getScene(sceneId);
        if (scene == null) {
            ShareAgentCreator.getShareManager().getScenes(new IRequestCallBack<HashMap<String, ShareSceneBean>>() {

                @Override
                public void onResponse(int erro, HashMap<String, ShareSceneBean> t) {
                    if (t != null) {
                        mScenes = t;
                        ShareSceneBean scene = mScenes.get(sceneId);
                        if (scene != null) {
                            callBack.onResponse(0, scene);
                        } else {
                            callBack.onResponse(6, null);
                        }
                    } else {
                        callBack.onResponse(6, null);
                    }
                }
            });
        } else {
            callBack.onResponse(0, scene);
        }
    }

    /**
     * Needs the null check because clear sets mScenes to null.
     */
    private ShareSceneBean getScene(String senceId) {
        if (mScenes != null) {
            return mScenes.get(senceId);
        } else {
            return null;
        }
    }

    /**
     * Maps share codes to platforms: 1 and 2 go to WeChat, 4 and 8 to QQ, 16 to Weibo, and any
     * other code gives null. The impl and bean are stored on the request so onActivityResult and
     * shareFinished can find them.
     */
    private AbsShareImpl produceShareImpl(ShareBean bean, int shareType) {
        AbsShareImpl impl = null;

        switch (shareType) {
            case 1:
            case 2:
                impl = new ShareMMImpl(mWXApi, shareType, bean);
                break;
            case 4:
            case 8:
                impl = new ShareQQImpl(mTencentApi, shareType, bean);
                break;
            case 16:
                impl = new ShareWeiBoImpl(mWeiboShareAPI, shareType, bean);
                break;
        }

        mRequestBean.setImpl(impl);
        mRequestBean.setBean(bean);
        return impl;
    }

    /**
     * Does nothing without a request. Otherwise it always notifies the listener and shows the tip,
     * and only code 0 with a stored bean reports the status.
     */
    public void shareFinished(Context context, int erro, String msg) {
        VSLog.debug("shareFinished" + msg);
        if (mRequestBean != null) {
            mRequestBean.callBack(erro, msg);
            showErroTip(context, erro);

            ShareBean bean = mRequestBean.getBean();
            if (erro == 0 && bean != null) {
                upDateShareStatus(bean, erro, msg);
            }
        }
    }

    /**
     * Reuses the request's ShareCallBackParam when one was given, overwriting its session, type,
     * ticket, status and content. Otherwise it builds a new one. Coming from shareFinished, status
     * is always 0.
     */
    private void upDateShareStatus(ShareBean bean, int erro, String msg) {
        ShareCallBackParam param = mRequestBean.getCallBackParam();
        if (param == null) {
            param = new ShareCallBackParam(bean.sceneSession, bean.shareType, msg, bean.ticket, erro);
        } else {
            param.sceneSession = bean.sceneSession;
            param.shareType = bean.shareType;
            param.ticket = bean.ticket;
            param.status = erro;
            param.shareContent = msg;
        }
        ShareAgentCreator.getShareManager().upDateShareStatus(param);

    }

    /**
     * Uses the same codes as produceShareImpl. WeChat also needs the app installed and
     * API-supported, QQ needs PKG_QQ installed, and Weibo needs only a handle. Any other code
     * returns false.
     */
    public boolean isAppEnable(Context context, int app) {
        boolean enable = false;
        switch (app) {
            case 1:
            case 2:
                enable = mWXApi != null && mWXApi.isWXAppInstalled()
                        && mWXApi.isWXAppSupportAPI();
                break;
            case 16:
                enable = mWeiboShareAPI != null;
                break;
            case 8:
            case 4:
                enable = mTencentApi != null
                        && UtileTools.isAppInstall(context, PKG_QQ);
                break;
        }
        return enable;
    }

    /**
     * Only QQ results are handled. requestCode and resultCode are ignored, and the intent goes to
     * the stored ShareQQImpl.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencentApi != null && mRequestBean != null) {
            AbsShareImpl impl = mRequestBean.getImpl();
            if (impl != null && impl instanceof ShareQQImpl) {
                ((ShareQQImpl) impl).handleResultData(data);
            }
        }
    }

    /**
     * Codes 0, 1, 3, 4 and 6 take the matching tip from the current scene, and 7 uses a string
     * resource. For example, code 4 with a scene whose uninstalledTips is set shows that text as a
     * long toast. Other codes or an empty tip show nothing. Once mScenes is non-null, this reads
     * mRequestBean, so a request must exist.
     */
    public void showErroTip(Context context, int erro) {
        if (mScenes == null) {
            return;
        }

        String erroStr = null;
        switch (erro) {
            case 0:
                ShareSceneBean sence1 = mScenes.get(mRequestBean.getSenceId());
                if (sence1 != null) {
                    erroStr = sence1.successTips;
                }
                break;
            case 1:
                ShareSceneBean sence4 = mScenes.get(mRequestBean.getSenceId());
                if (sence4 != null) {
                    erroStr = sence4.failureTips;
                }
                break;
            case 3:
                ShareSceneBean sence2 = mScenes.get(mRequestBean.getSenceId());
                if (sence2 != null) {
                    erroStr = sence2.unsupportedChannelTips;
                }
                break;
            case 4:
                ShareSceneBean sence3 = mScenes.get(mRequestBean.getSenceId());
                if (sence3 != null) {
                    erroStr = sence3.uninstalledTips;
                }
                break;
            case 6:
                ShareSceneBean sence = mScenes.get(mRequestBean.getSenceId());
                if (sence != null) {
                    erroStr = sence.shareContentGetFailedTips;
                }
                break;
            case 7:
                erroStr = context
                        .getString(R.string.ishare_get_share_img_failed);
                break;
            default:
                break;
        }
        if(!TextUtils.isEmpty(erroStr)){
            Toast.makeText(context, erroStr, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Package name that isAppEnable checks for QQ codes 4 and 8.
     */
    public static final String PKG_QQ = "com.tencent.mobileqq";

    public ShareRequest getRequest() {
        return mRequestBean;
    }

    /**
     * After this, prepareShareScene refetches scenes and showErroTip returns early until a later
     * fetch sets mScenes again.
     */
    public void clear() {
        mRequestBean = null;
        mScenes = null;
        ShareAgentCreator.getShareManager().clear();
    }
}
