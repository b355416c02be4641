/*
 * Records each uncaught exception in a report file, then passes it to whichever default handler
 * was installed before. getInstance hands out one shared object, and setCrashHanler must be called
 * before any crash: it stores the Context used for the package line and installs this object as
 * the default while remembering the previous handler. uncaughtException first writes the report
 * through saveReport, when saving is switched on, and then forwards the exception.
 */
package com.zenvobex.nx.crash;

import android.content.Context;
import android.os.Build;

import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.crash.CrashConstant;
import com.zenvobex.nx.constant.Constant;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception as a report file under CrashConstant.CRASH_PATH (when
 * CrashConstant.SAVE), then hands it on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * If this object is already the default, the previous handler is left as it was. Without that
     * check, a second call would store this object as its own previous handler, and forwarding
     * would then call itself without end. The Context is replaced on every call.
     */
    public void setCrashHanler(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (CrashConstant.SAVE) {
            try {
                saveReport(thread, ex);
            } catch (Exception ignored) {
                // the report is lost; the crash still goes on below
            }
        }
        // When nothing was installed before, the thread ends after the report with no further
        // handling.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /** Writes the report and returns its file. */
    File saveReport(Thread thread, Throwable ex) throws Exception {
        File dir = new File(CrashConstant.CRASH_PATH);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        // The name ends with the current milliseconds modulo 1000, a number from 0 to 999, so two
        // crashes in the same second usually get different files.
        File file = new File(dir, Constant.APP_NAME + "-crash-" + time + "-" + System.currentTimeMillis() % 1000 + ".log");
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        try (FileWriter out = new FileWriter(file)) {
            out.write("time: " + time + "\n");
            out.write("app: " + Constant.APP_NAME + " " + BaseApplication.mVersionName + "\n");
            // The package line is empty when setCrashHanler was never given a Context.
            out.write("package: " + (context == null ? "" : context.getPackageName()) + "\n");
            out.write("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n");
            out.write("thread: " + thread.getName() + "\n\n");
            out.write(trace.toString());
        }
        return file;
    }
}
