/*
 * Backs a ListView of brand event rows, each showing a cover image at full screen width, a title
 * and an activity time span. The constructor computes one shared LayoutParams from the display
 * width, and getView applies it to each newly inflated row and its image. Recycled rows reuse the
 * ViewHolder stored in the view tag. addData replaces the contents of the backing list, which
 * getCount and getItem read directly.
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
import com.syradex.jalsalia.brand.detail.model.entity.BrandNamic;
import com.syradex.jalsalia.utils.TimeUtils;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;

public class NamicAdapter extends BaseAdapter {


    private Context context;
    private Fragment mFragment;
    private ArrayList<BrandNamic> datas;
    private AQuery aq;
    /**
     * Size shared by every row and its image: full display width, with height equal to
     * width*410/600 in integer math.
     */
    private RelativeLayout.LayoutParams lp ;
    private boolean showDistance;
    private boolean showFooter = false;


    public NamicAdapter(Context context, Fragment fragment, ArrayList<BrandNamic> datas) {
        this.context = context;
        this.datas = datas;
        this.mFragment=fragment;
        // With a 1080-pixel display, 1080*410/600 gives a height of 738; integer division drops
        // any fraction.
        int screentWith=AndroidUtils.getDisplayWidth();
        int targetHeight=screentWith*410/600;

        lp =new RelativeLayout.LayoutParams(screentWith,targetHeight);
    }

    public int getCount() {
        return datas.size();
    }

    /**
     * When a list already exists, its contents are cleared and refilled, so the adapter keeps the
     * same list instance; otherwise the given list itself is adopted.
     */
    public void addData(ArrayList datas) {
        if(this.datas==null){
            this.datas=datas;
        }else{
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    public BrandNamic getItem(int position) {
        return datas.get(position);
    }

    /**
     * Ids are just positions, so they do not follow an item when the data changes.
     */
    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_namic, parent, false);
            // Only freshly inflated rows get their height and image size set; recycled rows keep
            // the sizes set when they were inflated.
            convertView.getLayoutParams().height = lp.height;
            holder = new ViewHolder(convertView);//布局中的控件与内部类的成员绑定
            ImageView img =holder.getImg();
            img.setLayoutParams(lp);
        } else {
            // The ViewHolder constructor stored itself as the tag, so recycled rows skip the
            // findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }


        BrandNamic data = getItem(position);

        String url=data.getCoverImage();
        url = ImageUrlUtil.getImageUrl(convertView.getContext(),url, 5);

        // Glide.with(fragment) ties the load to the fragment's lifecycle; the placeholder shows
        // until the image arrives, and centerCrop fills the fixed-size image.
        Glide.with(mFragment).load(url).centerCrop().crossFade().placeholder(R.drawable.layer_default_sale_short_img_bg).into(holder.getImg());
        holder.getTitle().setText(data.getTitle());
        // The time is shown only when both timestamps are positive; otherwise it is cleared, so a
        // recycled row does not keep the previous row's text.
        if(data.getEndTime()>0&&data.getStartTime()>0){
            holder.getTime().setText(TimeUtils.getActivityTime(data.getStartTime(),data.getEndTime()));
        }else{
            holder.getTime().setText("");
        }

        return convertView;
    }

    /**
     * Caches the three child views of a row; each getter looks its view up once and returns the
     * cached reference afterwards.
     */
    public class ViewHolder {

        private View view;
        private ImageView img;
        private TextView mTitle,mTime;


        public ViewHolder(View convertView) {
            this.view = convertView;
            convertView.setTag(this);
            // Calling the getters here fills the cache as soon as the row is inflated.
            this.getImg();
            this.getTitle();
            this.getTime();
        }

        private ImageView getImg() {
            if (img == null) {
                img = (ImageView) view.findViewById(R.id.img);
            }
            return img;
        }

        private TextView getTitle() {
            if (mTitle == null) {
                mTitle = (TextView) view.findViewById(R.id.title);
            }
            return mTitle;
        }
        public TextView getTime() {
            if (mTime == null) {
                mTime = (TextView) view.findViewById(R.id.time);
            }
            return mTime;
        }

    }

}
