/*
 * A view a presenter drives must supply an Android Context through getContext.
 */
package com.jalsalia.sdk.presenter;

import android.content.Context;

public interface IView {
    Context getContext();
}
