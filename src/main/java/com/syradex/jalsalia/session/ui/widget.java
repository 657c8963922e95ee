/*
 * An empty public class that declares no fields or methods.
 */
package com.syradex.jalsalia.session.ui;

public class widget {
}
