/*
 * Binds BrandGallery entries into list rows showing a cover image and a title. The constructor
 * computes one set of layout params from the display width less 20 dp and a 410:600 height ratio.
 * Every newly inflated row and its image take those sizes, and recycled rows keep them. Images
 * load through Glide tied to the given fragment, so requests follow that fragment's lifecycle.
 * addData swaps the contents in.
 */
package com.syradex.jalsalia.brand.detail.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.model.entity.BrandGallery;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;

public class BrandGalleryAdapter extends BaseAdapter {
    private ArrayList<BrandGallery> datas;
    private Context context;
    private RelativeLayout.LayoutParams lp;
    private boolean showDistance;
    private AQuery aq;
    private Fragment mFragment;
    // 是否显示底部的View
    private boolean showFooter = false;

    public BrandGalleryAdapter(Context context,
                               Fragment fragment,ArrayList<BrandGallery> datas) {
        this.context = context;
        this.datas = datas;
        this.mFragment = fragment;
        // Example: if the display is 1080 px and 20 dp is 60 px, the width is 1020 and the height
        // is 1020 * 410 / 600 = 697, with integer division.
        int screentWith = AndroidUtils.getDisplayWidth() - Utils.dip2px(context, 20);
        int targetHeight = screentWith * 410 /600;
        lp = new RelativeLayout.LayoutParams(screentWith, targetHeight);
    }

    @Override
    public int getCount() {
        // The list must be non-null by the time the view asks for the count.
        return datas.size();
    }

    @Override
    public BrandGallery getItem(int position) {
        return datas.get(position);
    }

    /**
     * An existing list is cleared and refilled in place, so the list first handed to the
     * constructor changes too; with no list yet, the given one is kept. Observers are not notified
     * here.
     */
    public void addData(ArrayList<BrandGallery> data) {
        if (datas != null) {
            datas.clear();
            datas.addAll(data);
        } else {
            datas = data;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_brandgrally, parent, false);
            // The row height is set to the image height once, at inflation.
            convertView.getLayoutParams().height = lp.height;
            h = new ViewHolder(convertView);
            ImageView img = h.getImg();
            img.setLayoutParams(lp);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        BrandGallery data=getItem(position);
        String url = data.getCover();
        url =ImageUrlUtil.getImageUrl(context, url, 5);
        Glide.with(mFragment)
                .load(url)
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.layer_default_sale_short_img_bg)
                .into(h.getImg());
        TextView pmsInfo=h.getPms_info();
        pmsInfo.setText(data.getTitle());
        return convertView;
    }

    /**
     * Looks each view up once and stores itself as the row's tag for reuse.
     */
    public class ViewHolder {
        private View v;
        private ImageView img;
        private TextView pms_info;

        public ViewHolder(View v) {
            this.v = v;
            v.setTag(this);
            getImg();
            getPms_info();
        }

        private ImageView getImg() {
            if (img == null) {
                img = (ImageView) v.findViewById(R.id.img);
            }
            return img;
        }

        private TextView getPms_info() {
            if (pms_info == null) {
                pms_info = (TextView) v.findViewById(R.id.pms);
            }
            return pms_info;
        }
    }
}
