/*
 * Payload of AddSubscribeResult: warehouse, brand id and three time strings.
 */
package com.syradex.jalsalia.sale.model.entity;

public class AddSubscribeModel {
    public String warehouse;
    public long brand_id;
    public String booking_time;
    public String start_time;
    public String end_time;
}
