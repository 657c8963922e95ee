/*
 * A row view that inflates base_store_item into itself and shows one shop: its name, address,
 * formatted distance, activity badge and a call button. Both constructors run init, which resolves
 * the child views and wires the call button, and setdata must come after this. setdata fills the
 * views and keeps the shop's phone numbers joined with commas in mtelphone, and the call button
 * dials the first of them.
 */
package com.syradex.jalsalia.store.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.store.model.entity.BrandShopObject;
import com.synerel.sdk.base.utils.AndroidUtils;

/**
 * 基础的StoreItem，包含详细分店信息
 * */
public class BaseStoreItem extends LinearLayout{
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickListener itemClickListener;
    private View nearest;
    private TextView brandName;
    private TextView shopName;
    private TextView distance;
    private TextView isHasCard;
    private ImageButton callButton;
    private View spilteLine;
    private String mtelphone;

    public BaseStoreItem(Context context, AttributeSet attrs){
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public BaseStoreItem(Context context){
        super(context);
        this.mContext = context;
        init();
    }

    public void init(){
        inflater = LayoutInflater.from(mContext);
        // With attachToRoot set to true the layout's children are added to this LinearLayout, so
        // the findViewById calls that follow find them.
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
                // mtelphone holds the numbers joined with commas, so "111,222" dials "111". The
                // button is visible only after setdata has stored a non-empty mtelphone.
                AndroidUtils.callPhone(mContext, mtelphone.split(",")[0]);
            }
        });
        brandName = (TextView) findViewById(R.id.text_logoname);
        shopName = (TextView) findViewById(R.id.text_shopname);
        distance = (TextView) findViewById(R.id.text_distance);
        isHasCard = (TextView) findViewById(R.id.text_ishascard);
    }

    private void setListener() {
    }

    /**
     * The listener is only stored here and handed back by getonItemClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public OnItemClickListener getonItemClickListener(){
        return itemClickListener;
    }

    /**
     * Takes a View visibility constant such as View.GONE, and does nothing if the layout has no
     * nearest view.
     */
    public void setShowNearest(int visable) {
        if(nearest!=null){
            nearest.setVisibility(visable);
        }
    }

    public interface OnItemClickListener{
        void onItemClickListener(View v);
    }

    public void setdata(BrandShopObject brandShopObject) {
        if(brandShopObject!=null){
            brandName.setText(brandShopObject.store_name);
            shopName.setText(brandShopObject.store_address);
            distance.setText(getShowDistance(brandShopObject.distance));
            // The badge shows for any is_activities value other than 0.
            if(brandShopObject.is_activities ==0){
            	isHasCard.setVisibility(View.GONE);
            }else{
            	isHasCard.setVisibility(View.VISIBLE);
            }
            // A null tel list gives a null mtelphone, and isEmpty then hides the call button.
            mtelphone = brandShopObject.tel == null ? null : TextUtils.join(",", brandShopObject.tel);
            if(TextUtils.isEmpty(mtelphone)){
                callButton.setVisibility(GONE);
            }else{
                callButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Formats a distance given in metres. Values below 1000 become "850m", and larger ones are
     * rounded to one decimal of km: 1234 gives round(12.34) = 12, so "1.2km", and 1250 gives 13,
     * so "1.3km". Text that does not parse as an integer is returned unchanged.
     */
    private CharSequence getShowDistance(String distance2) {
        try {
            int dist = Integer.valueOf(distance2);
            if(dist>=1000){
                double dis = Math.round(dist / 100.0) / 10.0;
                distance2=""+dis+"km";
            }else{
                distance2=dist+"m";
            }
        } catch (Exception e) {
            return distance2;
        }
        return distance2;
    }
}
