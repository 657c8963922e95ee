/*
 * Fills nearby-brand rows from NearBrandModel records: a cover image taken from the first entry of
 * images, a circular logo, the shop name, a label-plus-name-plus-title line, an optional distance
 * and an optional sale strip. Two Glide request managers are bound to the fragment when one is
 * given, otherwise to the context, so image loads follow that lifecycle. Rows reuse a ViewHolder
 * that stores itself in the row tag and looks up each child view once. Row taps go to the listener
 * set through setOnItemClickListener, while sale-strip taps open a ware list through SaleCreator's
 * sale flow.
 */
package com.syradex.jalsalia.brand.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.near.model.entity.NearBrandModel;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.CircleImageView;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;

public class NearByAdapter extends BaseAdapter {

    private boolean showFooter = false;
    private Context context;
    private ArrayList<NearBrandModel> datas;
    /**
     * Read on every bind; after updateDistance the list has to be refreshed for visible rows to
     * change.
     */
    private boolean showDistance;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Both are created from the same Glide.with target, so cover and logo loads share one
     * lifecycle.
     */
    private RequestManager mGlideRequest, mGlideLogo;

    public NearByAdapter(Context context, Fragment fragment,
                         ArrayList<NearBrandModel> datas, boolean showDistance) {
        this.context = context;
        this.datas = datas;
        this.showDistance = showDistance;
        // A fragment-bound manager pauses and cancels its loads with the fragment; without a
        // fragment the loads are tied to the context.
        if (fragment != null) {
            mGlideRequest = Glide.with(fragment);
            mGlideLogo = Glide.with(fragment);
        } else {
            mGlideRequest = Glide.with(context);
            mGlideLogo = Glide.with(context);
        }
    }

    public void updateDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    @Override
    public int getCount() {
        // Needs a non-null list, since the constructor stores whatever it is given.
        return datas.size();
    }

    @Override
    public NearBrandModel getItem(int position) {
        return datas.get(position);
    }

    public void showFooterView(boolean show) {
        showFooter = show;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Log.d("getView", "position:" + position);
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item_nearby, parent, false);
            h = new ViewHolder(convertView);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        final NearBrandModel data = getItem(position);
        String url = null;
        // Only the first image is used; with none, url stays null, is still passed through
        // ImageUrlUtil and Glide, and the placeholder drawable fills the view until a load
        // finishes.
        if (data.images != null && !data.images.isEmpty()) {
            url = data.images.get(0);
        }
        url = ImageUrlUtil.getImageUrl(context, url, 5);
        ImageView img = h.getImg();
        mGlideRequest.load(url)
                .placeholder(R.drawable.layer_default_brand_img_bg).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(img);
        CircleImageView logo_img = h.getLogoImg();
        String logoUrl = data.logo;
        logoUrl = ImageUrlUtil.getImageUrl(context, logoUrl, 6);
        mGlideLogo.load(logoUrl).centerCrop().crossFade().into(logo_img);

        TextView distance = h.getDistance();
        TextView storeName = h.getStoreName();
        TextView pmsInfo = h.getPmsinfo();

        // This text is overwritten below by the label-and-name line, so only that later value is
        // ever visible.
        pmsInfo.setText(TextUtils.isEmpty(data.title) ? "" : " " + data.title);

