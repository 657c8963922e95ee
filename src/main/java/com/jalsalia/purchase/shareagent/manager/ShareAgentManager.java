/*
 * Fetches share scenes and per-channel share content from the server, caches that content on each
 * scene, and reports share outcomes back. Scene requests are merged: callers wait in a shared
 * listener list, only a caller that finds the list empty sends the request, and the reply goes to
 * every listener queued by then. Content lookups first reuse a ShareBean already stored on the
 * scene and otherwise post a request, then load a remote image before answering. Status reports
 * are posted and their replies are not used.
 */
package com.jalsalia.purchase.shareagent.manager;

import android.text.TextUtils;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.session.Session;
import com.jalsalia.purchase.shareagent.ShareConfig;
import com.jalsalia.purchase.shareagent.control.callback.IRequestCallBack;
import com.jalsalia.purchase.shareagent.model.entity.ShareBean;
import com.jalsalia.purchase.shareagent.model.entity.ShareSceneBean;
import com.jalsalia.purchase.shareagent.model.request.SceneContentParam;
import com.jalsalia.purchase.shareagent.model.request.SceneParam;
import com.jalsalia.purchase.shareagent.model.request.ShareCallBackParam;
import com.jalsalia.purchase.shareagent.model.result.ShareContentResult;
import com.jalsalia.purchase.shareagent.model.result.ShareSceneResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareAgentManager {

    /**
     * Listeners waiting on the pending scene request; empty means no request is pending. The list
     * is also the lock that guards this state.
     */
    private ArrayList<IRequestCallBack> mSceneRequestListeners = new ArrayList<IRequestCallBack>();

    public void getScenes(IRequestCallBack<HashMap<String, ShareSceneBean>> listener) {
        synchronized (mSceneRequestListeners) {
            // Checked before adding, so only a call that finds nothing pending starts a request;
            // later callers just queue and share its reply.
            boolean first = mSceneRequestListeners.isEmpty();
            // A null listener is not stored and the same listener is queued once, but a null
            // listener on an empty list still sends a request.
            if (listener != null && !mSceneRequestListeners.contains(listener)) {
                mSceneRequestListeners.add(listener);
            }
            if (first) {
                // run() is called directly, not on a new thread, while the lock is held; Java
                // locks are reentrant, so callBack can take the same lock even if the reply comes
                // back on this thread.
                new SceneRequestExecutor().run();
            }
        }
    }

    /**
     * Posts the content request for one scene and channel; a failed request answers code 6 with a
     * null bean.
     */
    public void getShareSceneContent(final ShareSceneBean scene, SceneContentParam param, final IRequestCallBack<ShareBean> callBack) {
        AQueryCallbackUtil.post(APIConfig.SHARE_API_GET_SCENECONTENT, param, ShareContentResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                final ShareBean bean = (ShareBean) data;
                // Trims whitespace around the share URL; a null or empty URL is left as it is.
                if (!TextUtils.isEmpty(bean.shareURL)) {
                    bean.shareURL = bean.shareURL.trim();
                }
                VSLog.debug(bean.toString());
                // Cached under the bean's own shareType before the image check, so a later lookup
                // for that type with a local or remote picType skips the request even if the image
                // step fails.
                scene.addShareBean(bean);
                // A remote picture with no image URL cannot be downloaded, so it answers 6 at
                // once; a local picture answers 0.
                if (bean.picType == ShareBean.PIC_TYPE_REMOTE && TextUtils.isEmpty(bean.imageURL)) {
                    callBack.onResponse(6, bean);
                } else if (bean.picType == ShareBean.PIC_TYPE_LOCAL) {
                    callBack.onResponse(0, bean);
                } else {
                    // Reached for remote beans with an image URL and for any other picType;
                    // loadImage answers 0 after the download or 7 on failure.
                    bean.loadImage(callBack);
                }
            }

            @Override
            public void onFailed(VipAPIStatus vipAPIError) {
                super.onFailed(vipAPIError);
                VSLog.debug("get scene detail failed:" + vipAPIError.getMessage());
                callBack.onResponse(6, null);
            }

        });
    }

    /**
     * Answers from the scene's cached bean when there is one: a remote bean reloads its image and
     * answers 0 or 7, and a local bean answers 0 at once. With no cached bean, or a picType that
     * is neither, it posts a new content request built from the scene session, shareType and
     * params.
     */
    public void getShareSceneContent(final ShareSceneBean scene, String shareType, String params, final IRequestCallBack<ShareBean> callBack) {
        SceneContentParam param = new SceneContentParam(scene.sceneSession, shareType, params);
        ShareBean shareBean = scene.getShareBean(shareType);
        if (shareBean != null && shareBean.picType == ShareBean.PIC_TYPE_REMOTE) {
            shareBean.loadImage(callBack);
        } else if (shareBean != null && shareBean.picType == ShareBean.PIC_TYPE_LOCAL) {
            callBack.onResponse(0, shareBean);
        } else {
            getShareSceneContent(scene, param, callBack);
        }
    }

    /**
     * With no param given a new one is built from the bean; otherwise the given param is
     * overwritten in place with the configured API key, the bean's session, type and ticket, and
     * the content and status. In both cases the report is then posted.
     */
    public void upDateShareStatus(ShareCallBackParam shareCallBackParam, ShareBean bean, int status, String content) {
        if (shareCallBackParam == null) {
            shareCallBackParam = new ShareCallBackParam(bean.sceneSession, bean.shareType, content, bean.ticket, status);
        } else {
            shareCallBackParam.apiKey = ShareConfig.API_KEY;
            shareCallBackParam.sceneSession = bean.sceneSession;
            shareCallBackParam.shareType = bean.shareType;
            shareCallBackParam.ticket = bean.ticket;
            shareCallBackParam.shareContent = content;
            shareCallBackParam.status = status;
        }
        upDateShareStatus(shareCallBackParam);
    }

    /**
     * Shortcut that always builds a new report object.
     */
    public void upDateShareStatus(ShareBean bean, int status, String content) {
        upDateShareStatus(null, bean, status, content);
    }

    /**
     * Both callbacks only call the base class, so neither the result nor any error reaches the
     * caller.
     */
    public void upDateShareStatus(ShareCallBackParam param) {
        AQueryCallbackUtil.post(APIConfig.SHARE_API_INFORMSHARE_STATUS, param, ShareContentResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus vipAPIError) {
                super.onFailed(vipAPIError);
            }
        });
    }

    /**
     * Sends one scene-list request and gives its result to every listener queued through
     * getScenes.
     */
    private class SceneRequestExecutor implements Runnable {

        @Override
        public void run() {
            // The user token is read from the session when the request is sent, so the request
            // carries whichever user the session holds at that moment.
            SceneParam param = new SceneParam(ShareConfig.SHARE_APP_KEY, Session.getUserEntity().userToken, ShareConfig.API_KEY);

            AQueryCallbackUtil.post(APIConfig.SHARE_API_GETSCENE, param, ShareSceneResult.class, new VipAPICallback() {
                @Override
                public void onFailed(VipAPIStatus vipAPIError) {
                    super.onFailed(vipAPIError);
                    VSLog.debug("get scene failed:" + vipAPIError.getMessage());
                    // Code 1 with a null map tells every waiting listener that the scene list
                    // failed.
                    callBack(1, null);
                }

                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    List<ShareSceneBean> list = (List<ShareSceneBean>) data;
                    // Scenes are keyed by sceneSession; if two scenes share a session, only the
                    // later one stays in the map.
                    HashMap<String, ShareSceneBean> sceneMaps = new HashMap<String, ShareSceneBean>();
                    for (final ShareSceneBean bean : list) {
                        sceneMaps.put(bean.sceneSession, bean);
                        // Each scene image is fetched on its own; sceneImagePath is set only when
                        // that download succeeds. callBack below does not wait for these
                        // downloads, so sceneImagePath may still be null when listeners first read
                        // it.
                        AQueryCallbackUtil.loadImage(bean.imageURL, new VipAPICallback() {

                            @Override
                            public void onSuccess(Object data) {
                                super.onSuccess(data);
                                bean.sceneImagePath = AQueryCallbackUtil.getImagePath(bean.imageURL);
                            }

                            @Override
                            public void onFailed(VipAPIStatus vipAPIError) {
                                super.onFailed(vipAPIError);
                            }
                        });
                    }

                    // Code 0 with the map, sent once the loop has started every image download.
                    callBack(0, sceneMaps);
                }
            });
        }

        /**
         * Empties the queue under the lock and then notifies every listener that was queued, so
         * the next getScenes call sends a new request.
         */
        private void callBack(int responseCode, HashMap<String, ShareSceneBean> result) {
            synchronized (mSceneRequestListeners) {
                ArrayList<IRequestCallBack> listeners = new ArrayList<IRequestCallBack>(mSceneRequestListeners);
                mSceneRequestListeners.clear();
                for (IRequestCallBack cb : listeners) {
                    if (cb != null) {
                        // Listeners run while the lock is held, so a listener that calls getScenes
                        // queues onto the now empty list and starts a new request at once.
                        cb.onResponse(responseCode, result);
                    }
                }
            }
        }
    }

    public void loadImg(String url, VipAPICallback callback) {
        AQueryCallbackUtil.loadImage(url, callback);
    }

    private static String sImgCacheDir;

    /**
     * Drops every waiting listener without notifying them; a reply still in flight then reaches no
     * one, and the next getScenes call sends a new request.
     */
    public void clear() {
        if (mSceneRequestListeners != null) {
            synchronized (mSceneRequestListeners) {
                mSceneRequestListeners.clear();
            }
        }
    }
}
