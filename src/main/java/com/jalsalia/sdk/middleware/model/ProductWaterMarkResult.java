/*
 * A BaseResult subclass that declares no fields or methods of its own.
 */
package com.jalsalia.sdk.middleware.model;

public class ProductWaterMarkResult extends BaseResult {
}
