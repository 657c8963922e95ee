package com.synerel.sdk.statistics;

/**
 * The SDK's event record: the viplog one under the SDK's name.
 */
public class CpEvent extends com.jalsalia.sdk.viplog.CpEvent {

    public CpEvent(String event_name) {
        super(event_name);
    }
}
