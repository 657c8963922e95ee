/*
 * Result type for an advertisement request whose data payload is a list of AdvertisementItem, with
 * a toString that prints only that list.
 */
package com.syradex.jalsalia.advertise.model.result;

import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.synerel.sdk.api.BaseResult;

import java.util.List;

public class AdvertiseResult extends BaseResult<List<AdvertisementItem>> {
    @Override
    public String toString() {
        return "AdvertiseResult{" +
                "data=" + data +
                '}';
    }
}
