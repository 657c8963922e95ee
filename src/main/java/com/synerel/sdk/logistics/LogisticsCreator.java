/*
 * Holds one process-wide creator that supplies the logistics controller and flow through static
 * getters, with no manager. A host may install its own flow subclass through setLogisticsFlow.
 */
package com.synerel.sdk.logistics;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.logistics.control.LogisticsController;
import com.synerel.sdk.logistics.control.LogisticsFlow;

public class LogisticsCreator extends SDKBaseCreator<Void, LogisticsController, LogisticsFlow> {

    /**
     * Created when the class loads, so every static accessor shares this one instance.
     */
    private static LogisticsCreator sInstance = new LogisticsCreator();

    @Override
    protected Void createDefaultManager() {
        return null;
    }

    @Override
    protected LogisticsController createDefaultController() {
        return new LogisticsController();
    }

    @Override
    protected LogisticsFlow createDefaultFlow() {
        return new LogisticsFlow();
    }

    public static LogisticsController getLogisticsController() {
        return sInstance.getController();
    }

    public static LogisticsFlow getLogisticsFlow() {
        return sInstance.getFlow();
    }

    public static void setLogisticsFlow(LogisticsFlow customFlow) {
        sInstance.setCustomFlow(customFlow);
    }
}
