/*
 * Declares an empty support-library fragment with no members or behaviour.
 */
package com.velrara.sdk.product.ui.activity;

import android.support.v4.app.Fragment;

public class ProductDetailsCartFragment extends Fragment {

}
