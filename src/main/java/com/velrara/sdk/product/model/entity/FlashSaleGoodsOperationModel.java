/*
 * Empty class with no fields or methods; FlashSaleGoodsInfo holds one as its operation info.
 */
package com.velrara.sdk.product.model.entity;

public class FlashSaleGoodsOperationModel {
}
