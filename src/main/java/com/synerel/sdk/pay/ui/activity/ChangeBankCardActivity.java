/*
 * Lets the user pick a replacement credit or debit card from two swipeable lists. onCreate builds
 * a two-page ViewPager with one list per card type, and keeps the tab buttons and selector bars in
 * step with the visible page. It then asks the pay controller for the bank list. The result
 * arrives as a broadcast: on success both lists are filled from BankListCacheBean, and on failure
 * a dialog offers cancel or retry. Tapping a card hands the choice to the pay controller and
 * closes the screen with RESULT_OK.
 */
package com.synerel.sdk.pay.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.customui.activity.NotificationActivity;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.titlebar.SimpleTitleBar;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.model.entity.BankListCacheBean;
import com.synerel.sdk.pay.ui.adapter.BankListAdapter;
import com.synerel.sdk.pay.ui.adapter.PayAdapterCreator;
import com.synerel.sdk.statistics.CpFrontBack;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;

public class ChangeBankCardActivity extends NotificationActivity implements View.OnClickListener {

    protected TextView creditButton;
    protected View creditLayout;
    protected TextView debitButton;
    protected View debitLayout;
    /**
     * Underline bars under the credit (left) and debit (right) tabs; onPageSelected shows one and
     * hides the other.
     */
    protected View mLeftSelectorView;
    protected View mRightSelectorView;
    protected ViewPager mViewPager;
    protected BankListAdapter creditListAdapter;
    protected BankListAdapter debitListAdapter;
    protected ProgressDialog dialog;
    protected FrameLayout mLoadingLayout;
    protected SimpleTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_bankcard_layout);
        // The back icon only finishes without setting a result, so the caller gets the default
        // RESULT_CANCELED.
        titleBar = SimpleTitleBar.from(this).title(R.string.pay_type_card).leftSide()
                .icon(R.drawable.titlebar_back).click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();

        creditButton = (TextView) findViewById(R.id.credit_card);
        creditButton.setOnClickListener(this);
        // The credit page is the ViewPager's starting item and the page-change listener is only
        // set later, so the starting tab state and page statistics are applied by hand here.
        creditButton.setSelected(true);
        cpCreditCard();

        mLeftSelectorView = findViewById(R.id.left_selector_view);
        mRightSelectorView = findViewById(R.id.right_selector_view);
        mRightSelectorView.setVisibility(View.INVISIBLE);

        debitButton = (TextView) findViewById(R.id.debit_card);
        debitButton.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewpage);
        // Each page inflates the same list layout separately with no parent, because
        // BankPageAdapter adds the view to the pager itself.
        creditLayout = getLayoutInflater().inflate(R.layout.bankcard_list_layout, null);
        ListView creditListView = (ListView) creditLayout.findViewById(R.id.listview);
        // The created adapter is cast to BankListAdapter, so the creator must return that type for
        // the bank-list kind or a ClassCastException follows.
        creditListAdapter = (BankListAdapter) PayAdapterCreator.getInstance().createAdapter(this,
                ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_BANK_LIST);
        creditListView.setAdapter(creditListAdapter);
        creditListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is passed through as the card index within the credit list; the
                // debit listener below passes false with its own index.
                changeCard(ChangeBankCardActivity.this, true, position);
            }
        });
        debitLayout = getLayoutInflater().inflate(R.layout.bankcard_list_layout, null);
        ListView debitListView = (ListView) debitLayout.findViewById(R.id.listview);
        debitListAdapter = (BankListAdapter) PayAdapterCreator.getInstance().createAdapter(this,
                ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_BANK_LIST);
        debitListView.setAdapter(debitListAdapter);
        debitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeCard(ChangeBankCardActivity.this, false, position);
            }
        });
        BankPageAdapter pageAdapter = new BankPageAdapter();
        mViewPager.setAdapter(pageAdapter);
        mLoadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
        // The loading layout starts hidden; it is shown again only when the user taps retry after
        // a failed fetch.
        mLoadingLayout.setVisibility(View.GONE);
        // Both adapters already exist at this point, which the result handler needs because it
        // fills them through loadBankList.
        getBankList();
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pagePosition) {
                // Page 0 is credit and any other position is debit, matching BankPageAdapter.
                if (pagePosition == 0) {
                    mLeftSelectorView.setVisibility(View.VISIBLE);
                    mRightSelectorView.setVisibility(View.INVISIBLE);
                    creditButton.setSelected(true);
                    debitButton.setSelected(false);
                    // Each page switch records a page entry for statistics, including switches
                    // caused by the tab buttons.
                    cpCreditCard();
                } else {
                    mLeftSelectorView.setVisibility(View.INVISIBLE);
                    mRightSelectorView.setVisibility(View.VISIBLE);
                    creditButton.setSelected(false);
                    debitButton.setSelected(true);
                    cpDebitCard();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onBroadCastReceiver(Intent intent) {
        intent.getAction();
        VSLog.debug("onBroadCastReceiver");
        // A missing extra yields -1 and, like every code other than 200, leads to the failure
        // dialog.
        int resultCode = intent.getIntExtra("pay_result_code", -1);
        if (resultCode == 200) {
            mLoadingLayout.setVisibility(View.GONE);
            // The lists are read from BankListCacheBean rather than from the intent, so this
            // relies on the cache being filled before the success broadcast.
            loadBankList();
        } else {
            CustomDialogBuilder builder = new CustomDialogBuilder(ChangeBankCardActivity.this);
            builder.text(BaseApplication.getAppContext().getString(R.string.pay_ali_pay_choose_fail))
                    .leftBtn(BaseApplication.getAppContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only hides the loading layout and leaves the lists unchanged.
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                    })
                    .rightBtn(BaseApplication.getAppContext().getString(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry shows the loading layout and repeats the request; its
                                    // result returns to this same handler, so repeated failures
                                    // bring the dialog back each time.
                                    mLoadingLayout.setVisibility(View.VISIBLE);
                                    PayCreator.getPayController().getBankList(ChangeBankCardActivity.this);
                                }
                            });
            builder.build().show();
        }
    }

    @Override
    protected String[] listReceiveActions() {
        // onBroadCastReceiver does not inspect the action, so it treats every delivered intent as
        // a bank-list result.
        return new String[]{"action_get_banklist_result"};
    }

    /**
     * Serves exactly two fixed pages, credit at 0 and debit at 1, reusing the views inflated in
     * onCreate instead of building new ones.
     */
    private class BankPageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int pagePosition) {
            View view;
            if (pagePosition == 0) {
                // The page view itself is returned as the key object, which isViewFromObject then
                // matches by identity.
                container.addView(creditLayout);
                view = creditLayout;
            } else {
                container.addView(debitLayout);
                view = debitLayout;
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int pagePosition, Object object) {
            if (pagePosition == 0) {
                container.removeView(creditLayout);
            } else {
                container.removeView(debitLayout);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Only replaces the field used by loadBankList; the ListView keeps the adapter it was given in
     * onCreate.
     */
    public void setDebitListAdapter(BankListAdapter debitListAdapter) {
        this.debitListAdapter = debitListAdapter;
    }

    public void setCreditListAdapter(BankListAdapter creditListAdapter) {
        this.creditListAdapter = creditListAdapter;
    }

    /**
     * Hands the choice to the pay controller, then returns RESULT_OK with an intent whose action
     * is action_pay_change_card, and closes the screen.
     */
    public void changeCard(Context context, boolean isCredit, int pos) {
        // 切换银行卡
        PayCreator.getPayController().changeCard(context, isCredit, pos);
        Intent it = new Intent("action_pay_change_card");
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Both lists are refreshed from the shared cache on every call, replacing whatever each
     * adapter showed before.
     */
    protected void loadBankList() {
        creditListAdapter.setData(BankListCacheBean.getInstance().creditList);
        debitListAdapter.setData(BankListCacheBean.getInstance().debitList);
    }

    /**
     * The outcome of this request is handled in onBroadCastReceiver.
     */
    protected void getBankList() {
        PayCreator.getPayController().getBankList(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.credit_card) {
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.debit_card) {
            mViewPager.setCurrentItem(1);
        }
    }

    protected void cpCreditCard() {
        // The page name is the configured prefix plus a fixed suffix, one suffix per card type.
        CpPage page = new CpPage(CpConfig.page_prefix + "pay_credit_card_select");
        CpPage.enter(page);
    }

    protected void cpDebitCard() {
        CpPage page = new CpPage(CpConfig.page_prefix + "pay_debit_card_select");
        CpPage.enter(page);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Front and back tracking is paired, wake on each start and back on each stop; getParent()
        // is non-null only when this activity is embedded in a parent activity.
        CpFrontBack.wake(getParent(), this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CpFrontBack.back(getParent(), this);
    }
}
