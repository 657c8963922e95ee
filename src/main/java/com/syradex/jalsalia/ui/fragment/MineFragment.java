/*
 * Runs the user-center screen: the signed-in user's nickname and avatar, badges with the unpaid
 * and awaiting-receipt order counts, and entry rows that open other flows, several of them behind
 * a login prompt. initView binds the views and builds the inner order panel, which initListener
 * and initData then use, so initView must run before both. User info comes from the
 * YWUserEntityKeeper singleton, either read directly or after asking AppDataManager to refresh it,
 * and the registered info observer passes later updates to refreshUserInfo. Order badges are
 * redrawn on resume, on login changes and on order or logout local broadcasts, and onDestroy
 * removes the observers and the receiver registered during setup.
 */
package com.syradex.jalsalia.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.control.AppDataManager;
import com.syradex.jalsalia.control.YouCodeFlow;
import com.syradex.jalsalia.custom.YouCodeCreator;
import com.syradex.jalsalia.order.controller.OrderFlowCustom;
import com.syradex.jalsalia.sdkwrapper.BaseFragmentWrapper;
import com.syradex.jalsalia.session.manager.DataObservable;
import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.ui.activity.PersonalActivity;
import com.syradex.jalsalia.utils.ClickUtils;
import com.syradex.jalsalia.utils.ShareHelper;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.CircleDrawable;
import com.synerel.sdk.address.Address;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.wallet.Wallet;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;

/**
 * Handles clicks on the header image and the entry rows itself, while the three order rows are
 * handled by OrderPanelWrapper.
 */
public class MineFragment extends BaseFragmentWrapper implements View.OnClickListener {
    private TextView txt_nickname;
    private ImageView image_avatar;
    private ImageView zoomImage;
    /**
     * Created in initView; initData, onResume, the login observer and the broadcast receiver all
     * call it, so it must exist before any of them run.
     */
    OrderPanelWrapper mOrderPanelWrapper;
    /**
     * Assigned in initData and again in checkIsLogined; onDestroy needs it to unregister both
     * observers.
     */
    private YWUserEntityKeeper mYwUserEntityKeeper;

