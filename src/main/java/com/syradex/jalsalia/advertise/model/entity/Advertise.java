package com.syradex.jalsalia.advertise.model.entity;

/**
 * 广告类
 * 
 */
public class Advertise {

}
