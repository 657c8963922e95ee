/*
 * Opens the two sale screens with Intents. The wares list gets brand_id and origin_id extras, and
 * the sale list gets sale_from. FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts,
 * which Android requires.
 */
package com.syradex.jalsalia.sale.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.sale.ui.activity.SaleActivity;
import com.syradex.jalsalia.sale.ui.activity.WaresListActivity;

public class SaleFlow {

    public void gotoWaresList(Context context, String brandId, String originId) {
        Intent intent = new Intent(context, WaresListActivity.class);
        intent.putExtra("brand_id", brandId);
        intent.putExtra("origin_id", originId);
        // setFlags replaces every flag on the Intent, unlike the addFlags call in gotoOnSale.
        intent.setFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void gotoOnSale(Context context, String keyFrom) {
        Intent intent = new Intent(context, SaleActivity.class);
        intent.putExtra("sale_from", keyFrom);
        intent.addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
