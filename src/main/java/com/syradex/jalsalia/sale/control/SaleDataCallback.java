/*
 * Listener contracts: SaleCallback receives the combined brand list, and WaresCallback receives a
 * brand id plus its wares model, which may be null.
 */
package com.syradex.jalsalia.sale.control;

import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sale.model.entity.WaresListModel;

import java.util.List;

public interface SaleDataCallback {

    public interface SaleCallback {
        void onSale(List<BrandModel> list);
    }

    public interface WaresCallback {
        void onWares(String brand_id, WaresListModel waresListModel);
    }
}
