/*
 * An empty BaseResult subclass that declares no members of its own.
 */
package com.jalsalia.sdk.middleware.model;

public class VersionResult extends BaseResult {
}
