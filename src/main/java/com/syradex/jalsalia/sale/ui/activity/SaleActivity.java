/*
 * Hosts a SaleFragement in the layout returned by provideLayoutResId. initView titles the toolbar,
 * adds a CartView that opens the cart when clicked, and attaches the fragment to R.id.content.
 * initData reads the sale_from extra and creates the statistics page, which onStart then enters
 * with that origin. updateCartData refreshes the cart view only once it exists.
 */
package com.syradex.jalsalia.sale.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sale.ui.view.CartView;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.ui.fragment.SaleFragement;
import com.syradex.jalsalia.utils.ClickUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.statistics.CpPage;

public class SaleActivity extends BaseVaryViewActivityWrapper {

    /**
     * Looked up by the tag "0" so that a restored instance is reused.
     */
    SaleFragement fragment = null;
    private CartView mCartView;
    private String from;
    private CpPage mPage = null;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_nearby;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Does nothing while mCartView is still null, because updateCartData guards on it.
        this.updateCartData();
        from = getIntent().getStringExtra("sale_from");
        mPage = new CpPage(Cp.page.DURING_SALES_PAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Builds the origin by concatenation: from "home" gives {"origin_id":"home"}, and a
        // missing extra gives the string "null". This runs on every onStart, including returns
        // from the cart.
        CpPage.setOrigin("{\"origin_id\":\"" + from + "\"}", mPage);
        CpPage.enter(mPage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.home_sale_txt);
        mCartView = new CartView(this);
        mCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.delayedClick(v);
                Cart.enterCart(SaleActivity.this);
            }
        });

        addCustomViewToToolBar(mCartView);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //在不同页面可以根据需要添加不同的fragment
        fragment = (SaleFragement) fragmentManager.findFragmentByTag("0");
        if (fragment == null) {
            fragment = new SaleFragement();
            //添加Fragment方法，第一个参数是container的id，第二个要添加的fragment，
            //第三个参数为要添加的fragment指定一个唯一的字符串“tag”
            fragmentTransaction.add(R.id.content, fragment, "0");
        }
        // Commits even after the state is saved, accepting that the transaction may be lost. When
        // the fragment was found, the transaction is empty.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Public so that other code can refresh the cart badge. It is guarded for calls made before
     * initView.
     */
    public void updateCartData() {
        if (mCartView != null) {
            mCartView.updateCartData();
        }
    }

}
