/*
 * Empty class: it declares no fields or methods and holds no state.
 */
package com.syradex.jalsalia.control;

public class FeedBackFlow {
}
