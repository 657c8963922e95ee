/*
 * Holds a name, a destination and a description as public Strings, with no behaviour.
 */
package com.jalsalia.sdk.middleware.model;

public class CartTrafficResult {

    public String name;
    public String destination;
    public String description;
}
