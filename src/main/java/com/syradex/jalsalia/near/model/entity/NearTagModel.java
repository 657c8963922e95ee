/*
 * Tag entry; NearSortActivity renders each one as a clickable button.
 */
package com.syradex.jalsalia.near.model.entity;

public class NearTagModel {
    public String id;//标签id
    public String name;//标签名称
}
