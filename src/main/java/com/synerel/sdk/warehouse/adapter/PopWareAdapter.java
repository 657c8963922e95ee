/*
 * Binds HouseResult rows for the popup address picker and groups consecutive rows that share an
 * area name. The first row of each group shows the area title, the last row gets extra bottom
 * padding, and the pinned header is pushed up when the next row starts a new group. Groups come
 * only from adjacency, so equal names that are not next to each other form separate groups. The
 * adapter makes itself the ListView's scroll listener and forwards each first visible position to
 * PinnedHeaderListView.
 */
package com.synerel.sdk.warehouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.warehouse.R;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.sdk.warehouse.widget.PinnedHeaderListView;

import java.util.ArrayList;

/**
 * 地址管理弹框显示
 */
public class PopWareAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so onDestory also empties the caller's list.
     */
    private ArrayList<HouseResult> houseList;
    private int textPadding;
    /**
     * Normal padding plus the extra bottom dimension, used for the last row of a group. Both are
     * truncated to int, e.g. dimensions 10.6 and 6.3 give 10 and (int)16.3 = 16.
     */
    private int textPaddingAdd;

    private ListView mListView;

    public PopWareAdapter(Context context, ListView mListView, ArrayList<HouseResult> houseList) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListView = mListView;
        this.houseList = houseList;
        // Replaces any scroll listener already set on the list, so that onScroll can drive the
        // pinned header.
        this.mListView.setOnScrollListener(this);
        textPadding = (int) mContext.getResources().getDimension(R.dimen.ware_item_padding);
        textPaddingAdd = (int) (textPadding + mContext.getResources().getDimension(R.dimen.ware_item_padding_bottom));
    }

    /**
     * 判断是否有数据
     * @return
     */
    public boolean getList() {
        return houseList != null && houseList.size() > 0;
    }

    /**
     * 清空数据
     */
    public void onDestory(){
	    if(!Utils.isNull(houseList)){
	        houseList.clear();
	    }
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ware_item, null);
        }

        TextView txt_warehouse = (TextView) ViewHolderUtil.get(convertView, R.id.areaName);
        TextView txt_title = (TextView) ViewHolderUtil.get(convertView, R.id.brand_name_title);
        LinearLayout layout_title = (LinearLayout) ViewHolderUtil.get(convertView, R.id.brand_title);

        LinearLayout layout_area = (LinearLayout) ViewHolderUtil.get(convertView, R.id.area_layout);
        View line = ViewHolderUtil.get(convertView, R.id.area_divider);


        // Backgrounds are set on every bind to give popup styling; these lines are what set these
        // rows apart from WareAdapter's.
        layout_area.setBackgroundResource(R.drawable.new_ware_item_bg_pop);
        layout_title.setBackgroundResource(R.color.ware_bg_90);
        line.setBackgroundResource(R.color.ware_bg_80);

        HouseResult resut = getItem(position);
        txt_warehouse.setText(String.valueOf(resut.getProvince_name()));

        // Both branches set title and divider visibility, so a recycled row never keeps the state
        // of the row it showed before.
        if (needTitle(position)) {
            txt_title.setText(resut.getArea_name());
            layout_title.setVisibility(View.VISIBLE);

            // The divider separates groups, so the very first row has none.
            line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        } else {
            layout_title.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // For areas [A, A, B]: row 0 gets the title and normal padding, row 1 gets extra bottom
        // padding, and row 2 gets the title, the divider and extra bottom padding.
        if(needBottom(position)){
            txt_warehouse.setPadding(textPadding,textPadding,textPadding,textPaddingAdd);
        }else{
            txt_warehouse.setPadding(textPadding,textPadding,textPadding,textPadding);
        }



        return convertView;
    }

    @Override
    public int getCount() {
        return houseList != null && houseList.size() > 0 ? houseList.size() : 0;
    }

    @Override
    public HouseResult getItem(int position) {
        // A position outside the list goes straight to ArrayList.get, so callers must keep
        // position below getCount.
        return houseList != null ? houseList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told the first visible position; a plain ListView scrolls
        // with no header handling.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public int getPinnedHeaderState(int position) {
        // An empty list or a negative position hides the header entirely.
        if (getCount() == 0 || position < 0) {
            return PINNED_HEADER_GONE;
        }
        if (isMove(position)) {
            return PINNED_HEADER_PUSHED_UP;
        } else {
            return PINNED_HEADER_VISIBLE;
        }
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpaha) {
        // A null or empty area name leaves the header showing whatever text it had before.
        HouseResult itemEntity = getItem(position);
        String headerValue = itemEntity.getArea_name();
        if (!TextUtils.isEmpty(headerValue)) {
            TextView headerTextView = (TextView) headerView.findViewById(R.id.brand_name_title);
            headerTextView.setText(headerValue);
        }
    }

    /**
     * True for the last row of a group: the final row, or a row whose next row has a different
     * area name. A null entry or name on either side gives false.
     */
    private boolean needBottom(int position){
        boolean needBottom=true;
        if(position==getCount()-1){
            needBottom=true;
        }else if(position < 0 || position >= getCount()){
            needBottom=false;
        }else{
            HouseResult itemEntity = getItem(position);
            HouseResult  nextItemEntity = getItem(position + 1);
            if (itemEntity == null || nextItemEntity == null) {
                needBottom=false;
            }else{
                String name = itemEntity.getArea_name();
                String nextName = nextItemEntity.getArea_name();
                if (nextName == null || name == null) {
                    needBottom=false;
                }else{
                    if (name.equals(nextName)) {
                        needBottom=false;
                    }
                }
            }
        }
        return needBottom;
    }

    /**
     * True for the first row of a group: row 0, or a row whose area name differs from the previous
     * one. A null entry or name on either side gives false.
     */
    private boolean needTitle(int position) {
        boolean needTitle=true;
         if (position == 0) {
             needTitle=true;
        }
        else if (position <  0) {
            needTitle=false;
        }

        else
            {
                HouseResult itemEntity = getItem(position);
                HouseResult lastItemEntity = getItem(position - 1);
                if (itemEntity == null || lastItemEntity == null) {
                    needTitle=false;
                } else {
                    String name = itemEntity.getArea_name();
                    String lastName = lastItemEntity.getArea_name();
                    if (lastName == null || name == null) {
                        needTitle=false;
                    } else {
                        if (name.equals(lastName)) {
                            needTitle=false;
                        }
                    }
                }
        }
        return needTitle;
      }

    /**
     * True when the next row starts a new group, so the pinned header must be pushed up; the last
     * row and null names give false. For [A, A, B], isMove(1) is true and isMove(0) is false.
     */
    private boolean isMove(int position) {
        boolean isMove = false;
        if (position + 1 >= getCount()) {
            return isMove;
        }
        HouseResult itemEntity = getItem(position);
        HouseResult nextItemEntity = getItem(position + 1);
        if (itemEntity != null && nextItemEntity != null) {
            String name = itemEntity.getArea_name();
            String nextName = nextItemEntity.getArea_name();
            if (name != null && nextName != null) {
                if (!name.equals(nextName)) {
                    isMove = true;
                }
            }

        }
        return isMove;
    }
}
