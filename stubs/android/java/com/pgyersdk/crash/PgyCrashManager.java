// Stand-in for the Pgyer SDK's crash reporting (PgyCrashManager): the app registers with the
// reporting service at start; no such service is here, so registering does nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static void register(Context context) {
    }
}
