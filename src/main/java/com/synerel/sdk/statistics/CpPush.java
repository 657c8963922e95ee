package com.synerel.sdk.statistics;

import com.jalsalia.sdk.viplog.mechanism.DataStrategy;

/**
 * Records a push being opened; the record's push_url is requested as it is when logs are sent.
 */
public class CpPush {

    public static void trig(String url) {
        if (url != null) {
            PushRecord record = new PushRecord();
            record.push_url = url;
            DataStrategy.Record(record);
        }
    }

    public static class PushRecord {
        public String push_url;
    }
}
