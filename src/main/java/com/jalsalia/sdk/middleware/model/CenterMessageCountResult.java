/*
 * Holds a single message count as an int, 0 until assigned.
 */
package com.jalsalia.sdk.middleware.model;

public class CenterMessageCountResult {
    public int message_count;
}
