/*
 * Session-bound request that adds no fields beyond the inherited user token and secret.
 */
package com.synerel.sdk.cart.model.request;

public class ExtendCartTimeParam extends SessionParam {
}
