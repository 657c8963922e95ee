/*
 * Factory contract: createHolder returns a Holder instance for the caller.
 */
package com.velrara.sdk.uilib.widget.adbanner;

public interface CBViewHolderCreator<Holder> {

    public Holder createHolder();
}
