/*
 * Base for session activities that show one page at a time from a set of SessionFragments in a
 * single container. Subclasses supply the container id, the default page index and a
 * produceFragment factory. getFragment creates each page on first request, caches it by index in
 * mFragments and adds it to the container at once. changeFragment records the new index, hands the
 * page its bundle, shows it and hides every other cached page in one transaction, then calls
 * changeTitle. onDestroy clears every cached page and empties the cache.
 */
package com.syradex.jalsalia.session.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.session.ui.fragment.IFragmentContainer;
import com.syradex.jalsalia.session.ui.fragment.SessionFragment;

/**
 * @ClassName: SessionActivity
 * @Description: 所有Session模块（登录、注册等）的ACTIVITY的基类
 */
public abstract class SessionActivity extends BaseVaryViewActivityWrapper implements IFragmentContainer,View.OnClickListener {
    /**
     * -1 means no page has been chosen yet; subclasses may set it before initView to pick the
     * start page.
     */
    protected int mCurrentFragmentIndex = -1;
    protected SessionFragment mCurrentFragment = null;
    /**
     * Pages keyed by index; 4 is only the initial capacity, and the array grows as pages are
     * added.
     */
    protected SparseArray<SessionFragment> mFragments = new SparseArray<SessionFragment>(
            4);
    /**
     * Read in initView; while it is 0, getFragment creates nothing and returns null.
     */
    private int mContainerId;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The container id must be read before initFragments; otherwise getFragment sees 0,
        // returns null, and the start page check below throws.
        mContainerId = getContainerId();
        if (mCurrentFragmentIndex == -1) {
            mCurrentFragmentIndex = getDefaultFragment();
        }

        initFragments(mCurrentFragmentIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initListener() {

    }

    private void initFragments(int defaultKey) {
        mCurrentFragment = getFragment(defaultKey);
        if (mCurrentFragment == null) {
            // A null start page, for example from an index that produceFragment does not handle,
            // stops startup with this exception.
            throw new RuntimeException("default fragment can not be null!");
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Only the start page exists and is shown at this point; other pages are created when
            // changeFragment first asks for them.
            ft.show(mCurrentFragment);
            ft.commit();
            mCurrentFragment.setUserVisibleHint(true);
        }
    }

    protected SessionFragment getFragment(int key) {
        SessionFragment fragment = mFragments.get(key);
        // A cached page is returned as is; otherwise one is produced, cached, given this activity
        // as its container and added. A produced page that is already added is returned without
        // being cached.
        if (fragment == null && mContainerId != 0) {
            fragment = produceFragment(key);
            if (fragment != null && !fragment.isAdded()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                mFragments.put(key, fragment);
                fragment.setFragmentContainer(this);
                ft.add(mContainerId, fragment);
                // Added at once, so the page has its views when addData follows.
                ft.commitNow();
            }
        }

        return fragment;
    }

    @Override
    public void changeFragment(int fragment, Bundle b) {
        // The index is stored before the lookup; if no page comes back, nothing is shown or
        // hidden, but changeTitle still runs.
        mCurrentFragmentIndex = fragment;
        mCurrentFragment = getFragment(fragment);
        if (mCurrentFragment != null) {
            mCurrentFragment.addData(b);

            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // Walks every cached page: for example, with pages 0, 1 and 2 cached and fragment
            // equal to 1, pages 0 and 2 are hidden and page 1 is shown, all in one fade
            // transaction.
            for (int i = 0; i < mFragments.size(); i++) {
                int key = mFragments.keyAt(i);
                if (fragment != key) {
                    ft.hide(getFragment(key));
                    getFragment(key).setUserVisibleHint(false);
                }else {
                    ft.show(getFragment(key));
                    getFragment(key).setUserVisibleHint(true);
                }
            }
            // commit is asynchronous, so the switch appears later, while addData has already run
            // on the page.
            ft.commit();
        }
        changeTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cached page gets clear() before the cache is emptied.
        if (mFragments != null) {
            for (int i = 0; i < mFragments.size(); i++) {
                int key = mFragments.keyAt(i);
                SessionFragment fragment = mFragments.get(key);
                if (fragment != null) {
                    fragment.clear();
                }
            }
            mFragments.clear();
        }

    }

    /**
     * 子类使用
     */
    public void changeTitle() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Uses v's window token, so v should be attached to the window whose keyboard is to be closed.
     */
    protected void hideSoftInputWindow(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
