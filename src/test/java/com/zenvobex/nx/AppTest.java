package com.zenvobex.nx;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.mobile.network.response.CommonResult;
import com.zenvobex.nx.app.MainApplication;
import com.zenvobex.nx.bean.ModelUserInfo;
import com.zenvobex.nx.network.UserInterface;
import com.zenvobex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's screen tests: one server replacement per test JVM, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("nx.server", server.baseUrl());
    }

    /** Signs in as the data file's first user, as LoginActivity keeps it. */
    protected void signIn() throws Exception {
        JsonObject first = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        String password = first.get("password").getAsString();
        CommonResult result = RetrofitManager.getRetrofit().create(UserInterface.class)
                .userLogin(first.get("userName").getAsString(), password).execute().body();
        ModelUserInfo user = (ModelUserInfo) result.getObject(ModelUserInfo.class);
        user.setPassword(password);
        MainApplication.getInstance().setCurrUser(user);
    }

    /** Runs the main looper until cond holds; network answers are posted to it. */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until every request sent so far has had its answer handled. */
    protected static void answered() throws Exception {
        OkHttpClient client = (OkHttpClient) RetrofitManager.getRetrofit().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The screen that `from` started last, which must be c, started with its intent. */
    protected <T extends Activity> T next(Class<T> c, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return start(c, intent);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
