/*
 * Maps an AQI value given as text to Android resource ids for a colour, a level icon and a
 * background. All three methods use the same bands: up to 0, 1–50, 51–100, 101–150, 151–200,
 * 201–300 and above 300. Each method parses the string, walks an if/else chain to pick the band,
 * and keeps a preset default when parsing fails.
 */
package com.zenvobex.nx.aqi.util;

import com.zenvobex.nx.aqi.R;

/**
 * 获取空气质量等级资源
 */

public class UtilAqi {
    /********
     * 空气质量等级0-50   51-100  101-150  151-200  201-300   300以上
     *****************/

    //根据空气质量，获取等级颜色
    public static int getAqiColorRes(String strAqi) {
        int aqi = 0;
        // quality_color_0 is returned both for non-positive values and for text that cannot be
        // parsed.
        int result = R.color.quality_color_0;
        try {
            // Integer.valueOf accepts only whole numbers, so "75.5", "" or null throws, is caught
            // and logged, and the default is kept; "120" falls in the 101–150 band and gives
            // quality_color_3.
            aqi = Integer.valueOf(strAqi);
            if (aqi <= 0)
                result = R.color.quality_color_0;
            else if (aqi > 0 && aqi <= 50)
                result = R.color.quality_color_1;
            else if (aqi > 50 && aqi <= 100)
                result = R.color.quality_color_2;
            else if (aqi > 100 && aqi <= 150)
                result = R.color.quality_color_3;
            else if (aqi > 150 && aqi <= 200)
                result = R.color.quality_color_4;
            else if (aqi > 200 && aqi <= 300)
                result = R.color.quality_color_5;
            else if (aqi > 300)
                result = R.color.quality_color_6;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getAqiLevelRes(String strAqi) {
        int aqi = 0;
        // Zero is not a resource id; non-positive or unparsable input returns 0, so callers must
        // check the result before using it as an image.
        int result = 0;
        try {
            aqi = Integer.valueOf(strAqi);
            if (aqi <= 0)
                result = 0;
            else if (aqi > 0 && aqi <= 50)
                result = R.mipmap.icon_aqi_level_1;
            else if (aqi > 50 && aqi <= 100)
                result = R.mipmap.icon_aqi_level_2;
            else if (aqi > 100 && aqi <= 150)
                result = R.mipmap.icon_aqi_level_3;
            else if (aqi > 150 && aqi <= 200)
                result = R.mipmap.icon_aqi_level_4;
            else if (aqi > 200 && aqi <= 300)
                result = R.mipmap.icon_aqi_level_5;
            else if (aqi > 300)
                result = R.mipmap.icon_aqi_level_6;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getAqiBackgroundRes(String strAqi) {
        int aqi = 0;
        // Non-positive values and parse failures share bg_aqi_level_1 with the 1–50 band, because
        // there is no separate background for them.
        int result = R.mipmap.bg_aqi_level_1;
        try {
            aqi = Integer.valueOf(strAqi);
            if (aqi <= 0)
                result = R.mipmap.bg_aqi_level_1;
            else if (aqi > 0 && aqi <= 50)
                result = R.mipmap.bg_aqi_level_1;
            else if (aqi > 50 && aqi <= 100)
                result = R.mipmap.bg_aqi_level_2;
            else if (aqi > 100 && aqi <= 150)
                result = R.mipmap.bg_aqi_level_3;
            else if (aqi > 150 && aqi <= 200)
                result = R.mipmap.bg_aqi_level_4;
            else if (aqi > 200 && aqi <= 300)
                result = R.mipmap.bg_aqi_level_5;
            else if (aqi > 300)
                result = R.mipmap.bg_aqi_level_6;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }
}
