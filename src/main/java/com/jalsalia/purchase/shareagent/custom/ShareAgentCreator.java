/*
 * Keeps one process-wide creator whose static getters hand out the share manager, controller and
 * flow. The three create methods give the SDKBaseCreator base class its default instances, and
 * each static getter delegates to the matching base-class getter on the single instance.
 */
package com.jalsalia.purchase.shareagent.custom;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.jalsalia.purchase.shareagent.control.ShareAgentController;
import com.jalsalia.purchase.shareagent.control.flow.ShareAgentFlow;
import com.jalsalia.purchase.shareagent.manager.ShareAgentManager;

public class ShareAgentCreator extends SDKBaseCreator<ShareAgentManager,ShareAgentController,ShareAgentFlow> {

    /**
     * Created eagerly when the class loads, so the static getters never see a null instance.
     */
    private static ShareAgentCreator sInstance = new ShareAgentCreator();

    @Override
    protected ShareAgentManager createDefaultManager() {
        synchronized (ShareAgentCreator.class){
            return new ShareAgentManager();
        }
    }

    @Override
    protected ShareAgentController createDefaultController() {
        synchronized (ShareAgentCreator.class){
            return new ShareAgentController();
        }
    }

    @Override
    protected ShareAgentFlow createDefaultFlow() {
        synchronized (ShareAgentCreator.class){
            return new ShareAgentFlow();
        }
    }

    public static ShareAgentController getShareController() {
        return sInstance.getController();
    }

    public static ShareAgentManager getShareManager(){
        return sInstance.getManager();
    }

    public static ShareAgentFlow getShareFlow(){
        return sInstance.getFlow();
    }
}
