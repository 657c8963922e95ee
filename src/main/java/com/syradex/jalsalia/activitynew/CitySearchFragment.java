/*
 * City search panel shown by CitySelecteActivityNew as the second of its two fragments. Each text
 * change queries AreaDBManager with the typed text, refills the list behind CitySearchAdapter and
 * refreshes it. A tapped row passes its city name back to the host activity, and the cancel button
 * asks the host to switch back to the picker. The host calls startSearchAnimatin right after
 * showing this fragment, and that animation moves focus to the search box and forces the soft
 * keyboard open.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.adapter.CitySearchAdapter;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;

import java.util.ArrayList;
import java.util.List;

public class CitySearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String FLAG_SEARCH = "FLAG_SEARCH";
    private EditText searchText;
    private ImageView search_icon;
    private ListView resultList;
    private CitySearchAdapter mAdapter;
    private AreaDBManager dbManager;
    private LinearLayout mValidDataView;
    private TextView mNoDataView;
    private TextView mCancelBtn;
    private ImageButton cleanButton;
    /**
     * Backing list shared with the adapter; it is only cleared and refilled, never replaced, so
     * notifyDataSetChanged is enough to update the list.
     */
    private List<String> titles;
    /**
     * Result of the latest search; onItemClick reads the chosen name from it by position.
     */
    private CityModel cityModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_city, container, false);
        mNoDataView = (TextView) v.findViewById(R.id.no_data_view);
        resultList = (ListView) v.findViewById(R.id.mainlist);
        titles = new ArrayList<>();
        mAdapter = new CitySearchAdapter(getActivity(), titles);
        resultList.setAdapter(mAdapter);
        resultList.setOnItemClickListener(this);
        // The empty view is hidden at once so the no-data text does not appear before the first
        // search.
        resultList.setEmptyView(mNoDataView);
        resultList.getEmptyView().setVisibility(View.GONE);
        searchText = (EditText) v.findViewById(R.id.edt_search);
        searchText.setHint("搜索城市");
        mCancelBtn = (TextView) v.findViewById(R.id.button_cancel);
        mCancelBtn.setOnClickListener(this);
        search_icon = (ImageView) v.findViewById(R.id.search_icon);
        //搜索框中有结果的view
        mValidDataView = (LinearLayout) v.findViewById(R.id.valid_data_view);
        cleanButton = (ImageButton) v.findViewById(R.id.btn_clean_text);
        cleanButton.setOnClickListener(this);
        //edittext中文本变化监听器
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String textString = searchText.getText().toString();
                // Clearing the text only hides the clear button and leaves earlier results in
                // place; the clear button itself empties the list.
                if (textString != null && !textString.equals("")) {
                    cleanButton.setVisibility(View.VISIBLE);
                    // Every change to non-empty text runs a new database search.
                    search(textString);
                } else {
                    cleanButton.setVisibility(View.GONE);
                }
            }
        });
        dbManager = AreaDBManager.getInstance();
        return v;
    }

    public void startSearchAnimatin() {
        // Posted to the handler so the animation starts on a later pass of the message loop
        // instead of inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Moves the icon from five times its own width to the right back to its place over
                // 200 ms, and fillAfter keeps it at the end position.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, (float) 5, Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                animation.setDuration(200);// 设置动画持续时间
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Focus is dropped while the icon moves and requested again in
                        // onAnimationEnd, where the keyboard is then forced open.
                        searchText.clearFocus();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        searchText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchText, InputMethodManager.SHOW_FORCED);
                    }
                });
                search_icon.startAnimation(animation);
            }
        });
    }

    /**
     * 在数据库中搜索
     *
     * @param letter
     */
    private void search(String letter) {
        cityModel = dbManager.searchCity(letter);
        titles.clear();
        // When the search returns no names, the list is left empty.
        if (cityModel.getNames() != null) {
            titles.addAll(cityModel.getNames());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                // Cancel only does something when the fragment sits in CitySelecteActivityNew; it
                // hides the keyboard, then switches back to the picker.
                if (getActivity() instanceof CitySelecteActivityNew) {
                    InputMethodManager imm = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    ((CitySelecteActivityNew) getActivity()).backFragment();
                }
                break;
            case R.id.btn_clean_text:
                // setText("") fires the watcher, which hides the clear button but does not search,
                // so the results are cleared here explicitly.
                searchText.setText("");
                titles.clear();
                mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions in the list match cityModel's names, because titles was copied from that same
        // list in the same order.
        if (getActivity() instanceof CitySelecteActivityNew) {
            ((CitySelecteActivityNew) getActivity()).setCurrentCity(cityModel.getNames().get(position));
        }
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, the search box gets focus again, and it loses focus in
        // onPause.
        searchText.requestFocus();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onPause() {
        searchText.clearFocus();
        super.onPause();
    }
}
