/*
 * Holds one process-wide creator that supplies the order controller and flow, with no manager.
 * setOrderFlow lets a host install its own flow, for example one that implements enterMyOrder.
 */
package com.synerel.sdk.order;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.control.OrderFlow;

public class OrderCreator extends SDKBaseCreator<Void, OrderController, OrderFlow> {

    /**
     * Created at class load, so all static calls share its controller and flow.
     */
    private static OrderCreator sInstance = new OrderCreator();

    @Override
    protected Void createDefaultManager() {
        return null;
    }

    @Override
    protected OrderController createDefaultController() {
        return new OrderController();
    }

    @Override
    protected OrderFlow createDefaultFlow() {
        return new OrderFlow();
    }

    public static OrderController getOrderController() {
        return sInstance.getController();
    }

    public static OrderFlow getOrderFlow() {
        return sInstance.getFlow();
    }

    public static void setOrderFlow(OrderFlow customFlow) {
        sInstance.setCustomFlow(customFlow);
    }
}
