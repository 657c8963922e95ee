/*
 * Callback interface with one method that receives an integer offset.
 */
package com.syradex.jalsalia.widget;

public interface ISlideListener {
	void onPageSwidth(int offest);
}
