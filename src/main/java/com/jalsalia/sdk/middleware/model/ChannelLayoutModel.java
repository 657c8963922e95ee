/*
 * Wraps the list of IndexChannelLayout entries that make up a channel layout.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.List;

public class ChannelLayoutModel {
    public List<IndexChannelLayout> channel_layout;
}
