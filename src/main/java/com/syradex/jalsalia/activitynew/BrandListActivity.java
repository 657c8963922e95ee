/*
 * Switches between a brand list page and a search page in the activity's content area. onCreate
 * first looks up both fragments by tag. If either is missing, it adds new ones, hides both and
 * shows the list. changeFragment and backFragment swap which page is visible with slide
 * animations, and changeFragment also starts the search page's own animation.
 */
package com.syradex.jalsalia.activitynew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syradex.jalsalia.R;

public class BrandListActivity extends PopOutActivity {
    
    private static final int SEARCH_ALL = 0;
    
    private static final int SEARCH_BRAND = 0;
    
    private int currentPosition = SEARCH_ALL;

    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        this.findViewById( android.R.id.content );
        fragments = new Fragment[2];
        fragments[0] = getSupportFragmentManager().findFragmentByTag( "page0" );
        fragments[1] = getSupportFragmentManager().findFragmentByTag( "page1" );
        // Both fragments are replaced if either lookup fails, so index 0 is always the list and
        // index 1 the search page.
        if (fragments[0] == null || fragments[1] == null) {
            fragments[0] = new BrandListPage();
            fragments[1] = new SearchPage();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                // Tags "page0" and "page1" match the lookups above, so these fragments can be
                // found again later.
                ft.add( android.R.id.content, fragments[i], "page" + i );
                ft.hide( fragments[i] );
            }

            ft.show( fragments[0] );
            ft.commit();
        }
        
        async(SEARCH_BRAND);
    }
    
    public void changeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations( R.anim.push_up_in_search, R.anim.push_up_out_city, R.anim.push_up_in_search, R.anim.push_up_out_city );
        ft.hide( fragments[0] );
        ft.show( fragments[1] );
        ft.commit();
        ((SearchPage)fragments[1]).startSearchAnimatin();
    }

    public void backFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations( R.anim.push_up_in_city, R.anim.push_up_out_search, R.anim.push_up_in_city, R.anim.push_up_out_search );
        ft.hide( fragments[1] );
        ft.show( fragments[0] );
        ft.commit();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

}
