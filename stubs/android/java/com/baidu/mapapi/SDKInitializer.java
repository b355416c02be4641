// Stand-in for the Baidu map SDK's SDKInitializer: the real one loads the native map engine and
// checks the app key. Here it only keeps the application context (MainApplication calls it once).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
