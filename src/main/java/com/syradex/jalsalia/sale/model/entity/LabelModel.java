/*
 * Entry of the labelList fields: label name, int id and group name.
 */
package com.syradex.jalsalia.sale.model.entity;

public class LabelModel {
    public String labelName;
    public int labelId;
    public String groupName;
}