    /**
     * Statistics page record built once in initData and passed to CpPage.enter each time the
     * fragment becomes visible.
     */
    private CpPage mCpPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initListener() {
        // zoomImage is only set by blurImage inside initView, so this line throws
        // NullPointerException if initView has not run.
        zoomImage.setOnClickListener(this);
        mRootView.findViewById(R.id.layout_youcode).setOnClickListener(this);
        mRootView.findViewById(R.id.layout_brandnuma).setOnClickListener(this);
        mRootView.findViewById(R.id.layout_friend).setOnClickListener(this);
        mRootView.findViewById(R.id.layout_dianzan).setOnClickListener(this);
        mRootView.findViewById(R.id.layout_main_addr).setOnClickListener(this);
        mRootView.findViewById(R.id.layout_main_purse).setOnClickListener(this);
        // One receiver covers all three actions, and each of them only redraws the order badges;
        // it is unregistered in onDestroy.
        LocalBroadcasts.registerLocalReceiver(mReceiver, OrderActionConstants.ORDER_CREATE_ACTION,
                OrderActionConstants.ORDERS_REFRESH_ACTION,
                SessionActionConstants.SESSION_LOGOUT);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mYwUserEntityKeeper = YWUserEntityKeeper.getInstance();
        // Both observers are removed in onDestroy; the info observer is what updates the header
        // whenever the keeper publishes new user info after the refresh requested below.
        mYwUserEntityKeeper.registeruUerLoginObserver(mOberserUserLogin);
        mYwUserEntityKeeper.registerUserInfoObserver(mOberserUserInfo);
        // Fetches orders from the server, unlike onResume, which only redraws from counts Order
        // already holds; when logged out it just hides both badges.
        mOrderPanelWrapper.requestAndRefreshOrderStatus();
        mCpPage = new CpPage(Cp.page.USER_CENTER_PAGE);
        // Only a logged-in session loads user info here; the logged-out header is set by
        // checkIsLogined on resume.
        if (Session.isLogin()) {
            if (YWUserEntityKeeper.getInstance().needRefreshUserInfo()) {
                AppDataManager.getinstance().refreshUserInfo();
            } else {
                refreshUserInfo(YWUserEntityKeeper.getInstance().getmUserInfo());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records page entry when the fragment is shown again; onResume also records it, but only
        // when the fragment is not hidden.
        if (!hidden) {
            CpPage.enter(mCpPage);
        }
    }

    @Override
    protected void initView(View rootView) {
        txt_nickname = (TextView) rootView.findViewById(R.id.txt_nickname);
        image_avatar = (ImageView) rootView.findViewById(R.id.mine_image_avatar);
        // blurImage only looks up the header image into zoomImage.
        blurImage(rootView);
        mOrderPanelWrapper = new OrderPanelWrapper(mRootView.findViewById(R.id.order_layout));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the counts Order already holds instead of making a new request.
        mOrderPanelWrapper.refreshOrderStatus();
        checkIsLogined();
        if (!isHidden()) {
            CpPage.enter(mCpPage);
        }
    }

    @Override
    public void onClick(View v) {
        ClickUtils.delayedClick(v);
        switch (v.getId()) {
            case R.id.person_zoomview:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.layout_youcode:
                YouCodeFlow youCodeFlow = YouCodeCreator.getYouCodeFlow();
                youCodeFlow.enterYouCodeActivity(getActivity(), "1");
                break;
            case R.id.layout_brandnuma:
                // Opens the login flow and checks Session.isLogin again in the callback, so
                // nothing opens unless the session is logged in when the callback runs.
                Session.startNormalLogin(getActivity(), new SessionCallback() {
                    @Override
                    public void callback(UserEntity userEntity) {
                        if (Session.isLogin()) {
                            BrandCreator.getBrandFlow().enterMyfavorActivity(getActivity(), "0");
                            CpEvent.trig(Cp.event.MY_COLLECT_EVENT, "{\"page_type\":\"1\"}");
                        }
                    }
                });
            break;
            case R.id.layout_main_addr:
                Address.manageAddress(getActivity());
                break;
            case R.id.layout_main_purse:
                Session.startNormalLogin(getActivity(), new SessionCallback() {
                    @Override
                    public void callback(UserEntity userEntity) {
                        if (Session.isLogin()) {
                            Wallet.enterWallet(getActivity());
                        }
                    }
                });
                break;
            case R.id.layout_dianzan:
                try {
                    // Builds a market URI for this app's own package; if no activity can handle
                    // it, startActivity throws and the catch shows a toast instead, and the rating
                    // event below is sent in both cases.
                    Uri marketUri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", marketUri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(getString(R.string.no_market_app));
                }
                CpEvent.trig(Cp.event.EVALUATE_APP_EVENT);
                break;
            case R.id.layout_friend:
                launchShare();
                break;

            default:
                break;
        }
    }

    /**
     * Gets a share image path from ShareHelper with an empty second argument and hands it to the
     * share controller with a fixed link; the share event is recorded right after startShare
     * returns.
     */
    public void launchShare() {
        String imgPath = ShareHelper.getShareImagePath(getActivity(), "");
        ShareAgentCreator.getShareController().startShare(getActivity(), "YOUR_SHARE_APP_ID", null, imgPath,
                "http://share.example/s/invite", null);
        CpEvent.trig(Cp.event.SHARE_TO_EVENT);
    }

    /**
     * 检查用户是否登录，并做相应操作
     */
    private void checkIsLogined() {
        // Repeats the branch from initData on every resume, so a login or logout made on another
        // screen shows up here.
        if (Session.isLogin()) {
            mYwUserEntityKeeper = YWUserEntityKeeper.getInstance();
            if (mYwUserEntityKeeper.needRefreshUserInfo()) {
                AppDataManager.getinstance().refreshUserInfo();
            } else {
                refreshUserInfo(mYwUserEntityKeeper.getmUserInfo());
            }
        } else {
            // When logged out, the nickname and the avatar are reset here.
            txt_nickname.setText(R.string.youwu_login_tip);
            // Wraps the decoded default avatar in a CircleDrawable, whereas refreshAvatr sets the
            // same resource directly when there is neither a bitmap nor a URL.
            image_avatar.setImageDrawable(new CircleDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.ic_avatar)));
        }
    }

