/*
 * Chain node: each item holds at most one child, forming a path.
 */
package com.synerel.sdk.address.model.entity;

public class AreaLevelItem {
    public String id;
    public String name;
    public AreaLevelItem child;
}
