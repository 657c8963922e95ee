/*
 * Keeps one static creator that supplies the product-details manager, controller and flow. The
 * static methods forward to the shared instance's inherited getters and setters, and the three
 * overrides build plain default objects. The controller fetches its manager through this class on
 * every call, and ProductDetails gets its flow here, so a replacement set through a setter reaches
 * those callers without holding references.
 */
package com.syradex.jalsalia.product;

import com.syradex.jalsalia.product.control.ProductDetailsController;
import com.syradex.jalsalia.product.control.ProductDetailsFlow;
import com.syradex.jalsalia.product.control.ProductDetailsManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class ProductDetailsCreator extends SDKBaseCreator<ProductDetailsManager, ProductDetailsController, ProductDetailsFlow> {
	/**
	 * Created eagerly at class load and shared by every static method below.
	 */
	private static ProductDetailsCreator sInstance = new ProductDetailsCreator();

	@Override
	protected ProductDetailsController createDefaultController() {
		synchronized (ProductDetailsCreator.class) {
			return new ProductDetailsController();
		}
	}

	@Override
	protected ProductDetailsManager createDefaultManager() {
		synchronized (ProductDetailsCreator.class) {
			return new ProductDetailsManager();
		}
	}

	@Override
	protected ProductDetailsFlow createDefaultFlow() {
		synchronized (ProductDetailsCreator.class) {
			return new ProductDetailsFlow();
		}
	}

	public static ProductDetailsController getProductDetailsController() {
		return sInstance.getController();
	}

	public static void setProductDetailsController(ProductDetailsController productDetailsControllerr) {
		sInstance.setCustomController(productDetailsControllerr);
	}

	public static ProductDetailsManager getProductDetailsManager() {
		return sInstance.getManager();
	}

	public static void setProductDetailsManager(ProductDetailsManager productDetailsManager) {
		sInstance.setCustomManager(productDetailsManager);
	}

	public static ProductDetailsFlow getProductDetailsFlow() {
		return sInstance.getFlow();
	}

	/**
	 * Accepts any ProductDetailsFlow subclass, such as YwProductDetailsFlow, whose enterCart opens
	 * a different activity.
	 */
	public static void setProductDetailsFlow(ProductDetailsFlow cartFlow) {
		sInstance.setCustomFlow(cartFlow);
	}
}
