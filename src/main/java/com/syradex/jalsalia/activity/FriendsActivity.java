/*
 * Lets the user pick contacts from a searchable list and returns the picks to the calling
 * activity. A ContactLoader fills the list asynchronously. When it completes, the entries are
 * sorted and interleaved with letter header rows, kept in friendsData, and copied into showData,
 * which the adapter displays. Typing in the search box rebuilds showData from friendsData by a
 * name or phone substring, and clearing the box restores the full list. The done button returns
 * the adapter's selected items as "invited_friends" with RESULT_OK.
 */
package com.syradex.jalsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.adapter.FriendsListAdapter;
import com.syradex.jalsalia.newmodel.FriendInfo;
import com.syradex.jalsalia.service.ContactLoader;

import java.util.ArrayList;
import java.util.Collections;

public class FriendsActivity extends BaseActivity implements
        View.OnClickListener {

    private ListView friendsListView;  // 好友列表
    private TextView noDataView;
    private FriendsListAdapter mAdapter;
    private TextView mTitleTextView;
    private ImageButton mBackBtn;
    private ImageButton mDoneBtn;
    private EditText mSearchEdit;
    private Button mClearSearchBtn;
    private ContactLoader mContactLoader;
    private Loader.OnLoadCompleteListener<ContactLoader.Result> mLoadListener;
    private ArrayList<FriendInfo> friendsData;
    private ArrayList<FriendInfo> showData;
    private Button mCancelBtn;
    /**
     * Read from the limit_count extra (0 when absent) and passed unchanged to the adapter.
     */
    private int limitCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_view);
        limitCount = this.getIntent().getIntExtra("limit_count", 0);
        loadRes();
        // 显示 loadding
        showLoading();
        mContactLoader = new ContactLoader(this);
        mLoadListener = new Loader.OnLoadCompleteListener<ContactLoader.Result>() {
            @Override
            public void onLoadComplete(Loader<ContactLoader.Result> loader, ContactLoader.Result data) {
                try {
                    // The loader is reset once its result arrives; a RuntimeException from the
                    // reset is ignored so the result is still shown.
                    loader.reset();
                } catch (RuntimeException e) {

                }
                hideLoading();
                // A missing, not-found or failed result shows the empty view and leaves the
                // adapter unset, so search and the done button do nothing.
                if (data == null || data.getEntities() == null || data.isNotFound() || data.isError()) {
                    // show empty view
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    friendsData = data.getEntities();
                    // friendsData keeps the header rows too, so restoring it after a search brings
                    // the sections back.
                    friendsData = appendSectionInfo(friendsData);
                    showData.addAll(friendsData);
                    // The adapter is created only here, over showData, so later filtering edits
                    // showData and then notifies it.
                    mAdapter = new FriendsListAdapter(FriendsActivity.this, R.layout.friends_list_row,
                            showData, limitCount);
                    friendsListView.setAdapter(mAdapter);
                }
            }
        };
        // The listener is registered before startLoading so the first result has somewhere to go.
        mContactLoader.registerListener(0, mLoadListener);

        mContactLoader.startLoading();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps a late result from reaching this activity's views after it is
        // destroyed.
        if (mContactLoader != null) {
            mContactLoader.unregisterListener(mLoadListener);
            mContactLoader.stopLoading();
            mContactLoader.reset();
        }
        super.onDestroy();
    }

    private void loadRes() {
        mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
        mBackBtn.setImageResource(R.drawable.arrow_left);
        mBackBtn.setOnClickListener(this);
        mBackBtn.setVisibility(View.VISIBLE);

        mDoneBtn = (ImageButton) findViewById(R.id.title_btn_right);
        mDoneBtn.setImageResource(R.drawable.done);
        mDoneBtn.setOnClickListener(this);
        mDoneBtn.setVisibility(View.VISIBLE);

        mTitleTextView = (TextView) findViewById(R.id.textview_title);
        mTitleTextView.setText(R.string.select_contacts);

        mSearchEdit = (EditText) findViewById(R.id.edit_text);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // An empty box restores every entry, headers included. onTextChanged has already
                // filtered by then, and an empty string matches every contact but drops the
                // headers.
                if ("".equals(s.toString())) {
                    showData.clear();
                    showData.addAll(friendsData);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // contacts may not be loaded yet
                    if (mAdapter == null) {
                        return;
                    }
                    // Rebuilds showData from friendsData, then redraws.
                    searchCityContainChosung(s.toString());
                    mAdapter.notifyDataSetChanged();
                }
        });

        mClearSearchBtn = (Button) findViewById(R.id.clear_button);
        mClearSearchBtn.setOnClickListener(this);

        mCancelBtn = (Button) findViewById(R.id.cancel);
        mCancelBtn.setOnClickListener(this);

        noDataView = (TextView) findViewById(R.id.no_friends_alert);
        friendsListView = (ListView) findViewById(R.id.friends_list);

        // Both lists start empty so the text watcher can run before contacts load.
        friendsData = new ArrayList<FriendInfo>();
        showData = new ArrayList<FriendInfo>();
    }

    private ArrayList<FriendInfo> appendSectionInfo(ArrayList<FriendInfo> list) {
        if (list == null) {
            return null;
        }
        // Sorting by FriendInfo's own ordering groups entries, so a header is emitted once for
        // each run of the same letter.
        Collections.sort(list);
        ArrayList<FriendInfo> sectionList = new ArrayList<FriendInfo>();
        // '0' never equals a computed letter (A–Z or '#'), so the first contact always gets a
        // header.
        char lastChar = '0';


        for (FriendInfo city : list) {
            char fistLetter = city.getSortKey().toUpperCase().charAt(0);
            // Anything outside A–Z after upper-casing, such as a digit, goes under '#'.
            if (fistLetter > 'Z' || fistLetter < 'A') fistLetter = '#';

            if (fistLetter != lastChar) {
                FriendInfo sectionInfo = new FriendInfo();
                // Header rows are marked by this display name and carry only the letter as their
                // sort key. Example: sorted keys Amy, Anna, Ben, 3x produce A, Amy, Anna, B, Ben,
                // #, 3x.
                sectionInfo.setDisplay_name("@section");
                sectionInfo.sortKey = "" + fistLetter;
                sectionList.add(sectionInfo);
                lastChar = fistLetter;
            }
            sectionList.add(city);
        }

        return sectionList;
    }

    private void searchCityContainChosung(String matchStr) {
        if(matchStr != null) {
            showData.clear();
            mAdapter.clear();
            mAdapter.setMarkString(matchStr);
            for(FriendInfo name : friendsData) {
                String city = name.getDisplay_name();
                String phoneNb = name.getPhoneNumber();
                // Header rows and entries without a name are never matches.
                if(city == null || city.startsWith("@section")) continue;
                // Matches a case-sensitive substring of either the name or the phone number.
                if(city.indexOf(matchStr) > -1 || phoneNb.indexOf(matchStr) > -1) {
                    showData.add(name);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.equals(mBackBtn)) {
            finish();
        } else if(v.equals(mDoneBtn)) {
            // Without an adapter, meaning contacts never loaded, the done button does nothing.
            if(mAdapter != null) {
                ArrayList<FriendInfo> selectionItems = (ArrayList<FriendInfo>) mAdapter.getSelectionListItems();
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("invited_friends", selectionItems);
                intent.putExtras(mBundle);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            }
        } else if(v.equals(mClearSearchBtn)) {
            // Emptying the text fires the watcher, which restores the full list.
            mSearchEdit.setText("");
        } else if(v.equals(mCancelBtn)) {
            this.finish();
        }
    }
}
