/*
 * Query parameter for a brand search: the brand name as a public field.
 */
package com.syradex.jalsalia.brand.model.request;

import com.syradex.jalsalia.common.XapiBaseParam;

public class BrandSeachParam extends XapiBaseParam {
    /**
     * brand_name : 阿迪达斯
     */
    public String brand_name;
}
