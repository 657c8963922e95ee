/*
 * Backs a sticky-header city picker list whose rows are typed by CityItemData.getType(): 0 is the
 * located city, 1 recent cities, 2 hot cities and 3 single entries of the full city list. Each row
 * gets a sort string, a fixed symbol for types 0 to 2 or the city's initial for type 3.
 * getHeaderId, getHeaderView and setSections all derive their grouping from that string.
 * setSections turns the runs of equal first characters into the section arrays used by the
 * SectionIndexer methods, and notifyDataSetChanged rebuilds them. Taps on city buttons or on the
 * located city are sent as a local broadcast carrying the city name and the row type.
 */
package com.syradex.jalsalia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.CustomActionConstants;
import com.syradex.jalsalia.custom.CitySelect.CitySelectCreator;
import com.syradex.jalsalia.model.entity.BaseCityLoadingData;
import com.syradex.jalsalia.model.entity.CityItemData;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.model.entity.LocationViewData;
import com.syradex.jalsalia.model.result.CityInfo;
import com.syradex.jalsalia.utils.SortUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.ProgressWheel;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersAdapter;
import com.syradex.jalsalia.widget.VSButtonLayout;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * desc :  所有城市适配器
 */
public class CityListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Category symbols for the fixed rows; getSortStr returns the same characters as strings, so a
     * fixed row's header id is its char code, e.g. '#' gives 35 and '.' gives 46.
     */
    private static final char LOCATION_CATEGORY_ID = '#';
    private static final char HOT_CATEGORY_ID = '!';
    private static final char RECENT_CATEGORY_ID = '$';
    private static final char DEFAULT_ALL_CATEGORY_ID = '.';

    LayoutInflater mInflater;
    /**
     * Parallel to mSectionIndices: entry k is the upper-cased first character of section k, and
     * mSectionIndices[k] is the adapter position where that section starts.
     */
    String[] mSectionLetters;
    int[] mSectionIndices;
    List<CityItemData> mData;
    Context mContext;
    /**
     * Written as a side effect of getHeaderView: 1 for the location header, 2 for hot and 3 for an
     * all-city header, while a recent header leaves it unchanged; it holds the kind of the header
     * bound most recently.
     */
    public int mPositionId;

    /**
     * Sections are computed at construction so the indexer methods have arrays before the first
     * notifyDataSetChanged.
     */
    public CityListAdapter(Context context, List<CityItemData> mData) {
        this.mContext = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
        setSections();
    }

    /**
     * Only swaps the list; the section arrays stay stale until notifyDataSetChanged, which calls
     * setSections, runs afterwards.
     */
    public void setmData(List<CityItemData> mData) {
        this.mData = mData;
    }

    /**
     * Walks the rows in order and starts a section wherever the first character of the sort string
     * differs from the previous row's. The list must therefore already be grouped by that
     * character, or one letter yields several sections. Empty or null data leaves both arrays
     * empty, which the indexer methods treat as position 0.
     */
    public void setSections() {

        if (mData == null || mData.size() == 0) {
            mSectionIndices = new int[0];
            mSectionLetters = new String[0];
            return;
        }

        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        ArrayList<String> sectionLetters = new ArrayList<String>();
        // Sentinel for "no previous character"; it only has to differ from the first row's
        // character for that row to open a section.
        Character lastFirstChar = '@';
        int index = 0;

        // Start of the run of rows without a sort string; it is kept out of the main list and
        // appended last, so the '.' entry always ends the index.
        int specialLetterIndex = -1;

        int count = mData.size();
        for (int i = 0; i < count; i++) {

            String sortStr = getSortStr(i);

            char firstPY;


            // A null or empty sort string, such as a city without an initial or an unknown row
            // type, is grouped under '.'.
            if (Utils.isNull(sortStr)) {
                firstPY = '.';
            } else {
                firstPY = sortStr.charAt(0);
            }


            if (lastFirstChar != firstPY) {
                lastFirstChar = firstPY;

                if ('.' != lastFirstChar) {
                    sectionIndices.add(index);
                    sectionLetters.add(lastFirstChar.toString().toUpperCase());
                } else {
                    specialLetterIndex = index;
                }
            }

            index++;
        }

        // Trace: sort strings "#", "!", "a", "a", "b", null give indices [0,1,2,4] and letters [#,
        // !, A, B]; the null row at 5 then appends index 5 with letter ".".
        if (specialLetterIndex != -1) {

            sectionIndices.add(specialLetterIndex);
            sectionLetters.add(String.valueOf(DEFAULT_ALL_CATEGORY_ID));

        }

        // Both arrays take the size of sectionIndices; the two lists grow together, so the letters
        // fit too.
        mSectionIndices = new int[sectionIndices.size()];
        mSectionLetters = new String[sectionIndices.size()];

        int size = sectionIndices.size();
        for (int i = 0; i < size; i++) {
            mSectionIndices[i] = sectionIndices.get(i);
            mSectionLetters[i] = sectionLetters.get(i);
        }


    }

    public String[] getSectionLetters() {
        return mSectionLetters;
    }

    public int[] getSectionIndices() {
        return mSectionIndices;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when no list is set; a set list still throws on a bad
        // position.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so hasStableIds must report false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds the sticky header for the group that starts at position, recycling HeaderViewHolder
     * through the view tag. The title comes from the row type: fixed strings for types 0 to 2, and
     * for type 3 the upper-cased first letter of the initial, or "." when it is missing. An
     * unknown type also shows ".".
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {


        final HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_list_group, null, true);
            holder = new HeaderViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.t3));
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        String categoryStr = ".";

        int type = mData.get(position).getType();

        switch (type) {
            case 0:

                categoryStr = mContext.getString(R.string.category_location_city);
                mPositionId = 1;

                break;
            case 1:

                categoryStr = mContext.getString(R.string.category_recent_city);

                break;
            case 2:

                categoryStr = mContext.getString(R.string.category_hot_city);
                mPositionId = 2;

                break;
            case 3:

                CityItemData allCityData = mData.get(position);
                CityInfo cityInfo = (CityInfo) allCityData.getData();
                categoryStr = cityInfo.initial;

                if (Utils.isNull(categoryStr))
                    categoryStr = ".";
                else
                    categoryStr = categoryStr.subSequence(0, 1).toString().toUpperCase();

                mPositionId = 3;

                break;
        }

        holder.textView.setText(categoryStr);

        return convertView;
    }

    /**
     * The header library groups consecutive rows with equal ids, so the id is the first character
     * of the sort string: all type-3 rows whose initial starts with 'b' share 98, and rows without
     * one share '.'.
     */
    @Override
    public long getHeaderId(int position) {

        String sortStr = getSortStr(position);

        return Utils.isNull(sortStr) ? DEFAULT_ALL_CATEGORY_ID : sortStr.subSequence(0, 1).charAt(0);
    }

    /**
     * Maps a row to the string that decides its header and section: "#" for location, "$" for
     * recent, "!" for hot, the initial for type 3, and null for any other type or a missing
     * initial.
     */
    private String getSortStr(int position) {

        int type = mData.get(position).getType();

        String sortStr = null;
        switch (type) {
            case 0:

                sortStr = "#";

                break;
            case 1:

                sortStr = "$";

                break;
            case 2:

                sortStr = "!";

                break;
            case 3:

                CityItemData allCityData = mData.get(position);
                CityInfo cityInfo = (CityInfo) allCityData.getData();
                sortStr = cityInfo.initial;

                break;
        }

        return sortStr;
    }

    /**
     * Dispatches on the row type to one of four builders, each reusing convertView only for its
     * own type because getViewTypeCount reports four types. For a type outside 0 to 3 it prints a
     * stack trace and returns null.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        int type = getItemViewType(position);

        View result = null;
        switch (type) {

            case 0:

                result = initLocationLayout(position, convertView, parent);

                break;
            case 1:

                result = initRecentCityLayout(position, convertView, parent);

                break;
            case 2:

                result = initHotCityLayout(position, convertView, parent);
                break;
            case 3:

                result = initAllCityList(position, convertView, parent);
                break;

            default:
                try {
                    throw new Exception("There is no this item for city list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }


        return result;
    }


    /**
     * Must stay 4, because the types 0 to 3 are used directly as view type indices and the
     * framework requires every index to be below this count.
     */
    @Override
    public int getViewTypeCount() {

        return 4;
    }

    /**
     * Positions beyond the list fall back to BaseAdapter's default type of 0.
     */
    @Override
    public int getItemViewType(int position) {

        return mData != null && position < mData.size() ? mData.get(position).getType() : super.getItemViewType(position);

    }


    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Out-of-range section indices are clamped instead of throwing: with three sections, index 5
     * maps to section 2 and -1 maps to section 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        if (mSectionIndices.length == 0)
            return 0;

        if (sectionIndex >= mSectionIndices.length)
            sectionIndex = mSectionIndices.length - 1;
        else if (sectionIndex < 0)
            sectionIndex = 0;
        return mSectionIndices[sectionIndex];
    }

    /**
     * The position-to-section search is left to Utils.sectionForPosition over the start positions;
     * an empty index maps every position to section 0.
     */
    @Override
    public int getSectionForPosition(int position) {

        if (mSectionIndices.length == 0)
            return 0;

        return Utils.sectionForPosition(mSectionIndices, position);
    }

    /**
     * Generic row holder that stores itself as the view's tag and looks up the image, text and
     * divider children once in its constructor, so later getter calls return cached references.
     */
    class ViewHolder {
        private ImageView img;
        private TextView textView;
        private View diliver;
        private View v;

        public ViewHolder(View v) {
            super();
            this.v = v;
            v.setTag(this);
            getTxt();
            getDiliver();
            getImg();
        }

        private ImageView getImg() {
            if (img == null) {
                img = (ImageView) v.findViewById(R.id.image);
            }
            return img;
        }

        private View getDiliver() {
            if (diliver == null)
                diliver = v.findViewById(R.id.diliver);
            return diliver;
        }

        public TextView getTxt() {
            if (textView == null) {
                textView = (TextView) v.findViewById(R.id.text);
            }
            return textView;
        }
    }

    class HeaderViewHolder {
        private TextView textView;
    }

    /**
     * Builds the located-city row and shows the LocationViewData status. LOADING shows the
     * locating text with a spinning wheel, FAILED shows the failure text and resets the wheel, and
     * SUCCESS shows the city name. A null data object leaves a recycled view as it was.
     */
    private View initLocationLayout(int position, View convertView, ViewGroup parent) {

        LocationHolder holder;
        View v;

        if (convertView == null) {

            v = mInflater.inflate(R.layout.header_city_select_location, parent, false);
            holder = new LocationHolder(v);

        } else {

            v = convertView;
            holder = (LocationHolder) v.getTag();
        }

        LocationViewData locationData = (LocationViewData) mData.get(position).getData();

        if (locationData != null) {


            switch (locationData.getStatus()) {
                case LOADING:

                    holder.getCitySetView().setText(mContext.getString(R.string.locating));
                    holder.getPb_loading().setVisibility(View.VISIBLE);
                    holder.getPb_loading().spin();
                    break;
                case FAILED:

                    holder.getCitySetView().setText(mContext.getString(R.string.located_failed));
                    holder.getPb_loading().setVisibility(View.GONE);
                    holder.getPb_loading().setProgress(0.0f);
                    holder.getPb_loading().stopSpinning();
                    break;
                case SUCCESS:

                    holder.getCitySetView().setText(locationData.getLocationCity());
                    holder.getPb_loading().setVisibility(View.GONE);
                    holder.getPb_loading().setProgress(0.0f);
                    holder.getPb_loading().stopSpinning();
                    break;
            }

            // After a successful location, a tap broadcasts the controller's GPS city with type 0.
            if (locationData.getStatus() == BaseCityLoadingData.LoadingStatus.SUCCESS) {

                holder.getGpscity_layout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        sendSelectCityBroadCast(0,CitySelectCreator.getCitySelectController().getGpsCity());
                    }
                });

            }

            // After a failed location, a tap starts location again through the controller instead
            // of selecting a city.
            if (locationData.getStatus() == BaseCityLoadingData.LoadingStatus.FAILED) {

                holder.getGpscity_layout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CitySelectCreator.getCitySelectController().startLbs();
                    }
                });

            }
        }


        return v;
    }

    /**
     * Builds the hot-city row from an ArrayList of CityInfo. The transparent background is set
     * only on first inflation, and a recycled view keeps it.
     */
    private View initHotCityLayout(int position, View convertView, ViewGroup parent) {

        View v;
        GridViewHolder holder;

        if (convertView == null) {

            v = mInflater.inflate(R.layout.header_city_select_recent, parent, false);
            v.setBackgroundColor(Color.TRANSPARENT);
            holder = new GridViewHolder(v);

        } else {

            v = convertView;
            holder = (GridViewHolder) v.getTag();

        }

        if (mData != null) {

            ArrayList<CityInfo> hotViewData = (ArrayList<CityInfo>) mData.get(position).getData();

            if (hotViewData != null) {

                notifyRemoteLoadingSuccess();
                addHotView(hotViewData, holder);
            }
        }

        return v;
    }

    private void notifyRemoteLoadingSuccess() {
    }

    /**
     * Creates a fresh button layout on every bind, replacing whatever the recycled container held.
     * Buttons display the shortened names from getFixedCitys, while the listener reads the
     * unmodified names at the same index.
     */
    private void addHotView(ArrayList<CityInfo> arrayList, GridViewHolder holder) {

        VSButtonLayout vsButtonLayout;


        final String[] citys = getSortCitysArray(arrayList);

        vsButtonLayout = new VSButtonLayout(mContext, getFixedCitys(citys));

        vsButtonLayout.setItemListener(new VSButtonLayout.ItemSelectListener() {

            @Override
            public void selectItem(int position) {

                // Broadcasts the full name with type 2; the button text may have had the 市
                // character removed.
                sendSelectCityBroadCast(2, citys[position]);
            }
        });

        vsButtonLayout.initView();

        // The content layout of a recycled holder still holds the previous bind's button layout,
        // so it is cleared before the new one is added.
        holder.getContentLayout().removeAllViews();

        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        float density = AndroidUtils.getDensity();
        // Margins are given in dp and scaled by density: at density 2.0 they become 50, 12, 2 and
        // 36 pixels for left, top, right and bottom.
        rp.setMargins((int) (25 * density), (int) (6 * density), (int) (1 * density), (int) (18 * density));

        holder.getContentLayout().addView(vsButtonLayout, rp);
    }

    /**
     * <p/>
     * 获取排序后的城市列表String[]
     */
    private String[] getSortCitysArray(ArrayList<CityInfo> arrayList) {

        // Returns null for a null list; otherwise names come out in the order of the sorted list.
        String[] citys = null;

        if (arrayList == null)
            return null;
        CityModel tmp = new CityModel();

        int size = arrayList.size();
        citys = new String[size];
        // Sorts the caller's list in place by the value of getInitial, so the row data held in
        // mData is reordered too.
        SortUtils.sortByString(arrayList, "getInitial", null, null, null);
        for (int i = 0; i < size; i++) {
            CityInfo cityInfo = arrayList.get(i);
            citys[i] = cityInfo.cityName;
        }

        return citys;
    }


    /**
     * Builds the recent-city row from a CityModel's names, shown in the order getNames returns
     * them; a null model leaves a recycled view's old buttons in place.
     */
    private View initRecentCityLayout(int position, View convertView, ViewGroup parent) {


        View v;
        GridViewHolder holder;

        if (convertView == null) {

            v = mInflater.inflate(R.layout.header_city_select_recent, null, true);
            v.setBackgroundColor(Color.TRANSPARENT);

            holder = new GridViewHolder(v);

        } else {

            v = convertView;
            holder = (GridViewHolder) v.getTag();
        }

        CityModel cityModel = (CityModel) mData.get(position).getData();

        if (cityModel != null) {

            final String[] citys = new String[cityModel.getNames().size()];
            cityModel.getNames().toArray(citys);


            VSButtonLayout vsButtonLayout = new VSButtonLayout(mContext, getFixedCitys(citys));
            vsButtonLayout.initView();

            vsButtonLayout.setItemListener(new VSButtonLayout.ItemSelectListener() {
                @Override
                public void selectItem(int position) {

                    // Broadcasts the unshortened name with type 1 so the receiver can tell a
                    // recent pick from a hot or located one.
                    sendSelectCityBroadCast(1, citys[position]);
                }
            });

            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float density = AndroidUtils.getDensity();
            // Same layout as the hot row except for a 13 dp bottom margin instead of 18.
            rp.setMargins((int) (25 * density), (int) (6 * density), (int) (1 * density), (int) (13 * density));

            holder.getContentLayout().removeAllViews();
            holder.getContentLayout().addView(vsButtonLayout, rp);
        }

        return v;
    }

    /**
     * Sends a local broadcast with the select-city action; "location_city" carries the name and
     * "type" is 0 for located, 1 for recent or 2 for hot.
     */
    private void sendSelectCityBroadCast(int cityType, String cityName) {

        Intent intent = new Intent(CustomActionConstants.ACTION_SELECT_CITY);
        intent.putExtra("location_city", cityName);
        intent.putExtra("type", cityType);

        LocalBroadcasts.sendLocalBroadcast(intent);
    }

    /**
     * Holder for the remote loading-state row: network error view, progress wheel, refresh control
     * and no-data view. It tags itself on the view and looks up each child once.
     */
    public static class RemoteStateHolder {
        private LinearLayout networkErrorView;
        private ProgressWheel loadingView;
        private View refresh;
        private View noDataView;


        View v;

        public RemoteStateHolder(View v) {
            this.v = v;
            v.setTag(this);
            getNetworkErrorView();
            getLoadingView();
            getRefresh();
            getNoDataView();
        }

        public LinearLayout getNetworkErrorView() {

            if (networkErrorView == null)
                networkErrorView = (LinearLayout) v.findViewById(R.id.network_connect_failed_view);
            return networkErrorView;
        }

        public ProgressWheel getLoadingView() {
            if (loadingView == null)
                loadingView = (ProgressWheel) v.findViewById(R.id.list_progress);
            return loadingView;
        }

        public View getRefresh() {

            if (refresh == null)
                refresh = v.findViewById(R.id.refresh);
            return refresh;
        }

        public View getNoDataView() {

            if (noDataView == null)
                noDataView = v.findViewById(R.id.no_data_view);
            return noDataView;
        }
    }


    /**
     * Builds a remote-state row where mark selects the state: 4 shows the spinning wheel and hides
     * the error view, and 5 shows the error view and stops and hides the wheel. Any other mark
     * leaves the views untouched.
     */
    private View initRemoteStateView(final int position, View convertView, ViewGroup parent, int mark) {

        final View v;
        RemoteStateHolder holder;

        if (convertView == null) {

            v = mInflater.inflate(R.layout.city_select_error_view, parent, false);
            holder = new RemoteStateHolder(v);

        } else {

            v = convertView;
            holder = (RemoteStateHolder) v.getTag();
        }

        if (mData != null) {

            CityItemData data = mData.get(position);

            if(mark == 4){

                holder.getNetworkErrorView().setVisibility(View.GONE);
                holder.getLoadingView().setVisibility(View.VISIBLE);
                holder.getLoadingView().spin();

            } else if (mark == 5){

                holder.getNetworkErrorView().setVisibility(View.VISIBLE);

                holder.getNetworkErrorView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Tapping the error view asks the controller to request the hot and full
                        // city lists again.
                        CitySelectCreator.getCitySelectController().requestHotAndAllCity();
                    }
                });

                holder.getLoadingView().setProgress(0.0f);
                holder.getLoadingView().stopSpinning();
                holder.getLoadingView().setVisibility(View.GONE);
            }
        }

        return v;
    }


    /**
     * Builds one entry of the full city list from its CityInfo, showing the shortened name.
     */
    private View initAllCityList(int position, View convertView, ViewGroup parent) {

        View v;
        AllCityHolder holder;

        if (convertView == null) {

            v = mInflater.inflate(R.layout.item_list_city_select, parent, false);
            holder = new AllCityHolder(v);

        } else {

            v = convertView;
            holder = (AllCityHolder) v.getTag();
        }

        if (mData != null) {

            CityItemData allCityData = mData.get(position);
            CityInfo result = (CityInfo) allCityData.getData();

            holder.getCityName().setText(getFixedCity(result.cityName));


            // The divider is hidden, keeping its space as INVISIBLE, on a group's last row, where
            // the next row has a different header id. The final row of the list falls into the
            // else branch and keeps its divider visible.
            if (position < getCount() - 1 && getHeaderId(position + 1) != getHeaderId(position)) {
                holder.getDiliver().setVisibility(View.INVISIBLE);
            } else {
                holder.getDiliver().setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

    /**
     * Builds the loading-state row for the full city list, whose row data is a LoadingStatus
     * rather than a CityInfo.
     */
    private View initAllCityDataStateView(int position, View convertView, ViewGroup parent) {

        View v;
        AllCityStateHolder holder;

        if (convertView == null) {

            v = mInflater.inflate(R.layout.all_city_state_view, parent, false);
            holder = new AllCityStateHolder(v);
            v.setTag(holder);

        } else {

            v = convertView;
            holder = (AllCityStateHolder) v.getTag();

        }
        BaseCityLoadingData.LoadingStatus status = (BaseCityLoadingData.LoadingStatus) mData.get(position).getData();

        if (status == BaseCityLoadingData.LoadingStatus.LOADING) {

            holder.getCityLoadingProgress().setVisibility(View.VISIBLE);
            holder.getCityLoadingProgress().spin();

            holder.getEmptyTips().setVisibility(View.GONE);

        } else if (status == BaseCityLoadingData.LoadingStatus.SUCCESS) {

            holder.getCityLoadingProgress().setProgress(0.0f);
            holder.getCityLoadingProgress().stopSpinning();
            holder.getCityLoadingProgress().setVisibility(View.GONE);

            // On success the whole row is hidden, not just the wheel; a recycled view keeps GONE
            // because the LOADING and FAILED branches never make the row visible again.
            v.setVisibility(View.GONE);

        } else if (status == BaseCityLoadingData.LoadingStatus.FAILED) {

            holder.getCityLoadingProgress().setProgress(0.0f);
            holder.getCityLoadingProgress().stopSpinning();
            holder.getCityLoadingProgress().setVisibility(View.GONE);

            holder.getEmptyTips().setVisibility(View.VISIBLE);
        }


        return v;
    }


    /**
     * Holder for the located-city row: city text, loading wheel and the clickable container. It
     * tags itself on the view and caches each child on first lookup.
     */
    private class LocationHolder {

        TextView citySetView;
        ProgressWheel pb_loading;
        RelativeLayout gpscity_layout;

        View v;

        LocationHolder(View v) {
            this.v = v;
            v.setTag(this);
            getCitySetView();
            getPb_loading();
            getGpscity_layout();
        }

        public TextView getCitySetView() {
            if (citySetView == null)
                citySetView = (TextView) v.findViewById(R.id.gps_city);
            return citySetView;
        }

        public ProgressWheel getPb_loading() {
            if (pb_loading == null)
                pb_loading = (ProgressWheel) v.findViewById(R.id.pb_loading);
            return pb_loading;
        }

        public RelativeLayout getGpscity_layout() {
            if (gpscity_layout == null)
                gpscity_layout = (RelativeLayout) v.findViewById(R.id.gpscity_layout);
            return gpscity_layout;
        }
    }

    /**
     * Holder shared by the recent and hot rows: the container for the button layout and a loading
     * wheel, cached on first lookup.
     */
    private class GridViewHolder {

        LinearLayout contentLayout;
        private ProgressWheel pb_loading;

        View v;

        GridViewHolder(View v) {

            this.v = v;
            v.setTag(this);
            getContentLayout();
            getPb_loading();
        }

        public LinearLayout getContentLayout() {
            if (contentLayout == null)
                contentLayout = (LinearLayout) v.findViewById(R.id.content_layout);
            return contentLayout;
        }

        public ProgressWheel getPb_loading() {
            if (pb_loading == null) {
                pb_loading = (ProgressWheel) v.findViewById(R.id.loading_progress);
            }
            return pb_loading;
        }

    }


    /**
     * Holder for a full-list row: city name and the divider toggled by initAllCityList.
     */
    private class AllCityHolder {

        private TextView cityName;
        private View diliver;

        private View v;


        AllCityHolder(View v) {

            this.v = v;
            v.setTag(this);
            getCityName();
            getDiliver();
        }

        public TextView getCityName() {
            if (cityName == null) {
                cityName = (TextView) v.findViewById(R.id.city_name);
            }
            return cityName;
        }

        public View getDiliver() {
            if (diliver == null)
                diliver = v.findViewById(R.id.list_diliver);
            return diliver;
        }
    }

    /**
     * Holder for the full-list loading-state row; the setters replace the cached views that the
     * getters would otherwise look up.
     */
    private class AllCityStateHolder {

        private ProgressWheel cityLoadingProgress;
        private TextView emptyTips;
        View v;

        AllCityStateHolder(View v) {

            this.v = v;
            v.setTag(this);
            getCityLoadingProgress();
            getEmptyTips();
        }


        public ProgressWheel getCityLoadingProgress() {
            if (cityLoadingProgress == null) {
                cityLoadingProgress = (ProgressWheel) v.findViewById(R.id.city_loading_progress);
            }

            return cityLoadingProgress;
        }

        public void setCityLoadingProgress(ProgressWheel cityLoadingProgress) {
            this.cityLoadingProgress = cityLoadingProgress;
        }

        public TextView getEmptyTips() {

            if (emptyTips == null)
                emptyTips = (TextView) v.findViewById(R.id.empty_tip_tv);

            return emptyTips;
        }

        public void setEmptyTips(TextView emptyTips) {
            this.emptyTips = emptyTips;
        }
    }


    /**
     * Sections are rebuilt before the framework is notified, so the views and indexer refreshed by
     * the notification read arrays that match the new data.
     */
    @Override
    public void notifyDataSetChanged() {

        setSections();
        super.notifyDataSetChanged();
    }

    /**
     * Maps each name through getFixedCity into a new array of the same length, so indices line up
     * with the unmodified array used by the click listeners; a null input, as judged by
     * Utils.isNull, gives null.
     */
    private String[] getFixedCitys(String[] citys) {

        String[] fixedCitys;
        if (Utils.isNull(citys))
            fixedCitys = null;
        else {

            int length = citys.length;
            fixedCitys = new String[length];
            for (int i = 0; i < length; i++) {

                fixedCitys[i] = getFixedCity(citys[i]);
            }
        }

        return fixedCitys;
    }

    /**
     * Null or empty becomes "". Names that are not exactly two characters long and contain 市 lose
     * every occurrence of it, so a three-character name ending in 市 becomes two characters. A
     * two-character name such as X市 is kept whole.
     */
    private String getFixedCity(String cityName) {

        if (TextUtils.isEmpty(cityName)) {
            cityName = "";
        } else {
            if (cityName.length() != 2 && cityName.contains("市"))
                cityName = cityName.replace("市", "");
        }


        return cityName;
    }
}
