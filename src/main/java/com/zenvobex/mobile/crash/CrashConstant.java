package com.zenvobex.mobile.crash;

import android.os.Environment;

public class CrashConstant {
    /** Whether crash reports are written to files. */
    public static boolean SAVE = false;
    /** Root folder of the crash folder, ending with "/". */
    public static String CRASH_ROOT = Environment.getExternalStorageDirectory().getPath() + "/";
    public static String CRASH_DIR = "Crash";
    public static String CRASH_PATH = CRASH_ROOT + CRASH_DIR;
}
