/*
 * A Serializable class that declares no fields or methods of its own.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

public class ReturnGoodList implements Serializable {
}
