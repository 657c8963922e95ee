/*
 * Displays one store row with its name, address, formatted distance, an optional activity badge
 * and a call button. Both constructors inflate base_store_item into this LinearLayout and bind the
 * child views. setdata fills those views from a BrandShopObject and keeps its phone string for the
 * call button's click handler, so a tap dials whatever number the most recent setdata supplied.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.BrandShopObject;
import com.syradex.jalsalia.utils.StringUtil;

public class BaseStoreItem extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClickListener(View v);
    }

    private TextView brandName;
    private TextView shopName;
    private TextView distance;
    private TextView isHasCard;
    private View spilteLine;
    private View nearest;
    /**
     * Raw tel value from the last setdata; it may hold several numbers separated by commas, and
     * only the first one is dialed.
     */
    private String mtelphone;

    private OnItemClickListener itemClickListener;

    private Context mContext;
    private LayoutInflater inflater;
    private ImageButton callButton;

    public BaseStoreItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BaseStoreItem(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void init() {
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.base_store_item, this, true);
        findViews();
        setListener();
    }

    private void findViews() {
        nearest = findViewById(R.id.nearest);
        callButton = (ImageButton) findViewById(R.id.phone);
        callButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. For "555,666" the URI is tel:555. Any exception, such as a null
                    // number before setdata or no app to handle the intent, is discarded, so the
                    // tap then does nothing.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mtelphone.split(",")[0]));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        brandName = (TextView) findViewById(R.id.text_logoname);
        shopName = (TextView) findViewById(R.id.text_shopname);
        distance = (TextView) findViewById(R.id.text_distance);
        isHasCard = (TextView) findViewById(R.id.text_ishascard);
    }

    private void setListener() {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public OnItemClickListener getonItemClickListener() {
        return this.itemClickListener;
    }

    public void setShowNearest(int visable) {
        if (nearest != null) {
            nearest.setVisibility(visable);
        }
    }


    public void setdata(BrandShopObject brandShopObject) {
        if (brandShopObject != null) {
            brandName.setText(brandShopObject.store_name);
            shopName.setText(brandShopObject.store_address);
            distance.setText(getShowDistance(brandShopObject.distance));
            // Only an is_activities value of 0 hides the badge; every other value shows it.
            if (brandShopObject.is_activities == 0) {
                isHasCard.setVisibility(View.GONE);
            } else {
                isHasCard.setVisibility(View.VISIBLE);
            }

            mtelphone = brandShopObject.tel;

            // The button is hidden when there is no number, so its handler only runs for rows that
            // had a tel.
            if (StringUtil.isEmptyOrNull(mtelphone)) {
                callButton.setVisibility(View.GONE);
            } else {
                callButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns a distance in whole meters into display text. Input that does not parse as an int,
     * such as a decimal, a blank or null, is returned unchanged.
     */
    private CharSequence getShowDistance(String distance) {
        int dist;
        CharSequence sequence;

        try {
            dist = Integer.valueOf(distance);
        } catch (Exception e) {
            return distance;
        }

        // From 1000 up, the value is rounded to one decimal of a kilometer. 1234 gives 12.34,
        // which rounds to 12 and becomes "1.2km". 1250 gives "1.3km" and 1000 gives "1.0km". Below
        // 1000, 999 stays "999m".
        if (dist >= 1000) {
            double dis = (Math.round(dist / 100.0) / 10.0);
            sequence = dis + "km";
        } else {
            sequence = dist + "m";
        }

        return sequence;
    }

}
