/*
 * Entry of the pmsList fields: the strings msg, type and typeId.
 */
package com.syradex.jalsalia.sale.model.entity;

public class PMSModel {
    public String msg;
    public String type;
    public String typeId;
}
