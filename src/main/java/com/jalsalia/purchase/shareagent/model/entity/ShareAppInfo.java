/*
 * Plain holder for one share target's id, icon, title and enabled flag.
 */
package com.jalsalia.purchase.shareagent.model.entity;

public class ShareAppInfo {
    public int mId;
    public int mAppIcon;
    public String mAppTitle;
    public boolean mEnable;
}
