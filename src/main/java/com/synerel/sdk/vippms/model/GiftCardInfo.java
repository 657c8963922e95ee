/*
 * Gift card from the server; amounts and dates are strings that are checked on demand. The card is
 * usable when status is "1". It expires at the start of the day after stopTime in the device's
 * time zone, and an unparsable stopTime counts as expired.
 */
package com.synerel.sdk.vippms.model;

import com.synerel.sdk.base.utils.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 礼品卡：status 1 为已激活；stopTime（yyyy-MM-dd）当天之后过期
 */
public class GiftCardInfo {
    public String fid;
    public String status;
    public String availableMoney;
    public String lockedMoney;
    public String stopTime;

    public boolean isGiftCardUsable() {
        return "1".equals(status);
    }

    public boolean hasAvailableMoney() {
        // A zero or negative balance counts as no money.
        return NumberUtils.getDouble(availableMoney, 0.0) > 0;
    }

    public boolean isExpired() {
        try {
            // Adding 24 hours to the parsed midnight keeps the card valid through its whole stop
            // day.
            return System.currentTimeMillis() >= new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(stopTime).getTime() + 24 * 3600 * 1000L;
        } catch (ParseException e) {
            return true;
        }
    }
}
