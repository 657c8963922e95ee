/*
 * Groups three parts of flash-sale goods data: the goods details, the stock model and the
 * operation info model. Each part has a plain getter and setter, and each stays null until it is
 * set.
 */
package com.velrara.sdk.product.model.entity;

public class FlashSaleGoodsInfo {

	private FlashSaleGoodsModel goods;
	
	private FlashSaleGoodsStockModel goodsStock;
	
	private FlashSaleGoodsOperationModel goodsOperationInfo;

	public FlashSaleGoodsModel getGoods() {
		return goods;
	}

	public void setGoods(FlashSaleGoodsModel goods) {
		this.goods = goods;
	}

	public FlashSaleGoodsStockModel getGoodsStock() {
		return goodsStock;
	}

	public void setGoodsStock(FlashSaleGoodsStockModel goodsStock) {
		this.goodsStock = goodsStock;
	}

	public FlashSaleGoodsOperationModel getGoodsOperationInfo() {
		return goodsOperationInfo;
	}

	public void setGoodsOperationInfo(FlashSaleGoodsOperationModel goodsOperationInfo) {
		this.goodsOperationInfo = goodsOperationInfo;
	}
	
	
}
