/*
 * Saves the app's screens as PNG files by driving the real launch flow against the stub server.
 * The steps depend on each other in order: the login screen must finish before next can pick up
 * the MainTabActivity it started, and every click is followed by settle so that answers from the
 * server are handled before save draws the window.
 */
package com.zenvobex.nx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenvobex.nx.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric against the stub server: opens the launcher screen, signs in as the data
 * file's first user by typing and tapping, then shows each main tab and saves it as target/screens/*.png.
 * Run: mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        JsonObject user = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is read from the package manager rather than named, so the run
        // follows whichever activity the manifest declares as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity login = Robolectric.buildActivity(launcher, launch).setup().get();

        EditText name = login.findViewById(R.id.edit_use), password = login.findViewById(R.id.edit_password);
        name.setText(user.get("userName").getAsString());
        password.setText(user.get("password").getAsString());
        settle();
        save(login, "0-login");
        login.findViewById(R.id.button).performClick();
        // The login screen finishing is the sign that sign-in succeeded. The wait fails after 10 s
        // otherwise.
        waitFor(login::isFinishing);

        // next fails if the screen login started is not MainTabActivity.
        MainTabActivity main = next(MainTabActivity.class, login);
        // tabs and names pair up by index. Files are numbered 1 to 5, after the login image
        // "0-login".
        int[] tabs = {R.id.tab_company, R.id.tab_gis, R.id.tab_water, R.id.tab_aqi, R.id.tab_alarm};
        String[] names = {"company", "gis", "water", "aqi", "alarm"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            save(main, (i + 1) + "-" + names[i]);
        }
    }

    /** Lets the screen's requests come back and its views lay out. */
    private static void settle() throws InterruptedException {
        // Fifteen rounds of 100 ms, about 1.5 s in all, give background requests time to answer.
        // Each idle then runs the callbacks posted to the main looper.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project folder when the test
        // runs under Maven.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