        // Every bind sets a value, so a recycled row never keeps the previous row's shop name.
        if (data.shop != null && !TextUtils.isEmpty(data.shop.name)) {
            storeName.setText(data.shop.name);
        } else {
            storeName.setText(" ");
        }
        // Joins the label string, name and title with spaces and trims the result, e.g. label "L",
        // name "N" and no title give "L N".
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.nearbrand_item_pms_label));
        if (!TextUtils.isEmpty(data.name)) {
            sb.append(" ").append(data.name);
        }
        if (!TextUtils.isEmpty(data.title)) {
            sb.append(" ").append(data.title);
        }
        pmsInfo.setText(sb.toString().trim());

        // The distance is appended to an empty string, so Utils.convertDistanceStr receives its
        // string form; a missing shop leaves the field visible but blank.
        if (showDistance) {
            distance.setVisibility(View.VISIBLE);
            if (data.shop != null) {
                distance.setText(Utils.convertDistanceStr(data.shop.distance
                        + ""));
            } else {
                distance.setText("");
            }
        } else {
            distance.setVisibility(View.GONE);
        }

        // The sale strip shows only for a brand with a non-empty brandName; agio is reset to empty
        // when absent so a recycled row's discount text is cleared.
        if (data.brand != null) {
            if (!TextUtils.isEmpty(data.brand.brandName)) {
                h.getSaleLayout().setVisibility(View.VISIBLE);
                h.getSaleName().setText(data.brand.brandName);
                if (!TextUtils.isEmpty(data.brand.agio)) {
                    h.getSaleAgio().setText(data.brand.agio);
                } else {
                    h.getSaleAgio().setText("");
                }
            } else {
                h.getSaleLayout().setVisibility(View.GONE);
            }
        } else {
            h.getSaleLayout().setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, capturing this row's data and replacing the
        // one from the row's previous use.
        h.getSaleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleCreator.getSaleFlow().gotoWaresList(context, data.brand.brandId + "", "5");
            }
        });
        // This listener captures the position of the current bind and passes parent cast to
        // AdapterView, with the position also given as the id.
        if (h.getRootView() != null) {
            h.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick((AdapterView<?>) parent, view, position, position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches child views lazily: each getter runs findViewById only on its first call, and the
     * constructor calls every getter once and stores the holder in the row tag, which getView
     * reads back for recycled rows.
     */
    public class ViewHolder {

        private View v;
        private TextView txtDistance;
        private TextView txtBrandname;
        private ImageView img;
        private CircleImageView logo_img;
        private TextView storeName;
        private TextView pmsInfo;
        private RelativeLayout saleLayout;
        private TextView saleName;
        private TextView saleAgio;
        private View rootView;

        public ViewHolder(View convertView) {
            v = convertView;
            v.setTag(this);
            getDistance();
            getStoreName();
            getImg();
            getLogoImg();
            getPmsinfo();
            getSaleLayout();
            getSaleName();
            getSaleAgio();
            getRootView();
        }

        public View getRootView() {
            if (rootView == null) {
                rootView = v.findViewById(R.id.item_root_view);
            }
            return rootView;
        }

        private ImageView getImg() {
            if (img == null) {
                img = (ImageView) v.findViewById(R.id.img);
            }
            return img;
        }

        private CircleImageView getLogoImg() {
            if (logo_img == null) {
                logo_img = (CircleImageView) v.findViewById(R.id.logo);
            }
            return logo_img;
        }

        private TextView getPmsinfo() {
            if (pmsInfo == null) {
                pmsInfo = (TextView) v.findViewById(R.id.pms_info);
            }
            return pmsInfo;
        }

        public TextView getStoreName() {
            if (storeName == null) {
                storeName = (TextView) v.findViewById(R.id.store_name);
            }
            return storeName;
        }

        public TextView getDistance() {
            if (txtDistance == null) {
                txtDistance = (TextView) v.findViewById(R.id.txt_distance);
            }
            return txtDistance;
        }

        public RelativeLayout getSaleLayout() {
            if (saleLayout == null) {
                saleLayout = (RelativeLayout) v.findViewById(R.id.near_sale_layout);
            }
            return saleLayout;
        }

        public TextView getSaleName() {
            if (saleName == null) {
                saleName = (TextView) v.findViewById(R.id.near_sale_title);
            }
            return saleName;
        }

        public TextView getSaleAgio() {
            if (saleAgio == null) {
                saleAgio = (TextView) v.findViewById(R.id.near_sale_agio);
            }
            return saleAgio;
        }

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
