/*
 * Has no members; it exists only as StoreCreator's flow component.
 */
package com.syradex.jalsalia.store.control;

public class StoreFlow {

}
