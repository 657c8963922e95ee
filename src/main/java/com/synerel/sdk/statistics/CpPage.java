package com.synerel.sdk.statistics;

/**
 * The SDK's page record: the viplog one, plus an origin given as text.
 */
public class CpPage extends com.jalsalia.sdk.viplog.CpPage {

    public CpPage(String page_name) {
        super(page_name);
    }

    /**
     * Recorded as the page's origin when it is pushed, instead of the marked origin number.
     */
    public static void setOrigin(String origin, CpPage page) {
        if (page != null) {
            page.page_origin = origin;
        }
    }
}
