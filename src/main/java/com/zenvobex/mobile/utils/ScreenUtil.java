package com.zenvobex.mobile.utils;

import android.content.res.Resources;

public class ScreenUtil {
    /** Pixels for the given density-independent pixels. */
    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
