/*
 * Callback contract that receives each new value of type T.
 */
package com.syradex.jalsalia.handler;

public abstract class DataObservable<T> {
	public abstract void onChanged(T data);
}
