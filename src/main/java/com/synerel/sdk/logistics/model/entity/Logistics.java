/*
 * Plain holder for shipment data parsed from the logistics reply; each Track pairs a time with a
 * description.
 */
package com.synerel.sdk.logistics.model.entity;

import java.util.List;

/**
 * 订单物流：承运商、运单号、跟踪记录（最新在前）
 */
public class Logistics {
    public String transport;
    public String trackId;
    public List<Track> timeline;

    public static class Track {
        public String time;
        public String desc;
    }
}
