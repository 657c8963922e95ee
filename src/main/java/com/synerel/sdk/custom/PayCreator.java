/*
 * Creates one shared PayController on the first request. The method is synchronized so that
 * concurrent first calls still get the same instance.
 */
package com.synerel.sdk.custom;

import com.synerel.sdk.pay.control.PayController;

public class PayCreator {

    private static PayController sPayController;

    public static synchronized PayController getPayController() {
        if (sPayController == null) {
            sPayController = new PayController();
        }
        return sPayController;
    }
}
