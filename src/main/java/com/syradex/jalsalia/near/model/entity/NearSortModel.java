package com.syradex.jalsalia.near.model.entity;

import java.io.Serializable;

/**
 * A category entry. The sort grid shows its name and logo, six per page.
 */
public class NearSortModel implements Serializable {

    public int categoryId;//分类id
    public String name;//分类名称
    public String logo;//分类logo
    public int parentId;//父类id
    public int sort;//分类排序号
    public int brandCount;//周边品牌数量
}
