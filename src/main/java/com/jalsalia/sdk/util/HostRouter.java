package com.jalsalia.sdk.util;

/**
 * Picks the host serving a service name; null or empty keeps SdkConfig's fixed prefixes.
 */
public interface HostRouter {
    String getHost(String service);
}
