/*
 * Feeds the share grid from a list of ShareAppInfo set through setAdapterData. Each cell shows the
 * app's icon and title, and the icon is passed through UtileTools.grayBmp when the app is
 * disabled. The adapter reports no items until data is set.
 */
package com.jalsalia.purchase.shareagent.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsalia.purchase.shareagent.R;
import com.jalsalia.purchase.shareagent.model.entity.ShareAppInfo;
import com.jalsalia.purchase.shareagent.utils.UtileTools;

import java.util.ArrayList;

/**
 * Adapter for share apps list
 */
public class ShareAppListAdapter extends BaseAdapter {
    private ArrayList<ShareAppInfo> mApps;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public ShareAppListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference and no change is notified, so set it before the adapter is
     * attached or refresh the view afterwards.
     */
    public void setAdapterData(ArrayList<ShareAppInfo> data) {
        mApps = data;
    }

    @Override
    public int getCount() {
        return mApps == null ? 0 : mApps.size();
    }

    @Override
    public ShareAppInfo getItem(int position) {
        return mApps == null ? null: mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view handed back by the list is reused, so a cell is only inflated when none is given.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.ishare_button_layout, null);
        }
        ShareAppInfo app = getItem(position);

        // The icon resource must be a BitmapDrawable, because it is cast to one to get its bitmap.
        Bitmap bmp = ((BitmapDrawable)mContext.getResources().getDrawable(app.mAppIcon)).getBitmap();
        if (!app.mEnable) {
            bmp = UtileTools.grayBmp(bmp);
        }
        ((ImageView) convertView.findViewById(R.id.share_app_icon)).setImageBitmap(bmp);
        ((TextView) convertView.findViewById(R.id.share_app_name)).setText(app.mAppTitle);
        return convertView;
    }
}
