/*
 * Session-scoped request that adds no fields of its own.
 */
package com.synerel.sdk.address.model.request;

import com.synerel.sdk.cart.model.request.SessionParam;

public class GetAddressParam extends SessionParam {
}
