/*
 * Shows the share panel inside ShareAgentActivity. It takes the pending request from the shared
 * controller, loads the share scene for the request's scene id, and builds a four-column grid of
 * target apps from the scene's bit mask and two resource arrays. A tap on an enabled app looks for
 * share content in the scene, first for that app's type and then under "all". It asks the server
 * only when neither exists, and the controller reports the result back through onShareCB. In debug
 * builds test() loads the first available scene instead.
 */
package com.jalsalia.purchase.shareagent.ui.fragment;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.androidquery.AQuery;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.SDKSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.jalsalia.purchase.shareagent.Listener.IShareListener;
import com.jalsalia.purchase.shareagent.R;
import com.jalsalia.purchase.shareagent.control.callback.IRequestCallBack;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;
import com.jalsalia.purchase.shareagent.model.entity.ShareAppInfo;
import com.jalsalia.purchase.shareagent.model.entity.ShareBean;
import com.jalsalia.purchase.shareagent.model.entity.ShareRequest;
import com.jalsalia.purchase.shareagent.model.entity.ShareSceneBean;
import com.jalsalia.purchase.shareagent.ui.adapter.ShareAdapterCreator;
import com.jalsalia.purchase.shareagent.ui.adapter.ShareAppListAdapter;
import com.jalsalia.purchase.shareagent.utils.Constants;
import com.jalsalia.purchase.shareagent.utils.UtileTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享面板
 */
public class ShareAgentFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener,IShareListener {


    /**
     * The scene loaded last. When it is non-null and its sceneSession matches the request's scene
     * id, it is not fetched again.
     */
    private ShareSceneBean mScene;
    // 分享数据的request
    private ShareRequest mRequestBean;
    /**
     * Icon resource ids and titles of the apps shown, both keyed by the app's bit mask value (1,
     * 2, 4, ...).
     */
    private SparseArray<Integer> mShareAppIcons = new SparseArray<>();
    private SparseArray<String> mShareAppTitles = new SparseArray<>();
    /**
     * Set on the first scene fetch, so the progress indicator is shown only for that fetch.
     */
    private boolean mIsSceneOk;

    @Override
    protected int provideLayoutResId() {
        return R.layout.ishare_panel_horizontal;
    }

