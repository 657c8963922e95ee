/*
 * Minimal view contract: an implementer only has to supply an Android Context.
 */
package com.syradex.jalsalia.fds;

import android.content.Context;

public interface IView{

    Context getContext();
}
