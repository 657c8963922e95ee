/*
 * A BaseResult subclass with an empty body, so it holds only inherited state.
 */
package com.jalsalia.sdk.middleware.model;

public class NewGiftResult extends BaseResult {
}
