/*
 * Shows one brand's wares in a two-column grid under a full-width header that holds the sale
 * countdown, and lets the user filter to in-stock items, sort by price or discount, load more by
 * pulling up, open the cart, or share the brand. The chosen filter and sort are kept in fields and
 * passed to the sale controller by getWares, and results come back later through onWares. Brand
 * details are read from the controller's cache by updateBrandInfo, which runs on creation, on
 * every wares result and on every onSale callback. A one-second countdown started in onCreate
 * keeps the remaining-time text current, and onDestroy stops it and removes the notification
 * observer added at creation.
 */
package com.syradex.jalsalia.sale.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.notification.NotificationCenter;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.control.SaleDataCallback;
import com.syradex.jalsalia.sale.countdown.CountDownListener;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sale.model.entity.PMSModel;
import com.syradex.jalsalia.sale.model.entity.WaresListModel;
import com.syradex.jalsalia.sale.model.entity.WaresModel;
import com.syradex.jalsalia.sale.model.request.WaresParam;
import com.syradex.jalsalia.sale.ui.adapter.WaresAdapter;
import com.syradex.jalsalia.sale.ui.view.CartView;
import com.syradex.jalsalia.sale.ui.view.SortButton;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.utils.ClickUtils;
import com.syradex.jalsalia.utils.TimeUtils;
import com.syradex.jalsalia.widget.SwipeRefreshAndLoad.SwipeRefreshAndLoadLayout;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;

import java.io.File;
import java.util.List;

