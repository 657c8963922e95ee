/*
 * Presents city selection as two stacked fragments in the content view: a picker at index 0 and a
 * search panel at index 1, switched by hiding one and showing the other. A chosen city is stored
 * in AppContent, marked as picked manually, and the activity finishes. When neither a GPS city nor
 * a selected city exists, back is blocked until the picker can supply a located city.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;

public class CitySelecteActivityNew extends PopOutActivity {

    /**
     * If set, finish starts this activity before closing.
     */
    private Class toStartClass;
    private Fragment[] fragments;
    private int currentPosition = 0;
    private boolean mustSelect = false;
    public static final String FLAG_MUSTSELECT = "FLAG_MUSTSELECT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(android.R.id.content);
        // mustSelect is set only when both the GPS city and the current selected city are empty.
        if(Utils.isNull(AppContent.getInstance().getmGspCity()) &&
                Utils.isNull(AppContent.getInstance().getCurrentSelectCity())){
            mustSelect = true;
        }
        fragments = new Fragment[2];
        fragments[0] = getSupportFragmentManager().findFragmentByTag("city_fragment_0");
        fragments[1] = getSupportFragmentManager().findFragmentByTag("city_fragment_1");
        // After recreation, the fragments found by tag are kept, so the pair is not added a second
        // time.
        if (savedInstanceState != null && fragments[0] != null && fragments[1] != null) {
            return;
        }
        fragments[0] = new CitySelecteFragment();
        fragments[1] = new CitySearchFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Both fragments are added and hidden under tags that match the lookups above, and
            // then only the picker is shown.
            ft.add(android.R.id.content, fragments[i], "city_fragment_" + i);
            ft.hide(fragments[i]);
        }
        ft.show(fragments[0]);
        ft.commit();
    }

    public void changeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_up_in_search, R.anim.push_up_out_city, R.anim.push_up_in_search, R.anim.push_up_out_city);
        ft.hide(fragments[0]) ;
        ft.show(fragments[1]) ;
        ft.commit() ;
        ((CitySearchFragment) fragments[1]).startSearchAnimatin();
    }

    public void backFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_up_in_city, R.anim.push_up_out_search, R.anim.push_up_in_city, R.anim.push_up_out_search);
        ft.hide(fragments[1]) ;
        ft.show(fragments[0]) ;
        ft.commit() ;
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void setCurrentCity(String city){
        AppContent.getInstance().setCurrentSelectCity(city);
        // Marking the city as manual follows the store, and finish then runs, starting
        // toStartClass first if it is set.
        AppContent.getInstance().setSelectCityManual();
        finish();
    }

    @Override
    public void finish() {
        if (toStartClass != null) {
            Intent intent = new Intent(this, toStartClass);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if(mustSelect){
            // With mustSelect, leaving by back is allowed only when the picker reports a location;
            // its GPS city is saved through setCurrentCity before the default back handling runs,
            // and otherwise a toast asks the user to choose a city.
            if(((CitySelecteFragment)fragments[0]).isLocated()) {
                setCurrentCity(((CitySelecteFragment)fragments[0]).getGpsCity());
                super.onBackPressed();
            }
            else
                ToastUtils.showToast(this, "请先选择您的城市");
        } else {
            super.onBackPressed();
        }
    }
}
