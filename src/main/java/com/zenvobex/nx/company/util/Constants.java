/*
 * Holds app-wide constants: the file name of the Baidu map custom style and the working directory
 * on external storage.
 */
package com.zenvobex.nx.company.util;

import android.os.Environment;

public class Constants {
    /**百度地图个性化的样式文件名称*/
    public final static String BAIDU_MAP_NAME = "custom_config_roadcolor.txt";
    public static String FILE_DIR = Environment.getExternalStorageDirectory().getPath()+"/FpiWMS/";
}
