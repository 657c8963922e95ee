/*
 * Superscript entry with int id, icon, title and int position.
 */
package com.syradex.jalsalia.sale.model.entity;

public class SuperscriptModel {
    public int superscriptId;
    public String superscriptIcon;
    public String superscriptTitle;
    public int superscriptPosition;
}
