/*
 * Serializable pair of a shop id and one picture reference.
 */
package com.syradex.jalsalia.near.model.entity;

import java.io.Serializable;

public class NearImgModel implements Serializable{

    public long id;//实体店id
    public String pic;//实体店图片
}
