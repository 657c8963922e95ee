/*
 * Payload of QueueUpResult: queuingTime, queuingNumber, finishTime and a string brandId.
 */
package com.syradex.jalsalia.sale.model.entity;

public class QueueUpModel {
    public long queuingTime;
    public int queuingNumber;
    public long finishTime;
    public String brandId;
}
