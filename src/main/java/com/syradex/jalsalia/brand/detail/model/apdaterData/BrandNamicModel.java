/*
 * Adapter row model that declares three data types and always reports type 1.
 */
package com.syradex.jalsalia.brand.detail.model.apdaterData;

import com.velrara.sdk.uilib.support.commonadapter.BaseAdapterModel;

public class BrandNamicModel extends BaseAdapterModel{

    @Override
    public int getDataTypeCount() {
        return 3;
    }

    @Override
    public int getDataType() {
        return 1;
    }
}
