// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon. Here it names the drawable
// resource that MapView shows in the marker's view.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
