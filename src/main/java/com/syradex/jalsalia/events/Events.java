/*
 * Groups event types; LogoutEvent is an empty class that carries no data.
 */
package com.syradex.jalsalia.events;

public class Events {
    public static class LogoutEvent {
    }
}
