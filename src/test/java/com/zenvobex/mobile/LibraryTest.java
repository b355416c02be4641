/*
 * Tests shared library calls under Robolectric, with AppTest's stub server already running. The
 * tests cover crash reports and handing the crash on, opening documents through a FileProvider,
 * the storage path, reading and checking server answers, reuse of Retrofit objects per base URL,
 * and JSON lookup by key. The crash test changes the process-wide default handler and puts it back
 * in a finally block, so later tests run with CrashHandler installed again.
 */
package com.zenvobex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvobex.mobile.bean.ModelBase;
import com.zenvobex.mobile.constant.ServerUrl;
import com.zenvobex.mobile.crash.CrashConstant;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonData;
import com.zenvobex.mobile.network.response.ResponseHandler;
import com.zenvobex.mobile.utils.DocTool;
import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.crash.CrashHandler;
import com.zenvobex.nx.water.util.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

/** The library calls that have callers outside the screens. */
public class LibraryTest extends AppTest {

    @Test
    public void crashIsWrittenUnderCrashPathAndHandedOn() throws Exception {
        // The application has already installed CrashHandler as the default when it started. This
        // assert checks that before anything else.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // The collecting lambda is made the default first. The setCrashHanler call after it then
        // remembers the lambda as the handler to forward to, and installs CrashHandler again.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            CrashHandler.getInstance().setCrashHanler(RuntimeEnvironment.getApplication());
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom-7");
            });
            thread.start();
            // A thread only ends after its uncaught-exception handler returns. Once join returns,
            // the report has therefore been written and the exception handed on.
            thread.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("boom-7", handedOn.get(0).getMessage());
        assertTrue(CrashConstant.CRASH_PATH.endsWith("NXMobileCrash"));
        File[] reports = new File(CrashConstant.CRASH_PATH).listFiles();
        // The report is read as UTF-8. The checked text is the first line that printStackTrace
        // writes for the thrown exception.
        String report = new String(Files.readAllBytes(reports[reports.length - 1].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("IllegalStateException: boom-7"));
    }

    @Test
    public void docOpensThroughFileProviderWithItsMimeType() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File doc = new File(activity.getFilesDir(), "report.pdf");
        Files.write(doc.toPath(), new byte[]{1});
        DocTool.openDoc(doc.getPath(), activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        // The content URI must come from the app's FileProvider authority. The mime type is chosen
        // from the file extension.
        assertEquals("com.zenvobex.nx.fileOpenProvider", intent.getData().getAuthority());
        assertEquals("application/pdf", intent.getType());
        // "photo.JPEG" checks that an upper-case extension still maps to image/jpeg.
        String[][] types = {{"sheet.xls", "application/vnd.ms-excel"}, {"slides.ppt", "application/vnd.ms-powerpoint"},
                {"photo.JPEG", "image/jpeg"}};
        for (String[] t : types) {
            File f = new File(activity.getFilesDir(), t[0]);
            Files.write(f.toPath(), new byte[]{1});
            DocTool.openDoc(f.getPath(), activity);
            assertEquals(t[0], t[1], shadowOf(activity).getNextStartedActivity().getType());
        }

        // A path with no file behind it must start no activity at all.
        DocTool.openDoc(new File(activity.getFilesDir(), "gone.png").getPath(), activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sdPathIsNullWithoutStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(DocTool.getSDPath());
    }

    @Test
    public void commonDataReadsRowsAndHandlerRefusesAMessage() {
        // The two answers differ only in message. An empty message is accepted, while "no rights"
        // makes handleResponse return false and show the message as a toast.
        String json = "{\"response\": {\"rows\": [{\"id\": \"1\", \"name\": \"a\"}, {\"id\": \"2\"}], \"message\": \"\"}}";
        CommonData<ModelBase> ok = new Gson().fromJson(json, new TypeToken<CommonData<ModelBase>>() {}.getType());
        assertEquals("a", ((ModelBase) ok.getObject(ModelBase.class)).getName());
        assertEquals("2", ((ModelBase) ok.getList(ModelBase.class).get(1)).getId());
        assertTrue(ResponseHandler.getInstance().handleResponse(Response.success(ok), true));

        CommonData<ModelBase> refused = new Gson().fromJson(json.replace("\"message\": \"\"", "\"message\": \"no rights\""),
                new TypeToken<CommonData<ModelBase>>() {}.getType());
        assertEquals("no rights", refused.getMsg());
        assertFalse(ResponseHandler.getInstance().handleResponse(Response.success(refused), true));
        assertEquals("no rights", toast());
    }

    @Test
    public void retrofitIsKeptForTheSameUrl() {
        // Port 1 is never contacted, because getRetrofit only builds the object. The same URL
        // returns the same instance, and a new URL returns a new one with that base.
        Retrofit a = RetrofitManager.getRetrofit("http://127.0.0.1:1/a/");
        assertSame(a, RetrofitManager.getRetrofit("http://127.0.0.1:1/a/"));
        Retrofit b = RetrofitManager.getRetrofit("http://127.0.0.1:1/b/");
        assertNotSame(a, b);
        assertEquals("http://127.0.0.1:1/b/", b.baseUrl().toString());

        // An empty URL falls back to ServerUrl.BASE_URL, and that result is cached like any other.
        Retrofit base = RetrofitManager.getRetrofit("");
        assertEquals(ServerUrl.BASE_URL, base.baseUrl().toString());
        assertSame(base, RetrofitManager.getRetrofit(""));
    }

    @Test
    public void jsonIsReadUnderTheKeyOrTheUsualOnes() {
        String json = "{\"own\": {\"id\": \"7\"}, \"data\": {\"id\": \"1\"}}";
        // A key reads the object under that key. A null key finds "data", and the array form finds
        // "items" without any key. An unknown key gives null.
        assertEquals("7", StringUtil.<ModelBase>getJSONObjFromString(json, "own", ModelBase.class).getId());
        assertEquals("1", StringUtil.<ModelBase>getJSONObjFromString(json, null, ModelBase.class).getId());
        ModelBase[] items = StringUtil.getJSONObjFromString("{\"items\": [{\"id\": \"3\"}]}", ModelBase[].class);
        assertEquals("3", items[0].getId());
        assertNull(StringUtil.getJSONObjFromString(json, "missing", ModelBase.class));
    }
}
