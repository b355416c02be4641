/*
 * Converts dp to whole pixels with the system density (dpi / 160), rounding to nearest, so 10dp at
 * 480dpi gives 30.
 */
package com.zenvobex.nx.water.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class CommonUtils {
    public static int dp2px(float dp)
    {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float density = dm.densityDpi / 160f;
        return (int)(dp * density + 0.5f);
    }
}
