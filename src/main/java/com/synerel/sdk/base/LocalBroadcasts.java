/*
 * Thin static wrappers over LocalBroadcastManager: send an Intent or a bare action, register a
 * receiver for actions or filters, and unregister it. Each call looks the manager up from
 * BaseApplication's Context, so none may run before the application's onCreate.
 */
package com.synerel.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播（LocalBroadcastManager）的收发
 */
public class LocalBroadcasts {

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
    }

    public static void sendLocalBroadcast(Intent intent) {
        manager().sendBroadcast(intent);
    }

    public static void sendLocalBroadcast(String action) {
        sendLocalBroadcast(new Intent(action));
    }

    /**
     * All actions go into one filter, so the receiver is registered once and hears any of them.
     */
    public static void registerLocalReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        manager().registerReceiver(receiver, filter);
    }

    /**
     * Registers the receiver once per filter; a single unregisterLocalReceiver call removes all of
     * these registrations.
     */
    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter... filters) {
        for (IntentFilter filter : filters) {
            manager().registerReceiver(receiver, filter);
        }
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }
}
