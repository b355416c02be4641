package com.zenvobex.nx.water;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.MainTabActivity;
import com.zenvobex.nx.water.util.DateDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens the water tab as the app does, and reads what its screens show. */
public abstract class WaterScreens extends AppTest {
    protected MainTabActivity main;

    /** The water tab after sign-in, once the latest month of 县控以上交界断面 has arrived. */
    protected View waterTab() throws Exception {
        signIn();
        main = start(MainTabActivity.class, null);
        main.findViewById(R.id.tab_water).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View v = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        waitFor(() -> text(v, R.id.tv_time).equals("2026-12"));
        return v;
    }

    /** Picks an area type in the water tab's title popup. */
    protected static void chooseAreaType(View v, int item) throws Exception {
        v.findViewById(R.id.tv_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
    }

    /** Opens the month dialog with the view that shows it and confirms that year and month. */
    protected static void pickMonth(View opener, int year, int month) {
        opener.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DateDialog);
        ((NumberPicker) d.findViewById(R.id.np_year)).setValue(year);
        ((NumberPicker) d.findViewById(R.id.np_month)).setValue(month);
        d.findViewById(R.id.tv_date_ok).performClick();
    }

    /** Lets pending layout passes run. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets a wrongly sent request be answered. */
    protected static void settle() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int... ids) {
        return text(a.getWindow().getDecorView(), ids);
    }

    protected static String text(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        }
        return s.toString();
    }

    /** The texts of the shown TextViews in v, trimmed, in order. */
    protected static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().trim();
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    s.append(s.length() > 0 ? " " : "").append(t);
                }
            }
        }
        return s.toString();
    }

    /** What a view draws at 400 x 400 px. */
    protected static ShadowCanvas drawn(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return shadowOf(canvas);
    }
}
