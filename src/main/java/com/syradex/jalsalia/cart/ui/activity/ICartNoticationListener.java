/*
 * Two no-argument callbacks, one for a cancel click and one for an OK click.
 */
package com.syradex.jalsalia.cart.ui.activity;

public interface ICartNoticationListener {
    void onClickCancle();

    void onClickOK();
}