    /**
     * 设置头像
     */
    private void refreshAvatr(String url) {
        // Reads the bitmap from the keeper's current user info rather than from the object passed
        // to refreshUserInfo; a recycled bitmap cannot be drawn, so it falls back to loading the
        // URL with Glide, or to the default icon when the URL is missing.
        Bitmap bitmap = mYwUserEntityKeeper.getmUserInfo().avatarBm;
        if (bitmap != null && !bitmap.isRecycled()) {
            image_avatar.setImageDrawable(new CircleDrawable(bitmap));
        } else {
            if (!Utils.isNull(url)) {
                Glide.with(getActivity()).load(url).placeholder(R.drawable.ic_avatar).centerCrop().into(image_avatar);
            } else {
                image_avatar.setImageResource(R.drawable.ic_avatar);
            }

        }
    }

    /**
     * 获取顶部背景图
     *
     * @param v 根视图
     */
    private void blurImage(View v) {
        zoomImage = (ImageView) v.findViewById(R.id.person_zoomview);
    }

    /**
     * 登录状态改变回调
     */
    private DataObservable<Boolean> mOberserUserLogin = new DataObservable<Boolean>() {
        @Override
        public void onChanged(Boolean infoObj) {
            // The Boolean value is not read; a user-info refresh is requested only when the keeper
            // reports it is needed, and orders are requested on every change, which after a logout
            // just hides the badges.
            if (YWUserEntityKeeper.getInstance().needRefreshUserInfo()) {
                AppDataManager.getinstance().refreshUserInfo();
            }
            mOrderPanelWrapper.requestAndRefreshOrderStatus();
        }
    };

    /*
     * 取消广播
     */
    @Override
    public void onDestroy() {
        // Undoes the registrations from initData and initListener.
        mYwUserEntityKeeper.unRegisterUerLoginObserver(mOberserUserLogin);
        mYwUserEntityKeeper.unRegisterUserinfoObserver(mOberserUserInfo);
        LocalBroadcasts.unregisterLocalReceiver(mReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checks the same three actions the receiver was registered for.
            if (action.equals(OrderActionConstants.ORDER_CREATE_ACTION)
                    || action.equals(OrderActionConstants.ORDERS_REFRESH_ACTION)
                    || action.equals(SessionActionConstants.SESSION_LOGOUT)) {
                // Redraws from held counts; no new request is made.
                mOrderPanelWrapper.refreshOrderStatus();
            }
        }
    };

    /**
     * 用户资料改变回调
     */
    private DataObservable<BaseUserInfo> mOberserUserInfo = new DataObservable<BaseUserInfo>() {
        @Override
        public void onChanged(BaseUserInfo userInfo) {
            // Skips null info and any update that arrives while logged out, so the login tip set
            // by checkIsLogined is not overwritten.
            if (null != userInfo && Session.isLogin()) {
                refreshUserInfo(userInfo);
            }
        };
    };

    /**
     * 设置标题用户名，头像
     *
     * @param userInfo
     */
    private void refreshUserInfo(BaseUserInfo userInfo) {
        // A null userInfo leaves the header unchanged; when Utils.isNull reports the nickname
        // missing, the default VIP string is shown instead.
        if (userInfo != null) {
            String defaultNickName = getString(R.string.youwu_vip);
            if (!Utils.isNull(userInfo.nickName)) {
                txt_nickname.setText(userInfo.nickName);
            } else {
                txt_nickname.setText(defaultNickName);
            }
            refreshAvatr(userInfo.avatar);
        }
    }

    /**
     * Owns the order area of the layout: three rows that open the order list and two TextView
     * badges that show counts.
     */
    private class OrderPanelWrapper implements View.OnClickListener {
        TextView mPrePayTipView;
        TextView mPreRecTipView;

