/*
 * Wires the wallet module's manager and flow through one static creator instance built at class
 * load. The three createDefault overrides give a new WalletManager, no controller (the Void slot
 * returns null), and a new WalletFlow. The static getters and setters all delegate to sInstance's
 * getManager, getFlow, setCustomManager and setCustomFlow, and Wallet and WalletMainActivity reach
 * the wallet objects only through these getters.
 */
package com.synerel.sdk.wallet;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.wallet.control.flow.WalletFlow;
import com.synerel.sdk.wallet.manager.WalletManager;

public class WalletCreator extends SDKBaseCreator<WalletManager, Void, WalletFlow> {

    private static WalletCreator sInstance = new WalletCreator();

    @Override
    protected WalletManager createDefaultManager() {
        return new WalletManager();
    }

    @Override
    protected Void createDefaultController() {
        return null;
    }

    @Override
    protected WalletFlow createDefaultFlow() {
        return new WalletFlow();
    }

    public static WalletManager getWalletManager() {
        return sInstance.getManager();
    }

    public static WalletFlow getWalletFlow() {
        return sInstance.getFlow();
    }

    public static void setWalletManager(WalletManager manager) {
        sInstance.setCustomManager(manager);
    }

    public static void setWalletFlow(WalletFlow flow) {
        sInstance.setCustomFlow(flow);
    }
}
