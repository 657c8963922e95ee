package com.velrara.sdk.uilib.widget.subscaleview;

/**
 * 为了VipLoadingLongScaleImageView的回调接口
 */
public interface IVipImageLoadCallBack {
	/**数据加载完毕
	 * 
	 */
	void response();
	/**成功获取
	 * 
	 */
	void success();
	
	/**获取失败
	 * 
	 */
	void failure();
}
