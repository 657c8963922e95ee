// Stand-in for the Baidu Map SDK's InfoWindow: a popup view anchored at a map point (the stand-in map shows it centered).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }
}
