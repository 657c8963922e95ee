/*
 * Fetches product details, per-size stock and recommended products through AQueryCallbackUtil,
 * caches the details object and the recommendation list, and hands results to the caller's
 * VipAPICallback. The details request fills the cached ProductDetailsInfo. The stock request then
 * updates that same cached object in place, so it only changes anything after a details request
 * has succeeded. The recommendation request caches the list on success, and on failure replaces
 * the cache with five generated entries before reporting the failure. Success and failure go
 * through protected hooks that subclasses can override, and clear() drops both caches.
 */
package com.velrara.sdk.product.control;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.JsonUtils;
import com.velrara.sdk.product.ProductDetailsConfig;
import com.velrara.sdk.product.model.entity.GoodsStock;
import com.velrara.sdk.product.model.entity.ProductDetailsInfo;
import com.velrara.sdk.product.model.entity.ProductRecommendInfo;
import com.velrara.sdk.product.model.entity.ProductStock;
import com.velrara.sdk.product.model.request.GetProductDetailsParam;
import com.velrara.sdk.product.model.request.GetProductRecommendParam;
import com.velrara.sdk.product.model.result.GoodsStockResult;
import com.velrara.sdk.product.model.result.ProductDetailsResult;
import com.velrara.sdk.product.model.result.ProductRecommendResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds mutable state with no synchronization, so requests whose callbacks can arrive on different
 * threads may race on the two cached fields.
 */
public class ProductDetailsManager {
    /**
     * Set by onRequestProductDetailsSuccess and updated in place by the stock merge. It is null
     * before the first successful details request and after clear().
     */
    protected ProductDetailsInfo mProductDetailsInfo;
    /**
     * Set to the payload of a successful recommendation request, or to the five generated entries
     * after a failed one. It is null before any request and after clear().
     */
    protected ArrayList<ProductRecommendInfo> mProductRecommendList;

    /**
     * Returns the cached details; both branches of the conditional yield the field, so this is
     * null exactly when nothing is cached.
     */
    public ProductDetailsInfo getProductDetailsInfo() {
        return mProductDetailsInfo == null ? null : mProductDetailsInfo;
    }

    /**
     * Returns the cached list object itself, not a copy. Changes made by the caller, and a later
     * clear(), act on the same list.
     */
    public ArrayList<ProductRecommendInfo> getProductRecommendList() {
        return mProductRecommendList == null ? null : mProductRecommendList;
    }

    /**
     * Resets both caches so the next stock request finds no details to merge into.
     */
    public void clear() {
        mProductDetailsInfo = null;
        // The list is emptied before the reference is dropped, so a caller still holding the list
        // from getProductRecommendList sees it become empty.
        if (mProductRecommendList != null) {
            mProductRecommendList.clear();
            mProductRecommendList = null;
        }
    }

