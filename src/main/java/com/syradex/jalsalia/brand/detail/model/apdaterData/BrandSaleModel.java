/*
 * Behaves the same as BrandNamicModel: three declared data types and a fixed type of 1.
 */
package com.syradex.jalsalia.brand.detail.model.apdaterData;

import com.velrara.sdk.uilib.support.commonadapter.BaseAdapterModel;

public class BrandSaleModel extends BaseAdapterModel {

    @Override
    public int getDataTypeCount() {
        return 3;
    }

    @Override
    public int getDataType() {
        return 1;
    }
}
