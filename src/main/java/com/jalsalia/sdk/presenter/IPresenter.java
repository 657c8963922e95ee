/*
 * Gives access to the view a presenter is bound to, as an IView.
 */
package com.jalsalia.sdk.presenter;

public interface IPresenter {
    IView getView();
}
