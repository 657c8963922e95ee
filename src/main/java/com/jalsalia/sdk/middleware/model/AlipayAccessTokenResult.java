/*
 * An empty BaseResult subclass that adds no fields or behaviour to its parent.
 */
package com.jalsalia.sdk.middleware.model;

public class AlipayAccessTokenResult extends BaseResult {
}
