/*
 * Empty marker interface for flow objects; it declares no methods.
 */
package com.synerel.sdk.patcher.flow;

public interface IFlow {
}
