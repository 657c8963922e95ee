/*
 * Brand introduction with a single description field that has a getter and no setter.
 */
package com.syradex.jalsalia.brand.detail.model.entity;

/**
 * 品牌介绍
 */
public class IntroductionEntity {
    private String description;

    public String getDescription() {
        return description;
    }
}
