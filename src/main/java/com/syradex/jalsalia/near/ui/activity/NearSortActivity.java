/*
 * Lets the user pick a tag or a category and returns it through setResult and finish. initData
 * shows a progress indicator and starts the tag and category requests back to back. Their
 * callbacks can arrive in either order, and both reveal mLayout. Tags become styled TextViews in
 * tagsGroupView. Categories are split into pages of six, each a three-column GridView in
 * mScrollLayout, with PageControlView bound for paging. A tag tap returns tagId and sortName; a
 * category tap returns sortId and sortName.
 */
package com.syradex.jalsalia.near.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.near.NearCreator;
import com.syradex.jalsalia.near.model.entity.NearSortModel;
import com.syradex.jalsalia.near.model.entity.NearTagModel;
import com.syradex.jalsalia.near.ui.adapter.NearGridAdapter;
import com.syradex.jalsalia.near.ui.view.PageControlView;
import com.syradex.jalsalia.near.ui.view.ScrollLayout;
import com.syradex.jalsalia.near.ui.view.TagsGroupView;
import com.syradex.jalsalia.sdkwrapper.BaseActivityWrapper;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.SDKSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearSortActivity extends BaseActivityWrapper {

    private ScrollLayout mScrollLayout;
    private PageControlView pageControl;
    private TagsGroupView tagsGroupView;
    private RelativeLayout mLayout;
    private RelativeLayout mTagLayout ;
    /**
     * tagList is refilled when tags succeed; sortList is replaced by the category list, which the
     * grid listener indexes by absolute position.
     */
    private ArrayList<NearTagModel> tagList = new ArrayList<NearTagModel>();
    private ArrayList<NearSortModel> sortList= new ArrayList<NearSortModel>();

    @Override
    protected int provideLayoutResId() {
        return R.layout.pop_near_sort;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pageControl = (PageControlView)findViewById(R.id.near_scroll_page_view);
        mScrollLayout = (ScrollLayout)findViewById(R.id.near_scroll_view);
        tagsGroupView = (TagsGroupView) findViewById(R.id.near_tags_view);
        mLayout = (RelativeLayout) findViewById(R.id.near_sort_all_layout);
        // The whole picker stays hidden until either request succeeds.
        mLayout.setVisibility(View.GONE);
        mTagLayout  = (RelativeLayout)findViewById(R.id.tags_layout);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SDKSupport.showProgress(this);
        setTagsData();
        setSortData();
    }

    /**
     * Builds one tag button. Margins, minimum width and padding are raw pixel values, not dp. The
     * tag model is stored with setTag so the click handler can read it back.
     */
    private void addTextView(NearTagModel tag) {
        TextView child = new TextView(this);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(0,32, 34,0);
        child.setLayoutParams(params);
        child.setBackgroundResource(R.drawable.vs_button_city_select);
        child.setText(tag.name);
        child.setTag(tag);
        child.setMinWidth(184);
        child.setPadding(26,20,26,20);
        child.setGravity(Gravity.CENTER);
        child.setTextColor(getResources().getColor(R.color.c4));
        initEvents(child);
        tagsGroupView.addView(child);
    }

    private void initEvents(final TextView tv) {

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tagId is NearTagModel's String id, unlike the int sortId, so the caller reads it
                // as a string.
                setResult(RESULT_OK,new Intent().putExtra("tagId",((NearTagModel)tv.getTag()).id).putExtra("sortName", ((NearTagModel)tv.getTag()).name));
                finish();
			}
		});
    }



    public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Converts a cell position on the visible page into an index in sortList: position
            // plus current page times APP_PAGE_SIZE. With six per page, the second cell (i = 1) on
            // the third page (screen 2) gives 1 + 2 × 6 = 13. This only lines up if APP_PAGE_SIZE
            // matches the literal 6 used for the page count.
            int pos = i+mScrollLayout.getCurScreen()*NearGridAdapter.APP_PAGE_SIZE;
            setResult(RESULT_OK,new Intent().putExtra("sortId",sortList.get(pos).categoryId).putExtra("sortName", sortList.get(pos).name));
            finish();
        }
    };

    private void setTagsData() {
        NearCreator.getNearController().getNearTags(new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // Non-null data reveals the picker and the tag section; null data only hides the
                // tag section.
                if(data!=null){
                    SDKSupport.hideProgress(NearSortActivity.this);
                    mLayout.setVisibility(View.VISIBLE);
                    mTagLayout.setVisibility(View.VISIBLE);
                    List<NearTagModel> list = (List<NearTagModel>)data;
                    tagList.clear();
                    tagList.addAll(list);
                    for(int i = 0;i<tagList.size();i++){
                        addTextView(tagList.get(i));
                    }
                    // Asks tagsGroupView to measure and place the newly added children.
                    tagsGroupView.requestLayout();
                }else{
                    mTagLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(VipAPIStatus error) {
                SDKSupport.hideProgress(NearSortActivity.this);
                mTagLayout.setVisibility(View.GONE);
                super.onFailed(error);

            }
        });
    }

    private void setSortData() {
        NearCreator.getNearController().getNearSort(
                new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        SDKSupport.hideProgress(NearSortActivity.this);
                        mLayout.setVisibility(View.VISIBLE);
                        // sortList now points to the callback's list, which must be an ArrayList
                        // for the cast to succeed; the grid listener later reads this same list.
                        sortList = (ArrayList<NearSortModel>) data;
                        GridView appPage;
                        NearGridAdapter adapter;
                        // Flattens the categories into name and logo maps in the same order, so
                        // grid positions line up with sortList.
                        List<Map> list = new ArrayList<Map>();
                        for (int i = 0; i < sortList.size(); i++) {
                            Map map = new HashMap();
                            map.put("name", sortList.get(i).name);
                            map.put("logo", sortList.get(i).logo);
                            list.add(map);
                        }
                        // The page count is the category count divided by six, rounded up: 14
                        // categories give ceil(2.33) = 3 pages, and zero categories give no page.
                        int pageNo = (int) Math.ceil(list.size() / 6.0f);
                        for (int i = 0; i < pageNo; i++) {
                            appPage = new GridView(NearSortActivity.this);
                            appPage.setSelector(R.color.transparent);
                            // Each page's adapter receives the whole list together with its page
                            // number i.
                            adapter = new NearGridAdapter(NearSortActivity.this, list, i, NearGridAdapter.SORT_TYPE);
                            appPage.setAdapter(adapter);
                            appPage.setNumColumns(3);
                            appPage.setOnItemClickListener(listener);
                            mScrollLayout.addView(appPage);
                        }
                        ViewGroup.LayoutParams lp = mScrollLayout.getLayoutParams();
                        // With more than one page, the height is fixed at 260dp, paging is turned
                        // on with setScroll(true) and the page indicator is shown.
                        if (list.size() > NearGridAdapter.APP_PAGE_SIZE) {
                            lp.height = Utils.dip2px(NearSortActivity.this, 260);
                            mScrollLayout.setLayoutParams(lp);
                            mScrollLayout.setScroll(true);
                            pageControl.setVisibility(View.VISIBLE);

                        } else {
                            // A single page needs two rows when it has more than three cells, so
                            // four up to the page size get 260dp and one to three get 130dp.
                            if (list.size() > 3) {
                                lp.height = Utils.dip2px(NearSortActivity.this, 260);
                            } else {
                                lp.height = Utils.dip2px(NearSortActivity.this, 130);
                            }
                            mScrollLayout.setLayoutParams(lp);
                            mScrollLayout.setScroll(false);
                            pageControl.setVisibility(View.GONE);
                        }
                        // Bound in both branches, so the indicator tracks mScrollLayout even while
                        // it is hidden.
                        pageControl.bindScrollViewGroup(mScrollLayout);

                    }

                    @Override
                    public void onFailed(VipAPIStatus error) {
                        SDKSupport.hideProgress(NearSortActivity.this);
                        // A category failure shows a network error; the tag section is left to its
                        // own callback.
                        SDKSupport.showError(NearSortActivity.this,getString(R.string.network_connection_msg));
                        super.onFailed(error);

                    }
                });

    }
}
