package com.syradex.jalsalia.brand.model.entity;

/**
 * 功 能：活动收藏
 */
public class FavorActivityEntity {
}
