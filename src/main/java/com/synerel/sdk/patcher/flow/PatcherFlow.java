/*
 * Default flow with no behaviour, which PatcherCreator creates as its flow.
 */
package com.synerel.sdk.patcher.flow;

public class PatcherFlow implements IFlow {
}