    /**
     * 库存
     */
    public void requestProductStock(final GetProductDetailsParam param, final VipAPICallback callback) {
        // Only the stock reply is fetched here. It is merged into the details cached by an earlier
        // requestProductDetails call, and the caller always receives the cached
        // ProductDetailsInfo, never the raw stock list.
        AQueryCallbackUtil.get(ProductDetailsConfig.GET_PRODUCT_STOCK, param,
                GoodsStockResult.class, new VipAPICallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Object ro) {
                        // The success payload must be a List of GoodsStock; a null payload passes
                        // the cast and is handled by the checks below.
                        List<GoodsStock> goodsStocks = (List<GoodsStock>) ro;
                        // With no cached details or no stock section, nothing is merged and the
                        // caller gets the cached details as they are (null without any).
                        if (mProductDetailsInfo == null || mProductDetailsInfo.goodsStock == null) {
                            callback.onSuccess(mProductDetailsInfo);
                            return;
                        }
                        // This is the live list inside the cached details, so the loop below
                        // changes the cached size entries directly.
                        ArrayList<ProductStock.Stock> proudctStock = mProductDetailsInfo.goodsStock.sizes;
                        // A null size list or an empty or null stock reply also merges nothing. The
                        // saleOut flag and the per-size stock strings then keep their earlier
                        // values.
                        if (proudctStock == null || goodsStocks == null || goodsStocks.size() <= 0) {
                            callback.onSuccess(mProductDetailsInfo);
                            return;
                        }
                        // Starts as sold out and is cleared by the first matched reply entry that
                        // has stock left. If no reply entry matches any cached size, the flag
                        // stays true and the product is marked sold out.
                        boolean isSaleOut = true;
                        // Every cached size is compared with every reply entry, so the cost is
                        // sizes times reply entries, and no loop breaks early. Each cached size
                        // needs a non-null sizeId, because equals is called on it.
                        for (ProductStock.Stock ps : proudctStock) {
                            for (GoodsStock goodsStock : goodsStocks) {
                                // Sizes are matched only by equal sizeId; reply entries whose id
                                // matches no cached size are ignored.
                                if (ps.sizeId.equals(goodsStock.sizeId)) {
                                    // Example: sizes with ids A and B; a reply of A with 0 left
                                    // and B with 3 left clears the flag at B, so saleOut ends
                                    // false. A reply of A with 0 and B with 0 leaves it true.
                                    if (goodsStock.leavings > 0 && isSaleOut) {
                                        isSaleOut = false;
                                    }
                                    // The count is stored as its decimal string, so leavings 3
                                    // gives "3". When several reply entries share a sizeId, the
                                    // last one in the reply decides the string. A size with no
                                    // matching entry keeps its old string. In the fixed body
                                    // below, all eight sizes share sizeId 255688622, so one reply
                                    // entry with that id sets all eight strings to the same value.
                                    ps.stock = "" + goodsStock.leavings;
                                }
                            }
                        }
                        // Requires the cached details to have a non-null goods object; only
                        // goodsStock and its sizes are checked above.
                        mProductDetailsInfo.goods.saleOut = isSaleOut;
                        // proudctStock is the same list read from goodsStock.sizes, so this keeps
                        // the same reference. The per-size updates already happened in place
                        // during the loop.
                        mProductDetailsInfo.goodsStock.sizes = proudctStock;
                        // The callback gets the whole updated details object, which is also what
                        // getProductDetailsInfo returns from now on.
                        callback.onSuccess(mProductDetailsInfo);
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        // A failed stock request leaves the cached details, their saleOut flag and
                        // their stock strings unchanged.
                        callback.onFailed(status);
                    }
                });
    }

    /**
     * 商品详情
     */
    public void requestProductDetails(final GetProductDetailsParam param, final VipAPICallback callback) {
        // Fixed response text in the shape ProductDetailsResult is parsed from: code, msg and a
        // data object holding goods and goodsStock with a sizes array. It is built on every call
        // but parsed only when the gid check below matches.
        String jsonStr = "{\n" +
                "    \"code\": 200,\n" +
                "    \"msg\": \"OK\",\n" +
                "    \"data\": {\n" +
                "        \"goods\": {\n" +
                "            \"gid\": \"54850260\",\n" +
                "        \"name\": \"白色时尚百搭T恤\",\n" +
                "        \"brandId\": \"417087\",\n" +
                "        \"brandName\": \"示例品牌A（八期）-示例APP\",\n" +
                "        \"jalsaliaPrice\": \"139\",\n" +
                "        \"marketPrice\": \"279\",\n" +
                "        \"image\": \"BRANDA-1421157681\",\n" +
                "        \"imgPre\": null,\n" +
                "        \"warehouses\": [],\n" +
                "        \"brandStoreSn\": null,\n" +
                "        \"newCatId\": null,\n" +
                "        \"sn\": \"1421157681\",\n" +
                "        \"sellTimeFrom\": 1430877600,\n" +
                "        \"sellTimeTo\": 1451401200,\n" +
                "        \"sizeTableHtml\": \"<!DOCTYPE html><head><meta http-equiv=\\\"Content-Type\\\" content=\\\"text/html; charset=utf-8\\\" /><meta name=\\\"viewport\\\" content=\\\"initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0\\\"> <meta content=\\\"yes\\\" name=\\\"apple-mobile-web-app-capable\\\"><meta content=\\\"black\\\" name=\\\"apple-mobile-web-app-status-bar-style\\\"><meta content=\\\"telephone=no\\\" name=\\\"format-detection\\\"><!-- {if $show_uc} --><meta name=\\\"apple-itunes-app\\\" content=\\\"app-id=YOUR_APP_ID\\\"/><link rel=\\\"apple-touch-icon-precomposed\\\" sizes=\\\"57x57\\\" href=\\\"themes/touch/images/common/touch-icon.png\\\" /><link rel=\\\"apple-touch-icon\\\" sizes=\\\"72x72\\\" href=\\\"themes/touch/images/common/touch-icon.png\\\" /><head><meta http-equiv=\\\"Content-Type\\\" content=\\\"text/html; charset=utf-8\\\" /><style>*{ padding:0; border:0; margin:0 auto;}.fontred{ color:#F9339B}.alcenter{ text-align:center;}#wap_Size_data{margin:5px auto; font-size:12px; width:310px; word-break:break-all; }.tab_size{ margin:10px 0; width:500px;}.wap_size_tab {border: 1px solid #CCCACC; border-collapse: collapse;margin: 0; text-align:center; font-size:11px; }.wap_size_tab {border-collapse: collapse;}.wap_size_tab td,.wap_size_tab th { background-color: #FDFDFE;    border: 1px solid #CCCACC;    color: #807E80;    height: 22px;    line-height: 22px;    padding: 5px 10px;}.wap_size_tab th{ background:#E5E3E6; color:#333;}</style></head><body><div id=\\\"wap_Size_data\\\"><table class=\\\"wap_size_tab\\\"><tr><td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">尺码</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">号型</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">肩宽</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">胸围</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">衣长</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">袖长</td>\\n</tr><tr><td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">S</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">155/80A</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">37.2</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">93</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">53.5</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">15.5</td>\\n</tr><tr><td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">M</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">160/84A</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">38</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">96</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">55</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">16</td>\\n</tr><tr><td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">L</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">165/88A</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">39</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">100</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">56.5</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">16.5</td>\\n</tr><tr><td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">XL</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">170/92A</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">40</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">104</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">58</td>\\n<td valign=\\\"middle\\\" align=\\\"center\\\" width=\\\"132\\\" bgcolor=\\\"#e0e0e0\\\">17</td>\\n</tr><tr><td valign=\\\"middle\\\" align=\\\"center\\\" bgcolor=\\\"#e0e0e0\\\" colspan=\\\"5\\\">A表示一般体型。&nbsp;&nbsp;&nbsp;</td></tr></table></div></body></html>\",\n" +
                "        \"agio\": \"5折\",\n" +
                "        \"discount\": \"0.50\",\n" +
                "        \"saleOut\": false,\n" +
                "        \"categoryName\": null,\n" +
                "        \"descriptions\": [\n" +
                "            {\n" +
                "                \"name\": \"商品名称:\",\n" +
                "                \"value\": \"白色时尚百搭T恤\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"材质:\",\n" +
                "                \"value\": \"面料成份：\\n  100%聚酯纤维\\n配料成份：\\n  87.0%聚酯纤维\\n  13.0%氨纶\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"洗涤说明:\",\n" +
                "                \"value\": \"最高洗涤温度30℃缓和程序不可漂白在阴凉处悬挂晾干熨烫底板最高温度110℃蒸汽熨烫可能造成不可回复的损伤不可干洗\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"备注:\",\n" +
                "                \"value\": \"无配件\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"dcImageURL\": \"http://detail.images.example/upload/merchandise/417087/BRANDA-1421157681-6.jpg\",\n" +
                "        \"afterSaleInstruction\": \".\",\n" +
                "        \"smallImage\": [\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-1_2.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-2_2.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-3_2.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-4_2.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-15_2.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-16_2.jpg\"\n" +
                "        ],\n" +
                "        \"middleImage\": [\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-1_1.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-2_1.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-3_1.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-4_1.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-15_1.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-16_1.jpg\"\n" +
                "        ],\n" +
                "        \"largeImage\": [\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-1.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-2.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-3.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-4.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-15.jpg\",\n" +
                "            \"http://cdn.images.example/upload/merchandise/417087/BRANDA-1421157681-16.jpg\"\n" +
                "        ],\n" +
                "        \"detailImage\": [\n" +
                "            \"http://detail.images.example/upload/merchandise/417087/BRANDA-1421157681-1.jpg\",\n" +
                "            \"http://detail.images.example/upload/merchandise/417087/BRANDA-1421157681-2.jpg\",\n" +
                "            \"http://detail.images.example/upload/merchandise/417087/BRANDA-1421157681-3.jpg\",\n" +
                "            \"http://detail.images.example/upload/merchandise/417087/BRANDA-1421157681-4.jpg\",\n" +
                "            \"http://detail.images.example/upload/merchandise/417087/BRANDA-1421157681-15.jpg\",\n" +
                "            \"http://detail.images.example/upload/merchandise/417087/BRANDA-1421157681-16.jpg\"\n" +
                "        ],\n" +
                "        \"pmsActivityTips\": null,\n" +
                "        \"weight\": null,\n" +
                "        \"favoriate\": false,\n" +
                "        \"total\": null,\n" +
                "        \"saledPercent\": null,\n" +
                "        \"pmsList\": null,\n" +
                "        \"offShelf\": false,\n" +
                "        \"imagePrefixURL\": \"http://cdn.images.example/upload/merchandise/BRANDA-1421157681/null\"\n" +
                "        },\n" +
                "        \"goodsStock\": {\n" +
                "            \"goodsId\": 2014110528,\n" +
                "            \"stock\": 11,\n" +
                "            \"saled\": 0,\n" +
                "            \"type\": 0,\n" +
                "            \"ptype\": 0,\n" +
                "            \"sizes\": [\n" +
                "                {\n" +
                "                    \"sizeId\": 255688622,\n" +
                "                    \"sn\": \"11040006\",\n" +
                "                    \"name\": \"测试1测试1测试1测试1测试1测试1测试1测试1测试1测试11测试11测试1\",\n" +
                "                    \"stock\": 11,\n" +
                "                    \"saled\": 0,\n" +
                "                    \"type\": 0,\n" +
                "                    \"ptype\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"sizeId\": 255688622,\n" +
                "                    \"sn\": \"11040006\",\n" +
                "                    \"name\": \"测试2\",\n" +
                "                    \"stock\": 0,\n" +
                "                    \"saled\": 0,\n" +
                "                    \"type\": 0,\n" +
                "                    \"ptype\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"sizeId\": 255688622,\n" +
                "                    \"sn\": \"11040006\",\n" +
                "                    \"name\": \"160/32\",\n" +
                "                    \"stock\": 0,\n" +
                "                    \"saled\": 0,\n" +
                "                    \"type\": 0,\n" +
                "                    \"ptype\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"sizeId\": 255688622,\n" +
                "                    \"sn\": \"11040006\",\n" +
                "                    \"name\": \"测试4\",\n" +
                "                    \"stock\": 11,\n" +
                "                    \"saled\": 0,\n" +
                "                    \"type\": 0,\n" +
                "                    \"ptype\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"sizeId\": 255688622,\n" +
                "                    \"sn\": \"11040006\",\n" +
                "                    \"name\": \"XXL\",\n" +
                "                    \"stock\": 9,\n" +
                "                    \"saled\": 0,\n" +
                "                    \"type\": 0,\n" +
                "                    \"ptype\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"sizeId\": 255688622,\n" +
                "                    \"sn\": \"11040006\",\n" +
                "                    \"name\": \"14\",\n" +
                "                    \"stock\": 11,\n" +
                "                    \"saled\": 0,\n" +
                "                    \"type\": 0,\n" +
                "                    \"ptype\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"sizeId\": 255688622,\n" +
                "                    \"sn\": \"11040006\",\n" +
                "                    \"name\": \"S\",\n" +
                "                    \"stock\": 5,\n" +
                "                    \"saled\": 0,\n" +
                "                    \"type\": 0,\n" +
                "                    \"ptype\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"sizeId\": 255688622,\n" +
                "                    \"sn\": \"11040006\",\n" +
                "                    \"name\": \"S\",\n" +
                "                    \"stock\": 7,\n" +
                "                    \"saled\": 0,\n" +
                "                    \"type\": 0,\n" +
                "                    \"ptype\": 0\n" +
                "                }\n" +
                "            ],\n" +
                "            \"buyNumMin\": 1,\n" +
                "            \"buyNumMax\": 3\n" +
                "        }\n" +
                "    }\n" +
                "}";
        // For this one gid, the fixed text is parsed locally and passed to the same success hook
        // as a network reply. No request is sent, and the callback runs on the calling thread
        // before this method returns. param.gid must be non-null, because equals is called on it.
        if (param.gid.equals("18825040724")) {
            // The parsed result is used without a null check, and its data field must be a
            // ProductDetailsInfo, because the success hook casts it.
            ProductDetailsResult r = JsonUtils.parseJson2Obj(jsonStr, ProductDetailsResult.class);
            onRequestProductDetailsSuccess(param, callback, r.data);
            return;
        }

        // Every other gid goes to the details service; both outcomes are routed through the
        // protected hooks, so an override changes the network path and the local path alike.
        AQueryCallbackUtil.get(ProductDetailsConfig.GET_PRODUCT_DETAILS, param,
                ProductDetailsResult.class, new VipAPICallback() {
                    @Override
                    public void onSuccess(Object ro) {
                        // The payload is passed on unchanged; caching happens in the hook.
                        onRequestProductDetailsSuccess(param, callback, ro);
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        // Only the status is passed on; the previously cached details stay as they
                        // were.
                        onRequestProductDetailsFailed(param, callback, status);
                    }
                });
    }

    /**
     * Caches the details and then notifies the caller. A subclass overriding this must call super,
     * or set the field itself, for later stock merges to find the details.
     */
    protected void onRequestProductDetailsSuccess(final GetProductDetailsParam param, final VipAPICallback callback, Object ro) {
        // A payload of another type throws ClassCastException here, before the callback runs. A
        // null payload clears the cache, so later stock merges return null.
        mProductDetailsInfo = (ProductDetailsInfo) ro;
        // The caller gets the same object that was just cached, so the caller's edits to it show
        // up in later stock results.
        callback.onSuccess(ro);
    }

    /**
     * Only forwards the failure; no cached field is touched, unlike the recommendation failure
     * hook.
     */
    protected void onRequestProductDetailsFailed(final GetProductDetailsParam param, final VipAPICallback callback, VipAPIStatus status) {
        // The caller's callback receives the status unchanged.
        callback.onFailed(status);
    }

    /**
     * 推荐商品
     */
    public void requestProductRecommend(final GetProductRecommendParam param, final VipAPICallback callback) {
        // Unlike the details request, there is no local path; every call goes to the
        // recommendation service.
        AQueryCallbackUtil.get(ProductDetailsConfig.GET_PRODUCT_RECOMMEND, param,
                ProductRecommendResult.class, new VipAPICallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Object ro) {
                        // The raw payload is handed on; the cast to a list happens in the hook.
                        onRequestProductRecommendSuccess(param, callback, ro);
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        // The failure hook also replaces the cached list before the caller hears
                        // of the failure.
                        onRequestProductRecommendFailed(param, callback, status);
                    }

                    @Override
                    public void onResponse(VipAPIStatus status, Object ro) {
                        // Defers entirely to the base callback's onResponse.
                        super.onResponse(status, ro);
                    }
                });
    }

    /**
     * The unchecked cast is allowed because the payload's element type cannot be checked at run
     * time.
     */
    @SuppressWarnings("unchecked")
    protected void onRequestProductRecommendSuccess(final GetProductRecommendParam param, final VipAPICallback callback, Object ro) {
        // The payload must be an ArrayList. A null payload is stored as null, so
        // getProductRecommendList then returns null even after a success.
        mProductRecommendList = (ArrayList<ProductRecommendInfo>) ro;
        // The caller receives the same list object that is now cached.
        callback.onSuccess(ro);
    }

    /**
     * After a failure, the cache holds a fresh five-entry list. Any earlier successful list is
     * discarded, and getProductRecommendList returns these entries instead of null.
     */
    protected void onRequestProductRecommendFailed(final GetProductRecommendParam param, final VipAPICallback callback, VipAPIStatus status) {
        // A new list is built rather than the old one being cleared, so a caller still holding the
        // previous list keeps its contents.
        mProductRecommendList = new ArrayList<ProductRecommendInfo>();
        // Exactly five entries, with indexes 0 to 4.
        for (int i = 0; i < 5; i++) {
            ProductRecommendInfo recommend = new ProductRecommendInfo();
            // Each id is the index as a string and each name is the fixed prefix plus the index,
            // so index 2 gives id "2" and the prefix followed by "2".
            recommend.id = "" + i;
            recommend.name = "推荐商品名称" + i;
            mProductRecommendList.add(recommend);
        }
        // The callback gets only the status; a caller wanting the generated entries must read them
        // through getProductRecommendList.
        callback.onFailed(status);
    }

	/**
	 * Public, static and non-final, so any code can read or replace this shared string. It is a
	 * full HTML document with a product-parameter table, a block of image tags, an image-detail
	 * block and an after-sale section.
	 */
	static public String html = "<html>\n" +
			" <head></head>\n" +
			" <body>\n" +
			"  <div class=\"M_detail\" style=\"width:1000px\"> \n" +
			"   <div class=\"M_detailCon\"> \n" +
			"    <p class=\"dc_tit\" id=\"J_proParam_scroll\">商品参数<i class=\"far\">Detail</i></p> \n" +
			"    <div class=\"dc_info clearfix\"> \n" +
			"     <table class=\"dc_table fst\">\n" +
			"      <tbody>\n" +
			"       <tr>\n" +
			"        <td class=\"dc_table_tit\">品牌名称：</td>\n" +
			"        <td>示例品牌B</td>\n" +
			"       </tr>\n" +
			"       <tr>\n" +
			"        <td class=\"dc_table_tit\">商品名称：</td>\n" +
			"        <td>女装水蓝牛碎花仔短裤</td>\n" +
			"       </tr>\n" +
			"       <tr>\n" +
			"        <td class=\"dc_table_tit\">产&nbsp;&nbsp;&nbsp;&nbsp;地：</td>\n" +
			"        <td>中国</td>\n" +
			"       </tr>\n" +
			"       <tr>\n" +
			"        <td class=\"dc_table_tit\">材&nbsp;&nbsp;&nbsp;&nbsp;质：</td>\n" +
			"        <td>98.4%棉、1.6%氨纶</td>\n" +
			"       </tr>\n" +
			"       <tr>\n" +
			"        <td class=\"dc_table_tit\">洗涤说明： </td>\n" +
			"        <td>最高洗涤温度40℃，常规工艺，不可漂白，熨烫底板最高温度110℃，常规干洗，分开洗涤，不可浸泡，悬挂晾干</td>\n" +
			"       </tr>\n" +
			"       <tr>\n" +
			"        <td class=\"dc_table_tit\">备&nbsp;&nbsp;&nbsp;&nbsp;注：</td>\n" +
			"        <td>无配件</td>\n" +
			"       </tr>\n" +
			"       <tr>\n" +
			"        <td class=\"dc_table_tit\">货品编号：</td>\n" +
			"        <td>112222081413602</td>\n" +
			"       </tr>\n" +
			"      </tbody>\n" +
			"     </table>\n" +
			"    </div>\n" +
			"    <p class=\"dc_tit\" id=\"J_proImg_scroll\">商品图片<i class=\"far\">Image</i></p>\n" +
			"    <div class=\"dc_img\">\n" +
			"     <div class=\"dc_img_con\">\n" +
			"      \n" +
			"      <img src=\"http://static.store.example/upload/merchandise/170292/BRANDB-112222081413602-1.jpg\" />\n" +
			"      <img src=\"http://static.store.example/upload/merchandise/170292/BRANDB-112222081413602-2.jpg\" />\n" +
			"      <img src=\"http://static.store.example/upload/merchandise/170292/BRANDB-112222081413602-3.jpg\" />\n" +
			"      <img src=\"http://static.store.example/upload/merchandise/170292/BRANDB-112222081413602-4.jpg\" />\n" +
			"      <img src=\"http://static.store.example/upload/merchandise/170292/BRANDB-112222081413602-15.jpg\" />\n" +
			"     </div>\n" +
			"     <div class=\"dc_img_detail\">\n" +
			"      .\n" +
			"     </div>\n" +
			"    </div>\n" +
			"    <p class=\"dc_tit\">售后说明<i class=\"far\">Instructions</i></p>\n" +
			"    <div class=\"dc_info clearfix\">\n" +
			"     .\n" +
			"    </div>\n" +
			"   </div>\n" +
			"  </div>\n" +
			" </body>\n" +
			"</html>";

}
