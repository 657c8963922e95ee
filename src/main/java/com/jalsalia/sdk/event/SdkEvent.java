package com.jalsalia.sdk.event;

/**
 * Events the SDK posts on SdkConfig's EventBus.
 */
public class SdkEvent {

    /**
     * Posted when a response says the user token is no longer valid.
     */
    public static class UserTokenInvalidEvent {
    }
}
