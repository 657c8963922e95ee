/*
 * Three no-argument callbacks; the loaders here call response() first, then success() or
 * failure().
 */
package com.velrara.sdk.product.ui.widget.subscaleview;

public interface IVipImageLoadCallBack {
    void failure();
    void success();
    void response();
}
