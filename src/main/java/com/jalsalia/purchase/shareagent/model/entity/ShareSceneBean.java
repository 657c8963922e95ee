/*
 * One share scene from the server, with its tip texts, its supported share types and a per-type
 * cache of ShareBean content that the manager fills.
 */
package com.jalsalia.purchase.shareagent.model.entity;

import com.jalsalia.purchase.shareagent.utils.UtileTools;

import java.util.HashMap;
import java.util.List;

public class ShareSceneBean {

    public String title;
    public String imageURL;
    public String sceneSession;
    public String jumpTo;

    public String failureTips;//分享失败提示语
    public String sceneImagePath;

    public String successTips;//分享成功提示语

    public List<String> shareTypes; //支持的分享类型

    public String uninstalledTips; //未安装应用提示语

    public String shareContentGetFailedTips;//分享内容获取失败提示语

    public String unsupportedChannelTips;//不支持的频道提示语

    /**
     * Created on first add, so it stays null for a scene that has no content yet.
     */
    private HashMap<String, ShareBean> mShareBean;


    public ShareBean getShareBean(String type) {
        // A null type, a missing map or an empty map all give null.
        if (mShareBean != null && type != null && !mShareBean.isEmpty()) {
            return mShareBean.get(type);
        }
        return null;
    }

    public void addShareBean(ShareBean bean) {
        if (bean != null) {
            if (mShareBean == null) {
                mShareBean = new HashMap<String, ShareBean>();
            }
            // Keyed by the bean's shareType; a second bean of the same type replaces the first.
            mShareBean.put(bean.shareType, bean);
        }
    }

    /**
     * 根据支持的分享类型计算分享应用掩码
     *
     * @return 分享应用掩码
     */
    public int getShareAppMask() {
        return UtileTools.getShareTypeMask(shareTypes);
    }
}