        /**
         * Looks up the rows and badges inside the given order container, not inside the whole root
         * view.
         */
        private OrderPanelWrapper(View view) {
            view.findViewById(R.id.order_non_payment).setOnClickListener(this);
            view.findViewById(R.id.order_for_goods).setOnClickListener(this);
            view.findViewById(R.id.order_all).setOnClickListener(this);
            mPrePayTipView = (TextView) view.findViewById(R.id.order_non_payment_num);
            mPreRecTipView = (TextView) view.findViewById(R.id.for_goods_order_num);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each row goes through login first, then refreshes orders and opens the order list
            // with index 1, 2 or 0 respectively; only the all-orders row also records an event.
            if (id == R.id.order_non_payment) {
                Session.startNormalLogin(getActivity(), new SessionCallback() {
                    @Override
                    public void callback(UserEntity userEntity) {
                        if (Session.isLogin()) {
                            Order.refreshOrder(getActivity());
                            // The cast throws ClassCastException if OrderCreator returns a flow of
                            // any other type.
                            OrderFlowCustom orderFlowCustom = (OrderFlowCustom) OrderCreator.getOrderFlow();
                            orderFlowCustom.enterMyOrder(getActivity(), 1);
                        }
                    }
                });
            } else if (id == R.id.order_for_goods) {
                Session.startNormalLogin(getActivity(), new SessionCallback() {
                    @Override
                    public void callback(UserEntity userEntity) {
                        if (Session.isLogin()) {
                            Order.refreshOrder(getActivity());
                            OrderFlowCustom orderFlowCustom = (OrderFlowCustom) OrderCreator.getOrderFlow();
                            orderFlowCustom.enterMyOrder(getActivity(), 2);
                        }
                    }
                });
            } else if (id == R.id.order_all) {
                Session.startNormalLogin(getActivity(), new SessionCallback() {
                    @Override
                    public void callback(UserEntity userEntity) {
                        if (Session.isLogin()) {
                            Order.refreshOrder(getActivity());
                            OrderFlowCustom orderFlowCustom = (OrderFlowCustom) OrderCreator.getOrderFlow();
                            orderFlowCustom.enterMyOrder(getActivity(), 0);
                            CpEvent.trig(Cp.event.ALL_ORDER_EVENT, "{\"page_type\":\"1\"}");
                        }
                    }
                });
            }
        }

        public void refreshOrderStatus() {
            if (!Session.isLogin()) {
                mPrePayTipView.setVisibility(View.GONE);
                mPreRecTipView.setVisibility(View.GONE);
            } else {
                setupOrderTip();
            }
        }

        /**
         * Fetches orders and draws the badges in onSuccess; on failure it shows the error message
         * and leaves the badges as they were.
         */
        public void requestAndRefreshOrderStatus() {
            if (!Session.isLogin()) {
                mPrePayTipView.setVisibility(View.GONE);
                mPreRecTipView.setVisibility(View.GONE);
            } else {
                Order.requestOrders(getActivity(), new VipAPICallback() {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        setupOrderTip();
                    }

                    @Override
                    public void onFailed(VipAPIStatus exception) {
                        super.onFailed(exception);
                        ToastUtils.showToast(exception.getMessage());
                    }
                });
            }
        }

        private void setupOrderTip() {
            // With 3 unpaid orders the badge shows "3", and with 0 it is hidden; visibility is
            // only changed when it differs from the current state.
            int number = Order.getUnPaidNumber();
            if (number != 0) {
                if (mPrePayTipView.getVisibility() != View.VISIBLE) {
                    mPrePayTipView.setVisibility(View.VISIBLE);
                }
                mPrePayTipView.setText(String.valueOf(number));
            } else {
                if (mPrePayTipView.getVisibility() == View.VISIBLE) {
                    mPrePayTipView.setVisibility(View.GONE);
                }
            }

            // Reuses number for the awaiting-receipt count, which follows the same show-or-hide
            // rule.
            number = Order.getUnReceiverNumber();
            if (number != 0) {
                if (mPreRecTipView.getVisibility() != View.VISIBLE) {
                    mPreRecTipView.setVisibility(View.VISIBLE);
                }
                mPreRecTipView.setText(String.valueOf(number));
            } else {
                if (mPreRecTipView.getVisibility() == View.VISIBLE) {
                    mPreRecTipView.setVisibility(View.GONE);
                }
            }

        }
    }
}
