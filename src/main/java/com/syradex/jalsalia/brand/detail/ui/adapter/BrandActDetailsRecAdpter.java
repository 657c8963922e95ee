/*
 * Binds a list of BrandNamic entries into list rows, each showing a cover image, a title and the
 * activity's time span. getView inflates a row or reuses a recycled one, finds its views through
 * the ViewHolder stored as the row's tag, then fills them from getItem. A click on a row's root
 * view is passed to the listener given to setOnItemClickListener. The field is read at click time,
 * so the listener can be set after rows are bound.
 */
package com.syradex.jalsalia.brand.detail.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.model.entity.BrandNamic;
import com.syradex.jalsalia.utils.TimeUtils;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;

/**
 * 品牌活动 热买单品的adpter
 */
public class BrandActDetailsRecAdpter extends BaseAdapter {
    /**
     * The caller's list is kept, not copied, and null counts as an empty list.
     */
    private ArrayList<BrandNamic> mDatas;
    private Context mContext;
    private AQuery aq;
    private ViewGroup.LayoutParams lp;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    public BrandActDetailsRecAdpter( Context context,ArrayList<BrandNamic> data){
        aq=new AQuery(context);
        mContext = context;
        mDatas = data;
    }
    @Override
    public int getCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public BrandNamic getItem(int position) {
        // Out-of-range positions give null instead of throwing; for a list of 3, position 3
        // returns null and getView leaves that row unfilled.
        return mDatas!=null && mDatas.size()>position?mDatas.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder h;
        if(convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_brand_activity_details_recommend, parent, false);
            // The holder's constructor sets itself as the row's tag, which the reuse branch below
            // depends on.
            h = new ViewHolder(convertView);
        }else{
            h = (ViewHolder) convertView.getTag();
        }
        BrandNamic data=getItem(position);
        if(data!=null){
            String url = data.getCoverImage();
            // The raw cover URL is rewritten by ImageUrlUtil before loading, and the placeholder
            // shows until Glide finishes.
            url = ImageUrlUtil.getImageUrl(mContext, url, 5);
            Glide.with(mContext)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.layer_default_sale_short_img_bg)
                    .crossFade()
                    .into(h.getImg());
            TextView title = h.getTitile();
            title.setText(data.getTitle());
            if(h.rootView!=null){
                // A reused row gets a new listener on every bind, replacing the one from its
                // previous position, so the final position captured here is the one reported.
                h.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickListener!=null){
                            // The parent is cast to AdapterView, and the position is passed as
                            // both position and id.
                            mOnItemClickListener.onItemClick((AdapterView<?>) parent, v, position, position);
                        }
                    }
                });
            }
            // The span is shown only when both times are positive; otherwise the text is cleared
            // so a recycled row does not keep the previous item's time.
            if(data.getStartTime()>0 && data.getEndTime()>0){
                h.getTime().setText(TimeUtils.getActivityTime(data.getStartTime(),data.getEndTime()));
            }else{
                h.getTime().setText("");
            }
        }
        return convertView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener=onItemClickListener;
    }

    /**
     * Caches the row's views: each getter looks its view up once and then reuses it.
     */
    public static class ViewHolder{
        private View v;
        private ImageView img;
        private TextView title;
        private TextView time;
        private View rootView;

        public TextView getTime() {
            if(time==null){
                time=(TextView) v.findViewById(R.id.recommend_item_tiem_text);
            }
            return time;
        }

        /**
         * All four lookups run at creation, so later binds only read cached fields.
         */
        public ViewHolder(View convertView) {
            v=convertView;
            v.setTag(this);
            getImg();
            getTitile();
            getRootView();
            getTime();
        }

        private ImageView getImg() {
            if(img==null){
                img=(ImageView) v.findViewById(R.id.recommend_item_img);
            }
            return img;
        }

        public View getRootView() {
            if(rootView==null){
                rootView=v.findViewById(R.id.item_root_view);
            }
            return rootView;
        }

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

        private TextView getTitile() {
            if(title==null){
                title=(TextView) v.findViewById(R.id.recommend_item_text);
            }
            return title;
        }
    }
}
