/*
 * Adapter row model that declares four data types and, unlike the sibling models, returns its type
 * from a field it inherits rather than a constant.
 */
package com.syradex.jalsalia.brand.detail.model.apdaterData;

import com.velrara.sdk.uilib.support.commonadapter.BaseAdapterModel;

public class BrandGralleryModel extends BaseAdapterModel {

    /**
     * Both position ints are plain settable values with no checks, and read as zero until set.
     */
    private int mGroupPosition;

    private int mIndexForGrop;

    @Override
    public int getDataTypeCount() {
        return 4;
    }

    @Override
    public int getDataType() {

        return type;
    }

    public int getGroupPosition() {
        return mGroupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.mGroupPosition = groupPosition;
    }

    public int getIndexForGrop() {
        return mIndexForGrop;
    }

    public void setIndexForGrop(int indexForGrop) {
        this.mIndexForGrop = indexForGrop;
    }
}