public class WaresListActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener,
                                                        SaleDataCallback.WaresCallback,
                                                        SaleDataCallback.SaleCallback,
                                                        SortButton.SortTypeListener{

    /**
     * Intent extra keys; initData reads both values, and originId is only used for page statistics
     * in onStart.
     */
    public static final String BRAND_ID = "brand_id";
    public static final String ORIGIN_ID = "origin_id";

    private RecyclerView wareRecyclerView;
    private WaresAdapter waresAdapter;
    /**
     * True from a full reload started by getWares(true, …) until the next onWares, so a failure
     * can be told apart from a failed load-more.
     */
    private boolean isRefreshing = false;
    /**
     * Makes updateBrandInfo request all sale data at most once per activity when the brand is
     * missing from the cache.
     */
    private boolean isNoData = true;

    private CheckBox inStoreBox;//有货box
    private LinearLayout inStoreLayout;
    private SortButton priceSortBtn ;//价格排序按钮
    private SortButton discountSortBtn;//折扣排序按钮
    private SwipeRefreshAndLoadLayout swipContainer;
    private CartView cartView;
    private ImageButton shareView;

    /**
     * Null keeps the default order; otherwise it holds one field and direction chosen in
     * onSortTypeChanged.
     */
    private String sort = null;//排序语句
    private String hasStock = null;//是否只看有货，"true"只看有货，null不限
    private String brandId = null;//品牌ID
    private String originId = null;//来源id

    private String brandName;
    private String shareImage;
    private String brandSn;
    private String agio;
    private String brandStoreName;

    private View emptyView;
    private TextView pmsTip;
    private View header;
    private TextView restTimeText;
    private CountDownListener countDownListener;

    private View titleBar;

    private CpPage mCpPage;

    @Override
    protected void onRestart() {
        super.onRestart();

        // Re-reads cart data when the user comes back to this screen, for example from the cart
        // opened in onClick.
        if(cartView != null) {
            cartView.updateCartData();
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_wares_list;
    }

    @Override
    public View provideDataView() {
        return swipContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);

        // The total time is Long.MAX_VALUE, so in practice the listener ticks every 1000 ms until
        // stopped. Each tick reads the brand from the cache again, so the time text follows any
        // newer brand data; ticks are skipped while the brand is not cached.
        countDownListener = new CountDownListener(1000, Long.MAX_VALUE) {
            @Override
            public void tick(long millisUntilFinished) {
                BrandModel brandModel = SaleCreator.getSaleController().getBrandById(brandId);

                if(brandModel != null) {
                    updateTime(brandModel);
                }
            }
        };
        countDownListener.start();
    }

    @Override
    protected void onDestroy() {

        // Stopping the ticks and removing the observer before super.onDestroy means no later
        // callback reaches a destroyed activity.
        countDownListener.stop();
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mToolbar.setBackgroundColor(Color.parseColor("#ebebeb"));
        titleBar = View.inflate(this, R.layout.layout_wares_title_bar, null);
        cartView = (CartView) titleBar.findViewById(R.id.cart);
        shareView = (ImageButton) titleBar.findViewById(R.id.share);
        addCustomViewToToolBar(titleBar);

        swipContainer = (SwipeRefreshAndLoadLayout) findViewById(R.id.swip_container);
        // Only the pull-from-end gesture is used; it fires the OnLoadListener set in initListener.
        swipContainer.setMode(SwipeRefreshAndLoadLayout.Mode.PULL_FROM_END);
        wareRecyclerView = (RecyclerView) findViewById(R.id.ware_recycler_view);

        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        wareRecyclerView.setLayoutManager(manager);

        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // places it in the list itself.
        header = LayoutInflater.from(this).inflate(R.layout.grid_header_ware, wareRecyclerView, false);
        waresAdapter = new WaresAdapter(header);
        wareRecyclerView.setAdapter(waresAdapter);

        // header spans the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header takes both spans and each ware takes one, giving one header row and
                // then two wares per row.
                return waresAdapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });

        pmsTip = (TextView) findViewById(R.id.pms_tip);

        inStoreBox = (CheckBox) findViewById(R.id.in_store_box);
        inStoreLayout = (LinearLayout) findViewById(R.id.in_store_layout);
        priceSortBtn = (SortButton) findViewById(R.id.price_sort);
        discountSortBtn = (SortButton) findViewById(R.id.discount_sort);
        emptyView = findViewById(R.id.empty_view);

        // The countdown text sits inside the grid header, so it is found on header rather than on
        // the activity.
        restTimeText = (TextView) header.findViewById(R.id.rest_time);

        // Called after every field is set; provideDataView returns null until swipContainer is
        // assigned above.
        super.initView(savedInstanceState);
    }

    @Override
    protected void initListener() {

        swipContainer.setOnLoadListener(new SwipeRefreshAndLoadLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Uses the current brand, sort and stock filter to ask the controller how many
                // wares it already holds for this query.
                WaresParam param = new WaresParam();
                param.brand_id = brandId;
                param.sort = sort;
                param.has_stock = hasStock;
                param.warehouse = AppConfig.WAREHOUSE_KEY;

                // A total below 20 counts as nothing more to load: a total of 12 shows the toast
                // and stops the spinner with no request, while 20 or more appends through
                // getWares(false, true) without a loading view.
                if (SaleCreator.getSaleController().getWaresTotal(param) < 20) {
                    ToastUtils.showToast(R.string.no_more_to_load);
                    swipContainer.setLoading(false);

                } else {
                    getWares(false, true);
                }
            }
        });
        inStoreLayout.setOnClickListener(this);
        priceSortBtn.setSortTypeListener(this);
        discountSortBtn.setSortTypeListener(this);
        cartView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        brandId = getIntent().getStringExtra(BRAND_ID);
        originId = getIntent().getStringExtra(ORIGIN_ID);

        updateBrandInfo();
        // The first fetch is a full refresh, so the loading view shows until onWares arrives.
        getWares(true, false);

        // onStart skips page statistics while mCpPage is still null.
        mCpPage = new CpPage(Cp.page.COMMODITY_LIST_PAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(mCpPage != null) {
            CpPage.property(mCpPage, "{\"brand_id\":\"" + brandId + "\"}");

            if(!TextUtils.isEmpty(originId)) {
                CpPage.setOrigin("{\"origin_id\":\"" + originId + "\"}", mCpPage);
            }

            CpPage.enter(mCpPage);
        }
    }

    @Override
    public void onWares(String branId, WaresListModel data) {
        updateBrandInfo();

        // Null data means the request failed, and the branch depends on what kind of request it
        // was.
        if(data == null) {
            if (isRefreshing) {
                // The header counts as one item, so more than one means wares are already shown
                // (header plus 4 wares gives 5); those stay visible with a toast instead of the
                // error view.
                if(waresAdapter.getItemCount() > 1) {
                    ToastUtils.showToast(R.string.fail_to_refresh);
                    showDataView();
                } else {
                    showErrorView(onErrorClickListener);
                }

            } else if(swipContainer.isLoading()){
                ToastUtils.showToast(R.string.fail_to_load_more);

            } else {
                showErrorView(onErrorClickListener);
            }

        } else {
            List<WaresModel> list = data.list;

            waresAdapter.setData(list);
            showDataView();

            // The empty view shows for a null or empty list while the data view and header stay
            // visible.
            if(list == null || list.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        // Both spinners are reset on success and on failure, so neither stays stuck.
        if(swipContainer.isRefreshing()) {
            swipContainer.setRefreshing(false);
        }

        if(swipContainer.isLoading()) {
            swipContainer.setLoading(false);
        }
        isRefreshing = false;
    }

    private void updatePMS(BrandModel brandModel) {
        List<PMSModel> list = brandModel.pmsList;

        // Non-empty messages are joined with a full-width comma: messages "A", "" and "B" give
        // "A，B"; if every message is empty the tip is hidden.
        if(list != null && list.size() > 0) {
            StringBuilder pmsTxt = new StringBuilder();
            int size = list.size();

            for(int i = 0; i < size; i++) {
                if(!TextUtils.isEmpty(list.get(i).msg)) {
                    if(pmsTxt.length() > 0) {
                        pmsTxt.append("，");
                    }

                    pmsTxt.append(list.get(i).msg);
                }
            }

            pmsTip.setText(pmsTxt.toString());
            pmsTip.setVisibility(pmsTxt.length() > 0 ? View.VISIBLE : View.GONE);

        } else {
            pmsTip.setVisibility(View.GONE);
        }
    }

    private void updateTime(BrandModel brandModel) {
        // Brand times are in seconds; multiplying by 1000L turns them into milliseconds and does
        // the arithmetic in long.
        long showFrom = brandModel.mobileShowFrom * 1000L;
        String restTime;

        // Before the show start it shows the time until the sale opens; after it, the time left
        // until mobileShowTo.
        if(TimeUtils.getMillisInFuture(showFrom) > 0) {
            restTime = TimeUtils.getToSaleTime(this, showFrom);

        } else {
            restTime = TimeUtils.getRestTime(this, brandModel.mobileShowTo * 1000L);
        }

        restTimeText.setText(restTime);
    }

    private void updateBrandInfo() {
        BrandModel brandModel = SaleCreator.getSaleController().getBrandById(brandId);

        if(brandModel != null) {
            brandName = brandModel.brandName;
            brandSn = brandModel.brandStoreSn;
            agio = brandModel.agio;
            brandStoreName = brandModel.brandStoreName;

            // shareImage keeps its previous value when the brand has no custom image.
            if(brandModel.customImage != null && !brandModel.customImage.isEmpty()) {
                shareImage = brandModel.customImage.get(0);
            }

            setTitle(brandName);
            updateTime(brandModel);
            updatePMS(brandModel);

        } else {
            setTitle(R.string.app_name);
            brandName = null;
            brandSn = null;
            agio = null;

            // brand not cached yet: fetch sale data once
            if(isNoData) {
                isNoData = false;
                // When this data arrives, onSale calls updateBrandInfo again and the title, time
                // and tips are filled in.
                SaleCreator.getSaleController().getAllSaleData();
            }
        }
    }

    private void sendIsStoreCp(String clickType) {
        // clickType is "1" when the in-stock filter was turned on and "2" when it was turned off.
        CpEvent.trig(Cp.event.ON_SALE_EVENT, "{\"on_sale_id\":\"" + clickType + "\"}");
    }

    private void sendSortCp(String id, String type) {
        CpEvent.trig(Cp.event.SEQUENCE_EVENT, "{\"sequence_id\":\"" + id + "\",\"sequence_type\":\"" + type + "\"}");
    }

    @Override
    public void onClick(View v) {
        ClickUtils.delayedClick(v);

        if(v.equals(inStoreLayout)) {
            // The whole row toggles the box; hasStock becomes "true" to ask for stock only, or
            // null for no limit.
            inStoreBox.setChecked(!inStoreBox.isChecked());
            hasStock = inStoreBox.isChecked() ? "true" : null;
            getWares(true, false);

            if(inStoreBox.isChecked()) {
                sendIsStoreCp("1");
            } else {
                sendIsStoreCp("2");
            }
            // Jumps to the top because the list is being reloaded from the start.
            wareRecyclerView.scrollToPosition(0);

        } else if(v.equals(cartView)) {
            Cart.enterCart(this);

        } else if(v.equals(shareView)) {
            launchShare();
        }
    }

    @Override
    public void onSortTypeChanged(View view, SortButton.SortType type) {
        // Choosing a sort on one button clears the other, so only one sort applies at a time. The
        // statistics ids are "1" for price and "2" for discount, then "1" for ascending and "2"
        // for descending; any other type clears both buttons and the sort.
        switch (type) {
            case ASCEND:
                if(view == priceSortBtn) {
                    sort = "merchandise_jalsalia_price asc";
                    discountSortBtn.clearType();
                    sendSortCp("1", "1");

                } else if(view == discountSortBtn) {
                    sort = "merchandise_agio asc";
                    priceSortBtn.clearType();
                    sendSortCp("2", "1");
                }
                break;

            case DESCEND:
                if(view == priceSortBtn) {
                    discountSortBtn.clearType();
                    sort = "merchandise_jalsalia_price desc";
                    sendSortCp("1", "2");

                } else if(view == discountSortBtn) {
                    priceSortBtn.clearType();
                    sort = "merchandise_agio desc";
                    sendSortCp("2", "2");
                }
                break;
            default:
                priceSortBtn.clearType();
                discountSortBtn.clearType();
                sort = null;
                break;
        }

        // Every sort change triggers a full reload with the loading view.
        getWares(true, false);
        wareRecyclerView.scrollToPosition(0);
    }

    private void getWares(boolean needRefresh, boolean isLoadMore) {

        // Only full reloads show the loading view and set isRefreshing; load-more and retry
        // requests leave both unchanged.
        if(needRefresh) {
            showLoadingView();
            isRefreshing = true;
        }

        // The current brand, stock filter and sort are read at call time, so set them before
        // calling.
        SaleCreator.getSaleController().getWares(needRefresh, isLoadMore, brandId, hasStock, sort);
    }

    View.OnClickListener onErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The retry is not a full refresh, so isRefreshing stays false and a second failure
            // reaches the last error branch of onWares.
            getWares(false, false);
        }
    };

    public void launchShare() {

        // String.format writes "null" for any brand field that is not yet known.
        String args = String.format("a=%s&b=%s&c=%s", brandName, brandStoreName, agio);
        // shareImage is replaced by the URL that ImageUrlUtil returns, and that URL is what Glide
        // downloads.
        shareImage = ImageUrlUtil.getImageUrl(this, shareImage, 0);

        Glide.with(this)
                .load(shareImage)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        ShareAgentCreator.getShareController().startShare(WaresListActivity.this, "YOUR_SHARE_APP_KEY", args, resource.getAbsolutePath(), "http://share.example/s/link", null);

                        CpEvent.trig(Cp.event.SHARE_TO_EVENT);
                    }
                });
    }

    @Override
    protected String[] provideBroadcastActions() {
        // These session logout and login-success actions are the broadcasts this screen asks the
        // base class to deliver.
        return new String[]{SessionActionConstants.SESSION_LOGOUT, SessionActionConstants.SESSION_LOGIN_SUCCESS};
    }

    @Override
    public void onSale(List<BrandModel> data) {
        updateBrandInfo();
    }
}
