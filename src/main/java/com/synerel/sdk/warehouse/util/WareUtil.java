package com.synerel.sdk.warehouse.util;

import android.text.TextUtils;

import com.synerel.sdk.warehouse.modle.HouseResult;

import java.util.Iterator;
import java.util.List;

public class WareUtil {

    /**
     * Finds the first warehouse whose short name occurs in the given province name,
     * or, when it has no short name, whose province name contains the given name
     * with administrative suffixes stripped.
     * @param wareHouseResultList candidate warehouses
     * @param provinceName province name to match
     * @return the matching warehouse, or null if none matches
     */
    public static HouseResult getWareHouse(List<HouseResult> wareHouseResultList, String provinceName) {

        if (TextUtils.isEmpty(provinceName)) {
            return null;
        }

        // Strips province suffixes and ethnic qualifiers, e.g. "广西壮族自治区" becomes "广西".
        String pformat = new String(provinceName);
        pformat = pformat.replaceAll("省", "");
        pformat = pformat.replaceAll("市", "");
        pformat = pformat.replaceAll("自治区", "");
        pformat = pformat.replaceAll("壮族", "");
        pformat = pformat.replaceAll("回族", "");
        pformat = pformat.replaceAll("维吾尔族", "");
        // A null list gives null. Otherwise list order decides, and the first match is returned.
        if (wareHouseResultList != null){
            for (HouseResult p: wareHouseResultList) {
                String shortName = p.getShort_name();

                // Without a short name, the stripped input is matched inside the entry's province
                // name. With one, the unstripped input must contain the short name.
                if(TextUtils.isEmpty(shortName)){
                    if(p.getProvince_name().contains(pformat)) {
                        return p;
                    }
                }else{
                    if(provinceName.contains(shortName)) {
                        return p;
                    }
                }

            }
        }
        return null;
    }

}
