/*
 * Holds one process-wide creator that hands out the patcher's manager, controller and flow objects
 * through static getters. The createDefault hooks give SDKBaseCreator plain instances of each, and
 * the static setters pass replacements to its setCustom methods. Callers such as PatcherController
 * and DefaultPatchFetcher reach these objects only through the getters here, so they get whatever
 * the base class returns.
 */
package com.synerel.sdk.patcher.customer;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.patcher.Manager.PatcherManager;
import com.synerel.sdk.patcher.controller.PatcherController;
import com.synerel.sdk.patcher.flow.PatcherFlow;

public class PatcherCreator extends SDKBaseCreator<PatcherManager, PatcherController, PatcherFlow> {
    /**
     * Created eagerly when the class loads, so the static getters and setters can be called at any
     * time without a null check.
     */
    private static PatcherCreator sInstance = new PatcherCreator();

    @Override
    protected PatcherManager createDefaultManager() {
        return new PatcherManager();
    }

    @Override
    protected PatcherController createDefaultController() {
        return new PatcherController();
    }

    @Override
    protected PatcherFlow createDefaultFlow() {
        return new PatcherFlow();
    }

    public final static PatcherManager getSessionManager() {
        return sInstance.getManager();
    }

    public final static PatcherController getSessionController() {
        return sInstance.getController();
    }

    public final static PatcherFlow getSessionFlow() {
        return sInstance.getFlow();
    }

    public static void setSessionFlow(PatcherFlow patcherFlow) {
        sInstance.setCustomFlow(patcherFlow);
    }

    public static void setPatcherController(PatcherController patcherController) {
        sInstance.setCustomController(patcherController);
    }

    public static void setPatcherManager(PatcherManager patcherManager) {
        sInstance.setCustomManager(patcherManager);
    }
}
