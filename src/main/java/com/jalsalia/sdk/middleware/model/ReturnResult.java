/*
 * A BaseResult subclass with an empty body and no members of its own.
 */
package com.jalsalia.sdk.middleware.model;

public class ReturnResult extends BaseResult {
}
