// Stand-in for the Umeng Social SDK's UMServiceFactory.
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }
}
