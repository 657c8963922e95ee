/*
 * Maps SDK adapter types to the app's own list adapters for the cart, orders, returns and
 * addresses, and hands every other type back to the base CartAdapterCreator. The generic
 * createAdapter only casts what createDefaultAdapter returns. The caller's assignment therefore
 * picks the target type, and a wrong pick shows up as a ClassCastException where the result is
 * used.
 */
package com.syradex.jalsalia.custom;

import android.content.Context;
import android.widget.BaseAdapter;

import com.syradex.jalsalia.address.ui.adapter.AddressListAdapterCustom;
import com.syradex.jalsalia.cart.ui.adapter.CartGoodsListAdapterCustom;
import com.syradex.jalsalia.order.ui.adapter.OrderAllListAdapterCustom;
import com.syradex.jalsalia.order.ui.adapter.OrderProductCustomAdapter;
import com.syradex.jalsalia.order.ui.adapter.OrderUnPaidListAdapterCustom;
import com.syradex.jalsalia.order.ui.adapter.OrderUnReceiveListAdapterCustom;
import com.syradex.jalsalia.order.ui.adapter.ReturnGoodsListAdapterCustom;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.custom.ISDKAdapterCreator;

public class CartAdapterCreatorCustom extends CartAdapterCreator
{

	/**
	 * 在此方法中创建
	 * @param context 创建上下文
	 * @param type 创建类型
	 * @return 返回的泛型
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T createAdapter(Context context, ISDKAdapterCreator.SDKAdapterType type)
	{
		// The cast is unchecked because of erasure. T is inferred from the caller, so the real
		// type check happens only at the caller's use site.
		return (T)createDefaultAdapter(context, type);
	}

	/**
	 * 在此方法中创建
	 * @param context 创建上下文
	 * @param type 创建类型
	 * @return 返回的泛型BaseAdapter类型
	 */
	@Override
	public BaseAdapter createDefaultAdapter(Context context, ISDKAdapterCreator.SDKAdapterType type)
	{
		BaseAdapter adapter;
		// A null type makes this switch throw NullPointerException before any case is tried.
		switch(type)
		{
			case SDK_ADAPTER_TYPE_CART_GOODS_LIST:
				adapter = new CartGoodsListAdapterCustom(context);
				break;

			case SDK_ADAPTER_TYPE_ORDER_ALL_LIST:
				adapter = new OrderAllListAdapterCustom(context);
				break;

			case SDK_ADAPTER_TYPE_ORDER_PRODUCT:
				adapter = new OrderProductCustomAdapter(context);
				break;

			case SDK_ADAPTER_TYPE_ORDER_UNPAID_LIST:
				adapter = new OrderUnPaidListAdapterCustom(context);
				break;

			case SDK_ADAPTER_TYPE_ORDER_UN_RECEIVE_LIST:
				adapter = new OrderUnReceiveListAdapterCustom(context);
				break;

			case SDK_ADAPTER_TYPE_RETURN_GOODS_LIST:
				adapter = new ReturnGoodsListAdapterCustom(context);
				break;

			case SDK_ADAPTER_TYPE_ADDRESS_LIST:
				adapter = new AddressListAdapterCustom(context);
				break;

			// Types not listed above keep the SDK's stock adapter, so overriding another list only
			// needs a new case here.
			default:
				adapter = super.createDefaultAdapter(context, type);
				break;
		}
		return adapter;
	}
}
