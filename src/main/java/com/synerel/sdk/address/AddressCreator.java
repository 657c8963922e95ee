/*
 * Supplies the address module's manager and controller through one static creator. The flow type
 * is Void, so the module has no flow object.
 */
package com.synerel.sdk.address;

import com.synerel.sdk.address.control.AddressController;
import com.synerel.sdk.address.control.AddressManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class AddressCreator extends SDKBaseCreator<AddressManager, AddressController, Void> {

    /**
     * Created eagerly when the class loads, so both getters always go through this single
     * instance.
     */
    private static AddressCreator sInstance = new AddressCreator();

    @Override
    protected AddressManager createDefaultManager() {
        return new AddressManager();
    }

    @Override
    protected AddressController createDefaultController() {
        return new AddressController();
    }

    @Override
    protected Void createDefaultFlow() {
        // Returns null because the Void flow type allows no other value.
        return null;
    }

    public static AddressManager getAddressManager() {
        return sInstance.getManager();
    }

    public static AddressController getAddressController() {
        return sInstance.getController();
    }
}
