/*
 * Contract through which a caller asks its implementer to show the pager page at a given index.
 */
package com.syradex.jalsalia.ui.commonInterface;

public interface SelectPager {
    public void selectPager(int index);
}
