/*
 * Backs a list of nearby stores, each row showing a wide banner image, the store name, address, an
 * optional distance and a favourite marker, with an optional footer row after the last store.
 * getView inflates or reuses a row, keeps its ViewHolder in the view's tag, and passes it to
 * updateView, which fills it from the NearBrandObj at that position. getCount, getItemViewType and
 * getView all read the footer flag. showFooterView changes the flag and invalidates the list so
 * all three see the new value together.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.NearBrandObj;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.Utils;

import java.util.ArrayList;

public class NearByAdapter extends BaseAdapter {
    private ArrayList<NearBrandObj> datas;
    private boolean showFooter = false;
    private Context context;
    private AQuery aq;
    /**
     * Layout shared by every banner image, built once in the constructor so each row gets the same
     * size.
     */
    private RelativeLayout.LayoutParams lp;

    /**
     * When false, the distance text is hidden in every row; set once at construction.
     */
    private boolean showDistance;

    public NearByAdapter(Context context, ArrayList<NearBrandObj> datas, boolean showDistance) {
        this.context = context;
        this.datas = datas;
        this.showDistance = showDistance;
        aq = new AQuery(context);

        int w = AppContent.getInstance().getScreentWidth();
        // Banner height keeps a 1242:546 width-to-height ratio using integer division; for a
        // 1080-pixel screen, 1080 * 546 / 1242 gives 474 after truncation.
        int h = w * 546 / 1242;
        lp = new RelativeLayout.LayoutParams(w, h);
    }

    @Override
    public int getCount() {
        // With the footer on, the count is one more than the number of stores, and the extra last
        // position is the footer. An empty list with the footer on gives one row, the footer
        // alone.
        return showFooter ? datas.size() + 1 : (datas.size() > 0 ? datas.size() : 0);
    }

    @Override
    public NearBrandObj getItem(int position) {
        // Valid only for store positions; the footer position equals datas.size(), which is out of
        // range here.
        return datas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is marked with Integer.MIN_VALUE; every store row takes the base class type.
        if (showFooter == true && position == datas.size()) {
            return Integer.MIN_VALUE;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Invalidating, rather than only notifying, makes the list drop its current views and rebuild,
     * since the row count and the meaning of the last position change.
     */
    public void showFooterView(boolean show) {
        showFooter = show;
        notifyDataSetInvalidated();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Footer rows are inflated fresh on each call and never go through the ViewHolder, so they
        // carry no tag.
        if (showFooter == true
                && getItemViewType(position) == Integer.MIN_VALUE) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.footer_no_more_layout, parent, false);
            return convertView;
        }

        if (convertView == null) {// 无缓存
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item_nearby, parent, false);
            // The ViewHolder constructor sets itself as the row's tag, which the cached branch
            // below relies on.
            ViewHolder holder = new ViewHolder(convertView);

            updateView(holder, position, convertView, parent);
            return convertView;
        } else {// 有缓存
            ViewHolder holder = (ViewHolder) convertView.getTag();
            updateView(holder, position, convertView, parent);
            return convertView;
        }
    }


    /**
     * 更新Item界面
     */
    private void updateView(ViewHolder holder, int position, View convertView, ViewGroup parent) {
        NearBrandObj b = getItem(position);
        String url = "";
        // With no preview images, url stays empty.
        if (b.getImg_pre() != null && b.getImg_pre().size() > 0) {
            //取最小的id图片
            long minId = b.getImg_pre().get(0).getId();
            for (int m = 0; m < b.getImg_pre().size(); m++) {
                long id = b.getImg_pre().get(m).getId();
                if (id < minId) {
                    minId = id;
                }
            }
            // A second pass picks the entry whose id equals the minimum; for ids 7, 3, 5 the url
            // comes from the second entry. If several entries share the minimum, the last of them
            // wins.
            for (int m = 0; m < b.getImg_pre().size(); m++) {
                if (b.getImg_pre().get(m).getId() == minId) {
                    if (b.getImg_pre().get(m) != null) {
                        url = b.getImg_pre().get(m).getPic();
                    } else {
                        url = "";
                    }
                }
            }
        }
        ImageView img = holder.getImg();
        img.setLayoutParams(lp);
        // While AQuery reports that loading should be delayed for this row, only the placeholder
        // is set. Otherwise the image is loaded with memory and file caching, scaled to the banner
        // width, with the placeholder as both fallback and preset, and a fade-in.
        if(aq.shouldDelay(position,convertView,parent,url)){
            aq.id(img).image(R.drawable.ic_img_laoding);
        }else{
            aq.id(img).image(url, true, true, img.getLayoutParams().width, R.drawable.ic_img_laoding,
                    BMapUtil.loadBitmapFromCache(R.drawable.ic_img_laoding, context), android.R.anim.fade_in);
        }

        TextView distance = holder.getDistance();
        TextView focus = holder.getFocus();
        TextView address = holder.getLocation();
        TextView brandName = holder.getBrandName();

        // Every field, including visibility, is set on each bind, so a recycled row never keeps
        // values from the store it showed before.
        distance.setText(Utils.convertDistanceStr(b.getStore_distance()));
        address.setText(b.getAddress());
        brandName.setText(b.getStore_name());

        if (showDistance) {
            distance.setVisibility(View.VISIBLE);
        } else {
            distance.setVisibility(View.GONE);
        }

        // The favourite marker shows only when is_fav is exactly 1.
        if (b.getIs_fav() == 1) {
            focus.setVisibility(View.VISIBLE);
        } else {
            focus.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the row's subviews; each getter looks up its view once and caches it.
     */
    public class ViewHolder {
        private View v;
        private ImageView img;
        private TextView txt_focus;
        private TextView txt_brandname;
        private TextView txt_location;
        private TextView txt_distance;

        public ViewHolder(View itemView) {
            super();
            this.v = itemView;
            // Tagging the row with its holder lets getView recover the holder when the row is
            // recycled.
            v.setTag(this);
            // Calling the getters here fills the cache up front, so later binds skip the lookups.
            getBrandName();
            getDistance();
            getFocus();
            getLocation();
            getImg();
        }

        private ImageView getImg() {
            if (img == null) {
                img = (ImageView) v.findViewById(R.id.img);
            }
            return img;
        }

        /**
         * 获取关注
         */
        public TextView getFocus() {
            if (txt_focus == null) {
                txt_focus = (TextView) v.findViewById(R.id.txt_focus);
            }
            return txt_focus;
        }

        /**
         * 获取品牌名称
         */
        public TextView getBrandName() {
            if (txt_brandname == null) {
                txt_brandname = (TextView) v.findViewById(R.id.txt_brandname);
            }
            return txt_brandname;
        }

        /**
         * 获取所在商圈
         */
        public TextView getLocation() {
            if (txt_location == null) {
                txt_location = (TextView) v.findViewById(R.id.txt_location);
            }
            return txt_location;
        }

        /**
         * 获取距离
         */
        public TextView getDistance() {
            if (txt_distance == null) {
                txt_distance = (TextView) v.findViewById(R.id.txt_distance);
            }
            return txt_distance;
        }


    }
}