    @Override
    protected void initView(View rootView) {
        mRequestBean = ShareAgentCreator.getShareController().getRequest();
        // Without a pending request there is nothing to share, so the host activity closes.
        // initData checks again because this method keeps running after finish.
        if(mRequestBean == null){
            getActivity().finish();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        if (mRequestBean == null) {
            getActivity().finish();
        } else {
            VSLog.debug(mRequestBean.toString());
            initSceneData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initSceneData() {
        if (Constants.DEBUG) {
            test();
        } else //如果传入的是上次的sceneId并且已经获取了数据就不再获取
            if (mScene == null || !mRequestBean.getSenceId().equals(mScene.sceneSession)) {

                if (!mIsSceneOk) {
                    showProgress();
                    mIsSceneOk = true;
                }
                ShareAgentCreator.getShareController().prepareShareScene(mRequestBean.getSenceId(), new IRequestCallBack<ShareSceneBean>() {
                    @Override
                    public void onResponse(int responseCode, ShareSceneBean data) {
                        // The scene is stored even when null, so a later call fetches it again.
                        mScene = data;
                        dismissProgress();
                        if (data == null) {
                            ToastUtils.showLongToast(R.string.ishare_no_share_info);
                            getActivity().finish();
                        } else {
                            initGridView();
                            AQuery aq = new AQuery(mRootView).id(R.id.preview_img);
                            aq.image(data.imageURL);
                        }
                    }
                });
            }
    }


    private void initGridView() {
        mRootView.findViewById(R.id.cancel).setOnClickListener(this);
        GridView gridView = (GridView) mRootView.findViewById(R.id.share_gridview);
        // Bit i of the mask selects entry i of both ishare_apps_name and ishare_apps_icon. The two
        // arrays must therefore keep the same order, and the name array must be at least as long
        // as the icon array.
        int shareApps = mScene.getShareAppMask();

        String[] appsName = getResources().getStringArray(R.array.ishare_apps_name);

        TypedArray ar = getResources().obtainTypedArray(R.array.ishare_apps_icon);
        int len = ar.length();
        int[] appsIcon = new int[len];
        int i;
        for (i = 0; i < len; i++)
            appsIcon[i] = ar.getResourceId(i, 0);
        ar.recycle();

        // A mask of 0 enables every app except the one with mask 8
        if (shareApps == 0) {
            for (i = 0; i < appsIcon.length; i++) {
                int mask = (1 << i);
                if (mask != 8) {
                    mShareAppTitles.put(mask, appsName[i]);
                    mShareAppIcons.put(mask, appsIcon[i]);
                }
            }
        } else {
            for (i = 0; i < appsIcon.length; i++) {
                int mask = (1 << i);
                // Example: mask 5 (binary 101) keeps indices 0 and 2, under keys 1 and 4.
                boolean isOpen = (shareApps & mask) > 0;
                if (isOpen) {
                    mShareAppTitles.put(mask, appsName[i]);
                    mShareAppIcons.put(mask, appsIcon[i]);
                }
            }
        }
        gridView.setNumColumns(4);
        // A transparent selector hides the pressed highlight on cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        ArrayList<ShareAppInfo> apps = new ArrayList<>(appsName.length);
        // SparseArray walks its keys in ascending order, so the grid follows bit order. An entry
        // put under the same key by an earlier call is overwritten.
        for (i = 0; i < mShareAppIcons.size(); i++) {
            ShareAppInfo app = new ShareAppInfo();
            int key = mShareAppIcons.keyAt(i);
            app.mAppIcon = mShareAppIcons.get(key);
            app.mAppTitle = mShareAppTitles.get(key);
            app.mId = key;
            // The controller decides per app whether it is enabled. Disabled apps still appear,
            // grayed by the adapter, and are ignored on tap.
            app.mEnable = ShareAgentCreator.getShareController().isAppEnable(getActivity(), key);
            apps.add(app);
        }

        ShareAppListAdapter adapter = (ShareAppListAdapter) ShareAdapterCreator.getInstance().createAdapter(getActivity(), ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_SHARE_LIST);
        adapter.setAdapterData(apps);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Debug-only path. It takes the first scene from refreshData's map, in an order HashMap does
     * not define, and copies its session into the request so the scene ids match. Unlike the
     * normal path, a missing scene shows an error tip and a toast but leaves the activity open.
     */
    private void test() {
        // 方便集成测试
        if (mScene == null) {
            showProgress();
            ShareAgentCreator.getShareController().refreshData(new IRequestCallBack() {
                @Override
                public void onResponse(int responesCode, Object data) {
                    if (data != null && data instanceof HashMap) {
                        for (Map.Entry<String, ShareSceneBean> entry : ((HashMap<String, ShareSceneBean>)data).entrySet()) {
                            mScene = entry.getValue();
                            mRequestBean.setSenceId(mScene.sceneSession);
                            break;
                        }
                    }
                    dismissProgress();
                    if (mScene == null) {
                        ShareAgentCreator.getShareController().showErroTip(getActivity(), responesCode);
                        ToastUtils.showLongToast(R.string.ishare_no_share_info);
                    } else {
                        initGridView();
                        AQuery aq = new AQuery(mRootView).id(R.id.preview_img);
                        aq.image(mScene.imageURL);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancel){
            getActivity().finish();
        }else if(v.getId() == R.id.share_content_layout){
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareAppInfo app = (ShareAppInfo) parent.getAdapter().getItem(position);
        // A tap on a disabled app does nothing and shows no message.
        if (!app.mEnable) {
            return;
        }

        if (mScene == null) {
            ToastUtils.showLongToast(R.string.ishare_no_share_info);
            getActivity().finish();
            return;
        }
        showProgress();

        // Lookup order: content for the app's share type, then the scene's shared "all" content,
        // then a server request.
        ShareBean bean = mScene.getShareBean(UtileTools.getShareType(app.mId));
        // 如果切换app的时候内存中有数据就直接处理
        if (bean == null) {
            bean = mScene.getShareBean("all");
        }

        if (bean != null) {
            ShareAgentCreator.getShareController().doShare(bean, app.mId, this, getActivity());
            // Content found locally is shared at once, so the progress shown above is hidden right
            // after doShare returns.
            SDKSupport.hideProgress(getActivity());
        } else {
            ShareAgentCreator.getShareController().getShareInfo(mScene, UtileTools.getShareType(app.mId), new IRequestCallBack<ShareBean>() {
                @Override
                public void onResponse(int responseCode, ShareBean data) {
                    dismissProgress();
                    // Any non-zero response code counts as a failure: an error tip is shown and
                    // the panel closes.
                    if (responseCode != 0) {
                        ShareAgentCreator.getShareController().showErroTip(getActivity(), responseCode);
                        getActivity().finish();
                    } else {
                        ShareAgentCreator.getShareController().doShare(data, app.mId, ShareAgentFragment.this, getActivity());
                        SDKSupport.hideProgress(getActivity());
                    }
                }
            });

        }
    }

    @Override
    public void onShareCB(int result ,String msg) {
        // Each result passed back by doShare goes on to shareFinished, and then the panel closes.
        ShareAgentCreator.getShareController().shareFinished(getActivity(), result, msg);
        getActivity().finish();
    }

    private void showProgress(){
        SDKSupport.showProgress(getActivity());
    }

    private void dismissProgress(){
        SDKSupport.hideProgress(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared controller whenever the panel goes away, including after a close on
        // any failure path.
        ShareAgentCreator.getShareController().clear();
    }

}
