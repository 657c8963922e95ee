/*
 * Abstract base for detail panels: the constructor asks the subclass's onCreateView for the root
 * view, stores it in mRoot, and getView returns that same root.
 */
package com.syradex.jalsalia.product.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syradex.jalsalia.product.interfaces.IDetailsView;

public abstract class BaseDetailsView implements IDetailsView {

    public View mRoot;

    public BaseDetailsView(Context context, ViewGroup viewGroup) {
        mRoot = onCreateView(context, viewGroup);
    }


    @Override
    public View getView() {
        return mRoot;
    }

}
