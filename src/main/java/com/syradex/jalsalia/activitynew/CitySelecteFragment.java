/*
 * Shows a city picker: a sticky-header list of every city read from the area database on a
 * background task, a letter side bar that jumps between sections, a row fed by the location
 * service, and a search entry. Chosen cities go to the host through
 * CitySelecteActivityNew.setCurrentCity, and search asks that host to change fragment. gprsCity is
 * the shared state: the location callback sets it, failures and refreshes clear it, and isLocated,
 * getGpsCity and the location row read it. The adapter, list listener and side bar titles are
 * wired only in the task's onPostExecute.
 */
package com.syradex.jalsalia.activitynew;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.adapter.StickyHeaderAdapter;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.utils.BDLbsService;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.MySideBar;
import com.syradex.jalsalia.widget.ProgressWheel;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersListView;
import com.jalsalia.sdk.viplog.CpPage;

public class CitySelecteFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, MySideBar.OnTouchingLetterChangedListener {

    private StickyHeaderAdapter mAdapter;
    private StickyListHeadersListView listView;
    private MySideBar mSlideBar;
    private ProgressWheel progress_wheel;
    private TextView mTitleView;
    private TextView title_txt_left;
    private CityModel cityModel;
    private TextView gps_city;
    /**
     * Empty means no city has been located since the last refresh or failure; every reader tests
     * it with Utils.notNull.
     */
    private String gprsCity = "";
    /**
     * True only when AppContent holds neither a located city nor a selected one; the back label is
     * then hidden, so the user can leave only by picking a city.
     */
    private boolean mustSelect = false;

    public CitySelecteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * True once the location callback has stored a non-empty city and nothing has cleared it
     * since.
     */
    public boolean isLocated() {
        return Utils.notNull(gprsCity);
    }

    public String getGpsCity() {
        return gprsCity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_cityselectenew, container, false);
        listView = (StickyListHeadersListView) v.findViewById(R.id.list);
        mSlideBar = (MySideBar) v.findViewById(R.id.slidebar);
        mSlideBar.setOnTouchingLetterChangedListener(this);

        progress_wheel = (ProgressWheel) v.findViewById(R.id.progress_wheel);
        mTitleView = (TextView) v
                .findViewById(R.id.textview_title);
        mTitleView.setText("选择城市");

        title_txt_left = (TextView) v.findViewById(R.id.title_txt_left);

        View title_txt_right = v.findViewById(R.id.title_txt_right);
        title_txt_right.setVisibility(View.GONE);
        title_txt_left.setOnClickListener(this);
        mustSelect = Utils.isNull(AppContent.getInstance().getmGspCity()) &&
                Utils.isNull(AppContent.getInstance().getCurrentSelectCity());
        if (mustSelect) {
            title_txt_left.setVisibility(View.GONE);
        }

        v.findViewById(R.id.layout_search).setOnClickListener(this);
        v.findViewById(R.id.gpscity_layout).setOnClickListener(this);
        v.findViewById(R.id.gps_city_hint).setOnClickListener(this);
        gps_city = (TextView) v.findViewById(R.id.gps_city);
        // The listener is registered before the data task starts, so a location result can arrive
        // while the list is still loading; notify touches only gps_city and gprsCity, not the
        // list.
        initLbs();
        // Loading runs off the main thread; until onPostExecute finishes, the list has no adapter
        // and the side bar has no titles.
        new InitDataTask().execute();

        lp_account = new CpPage("page_youwu_city");

        return v;
    }

    private void initLbs() {
        BDLbsService.getInstance().addNotify(locationNotify);
    }

    /**
     * gprsCity is cleared before real-time location starts, so tapping the location row while the
     * new fix is pending does nothing instead of sending the old city.
     */
    private void refreshLbs() {
        gps_city.setText("正在定位...");
        gprsCity = "";

        BDLbsService.getInstance().startRealTime();
        BDLbsService.getInstance().addNotify(locationNotify);
    }


    /**
     * The label drops every "市" character, so "北京市" is shown as "北京", while gprsCity keeps the
     * full name, which is what the location row hands to the host.
     */
    private BDLbsService.LocationNotify locationNotify = new BDLbsService.LocationNotify() {
        @Override
        public void notify(String provice, String city, String latitude,
                           String longitude, String district, String street) {
            try {
                if (Utils.notNull(city)) {
                    gps_city.setText(city.contains("市") ? city.replace("市", "") : city);
                    gprsCity = city;
                } else {
                    gps_city.setText("定位失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                gprsCity = "";
                gps_city.setText("定位失败");
            }
        }

        @Override
        public void notifyfail() {
            gps_city.setText("定位失败");
            gprsCity = "";
        }
    };

    /**
     * position is used directly as an index into cityModel.getNames(), so the adapter's row order
     * must match that names list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (getActivity() instanceof CitySelecteActivityNew) {
            ((CitySelecteActivityNew) getActivity()).setCurrentCity(cityModel.getNames().get(position));
        }
    }

    /**
     * section indexes the side bar titles, which come from mAdapter.getSectionLetters();
     * getSectionIndices maps it to the first list row of that letter, and a section past the end
     * of that array is ignored.
     */
    @Override
    public void onTouchingLetterChanged(int section) {
        int[] sections = mAdapter.getSectionIndices();
        if (section < sections.length) {
            try {
                listView.setSelection(sections[section]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads all cities from AreaDBManager into cityModel on a background thread, then builds the
     * adapter on the main thread, with the progress wheel shown in between.
     */
    private class InitDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progress_wheel.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            AreaDBManager areaDB = AreaDBManager.getInstance();
            cityModel = areaDB.getAllCity();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                mAdapter = new StickyHeaderAdapter(
                        getActivity(), cityModel);
                // Highlights the current selection, using an empty string when nothing has been
                // selected yet.
                mAdapter.setSelectedStr(AppContent.getInstance().getCurrentSelectCity() != null ? AppContent.getInstance().getCurrentSelectCity() : "");
                listView.setOnItemClickListener(CitySelecteFragment.this);
                listView.setDrawingListUnderStickyHeader(true);
                listView.setAreHeadersSticky(true);
                listView.setAdapter(mAdapter);
                // Titles come from the same adapter that supplies getSectionIndices, so a letter's
                // index in the side bar matches its section index.
                mSlideBar.setTitles(mAdapter.getSectionLetters());
                progress_wheel.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_txt_left:
                getActivity().finish();
                break;
            case R.id.layout_search:
                if (getActivity() instanceof CitySelecteActivityNew) {
                    ((CitySelecteActivityNew) getActivity()).changeFragment();
                }

                break;
            case R.id.gpscity_layout:
                // While locating or after a failure gprsCity is empty, so a tap here changes
                // nothing.
                if (getActivity() instanceof CitySelecteActivityNew && Utils.notNull(gprsCity)) {

                    ((CitySelecteActivityNew) getActivity()).setCurrentCity(gprsCity);
                }
                break;
            case R.id.gps_city_hint:
                // Restarts location; the result comes back later through locationNotify.
                refreshLbs();
                break;
        }
    }


}
