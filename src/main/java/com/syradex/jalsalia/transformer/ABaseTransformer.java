package com.syradex.jalsalia.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer that keeps every page in place (cancelling the pager's sliding) and lets
 * onTransform animate it by its position: 0 = shown, -1 / 1 = one page left / right.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        onTransform(page, position);
    }
}
