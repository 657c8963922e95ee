/*
 * A distinct result type that adds nothing to BaseResult, neither fields nor methods.
 */
package com.jalsalia.sdk.middleware.model;

public class LoginAndRegisterResult extends BaseResult {
}
