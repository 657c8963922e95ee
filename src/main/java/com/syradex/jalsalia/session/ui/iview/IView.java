/*
 * Declares a single accessor for the Context of the implementing view.
 */
package com.syradex.jalsalia.session.ui.iview;

import android.content.Context;

public interface IView {
	public Context getContext();
}
