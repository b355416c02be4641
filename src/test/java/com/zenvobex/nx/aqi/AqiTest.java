/*
 * Checks the air quality tab end to end: the current index with its level images, the pollutant
 * bars, and the history chart as factors are switched. It also pulls to refresh, and checks that
 * the legend and chart views draw relative to their own top. text, last and drag are small readers
 * and input helpers that the main test uses to compare screen state with strings and to simulate a
 * pull.
 */
package com.zenvobex.nx.aqi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvobex.mobile.utils.ScreenUtil;
import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.MainTabActivity;
import com.zenvobex.nx.aqi.bean.ModelAqiHistoryDto;
import com.zenvobex.nx.aqi.fragment.HistroyDataLineFragment;
import com.zenvobex.nx.aqi.view.line.AQIHistoryLineView;
import com.zenvobex.nx.aqi.view.line.AQILevelColorView;
import com.zenvobex.nx.commonlibrary.bean.ModelValue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The air quality tab. */
public class AqiTest extends AppTest {

    /**
     * Reads a child TextView's text, so a missing id or a non-text view fails with an exception.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** "time=value" of the chart's last point and the number of points. */
    private static String last(AQIHistoryLineView chart) {
        List<ModelValue> d = chart.getmDatas();
        if (d == null || d.isEmpty()) {
            return "";
        }
        ModelValue m = d.get(d.size() - 1);
        return d.size() + " " + m.getTime() + "=" + m.getValue();
    }

    /**
     * Each event uses the current uptime for both its down and event time, at x = 100. Only the
     * action and y change between the calls that make up a drag.
     */
    private static void drag(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    @Test
    public void tabShowsAqiPollutantsAndHistory() throws Exception {
        signIn();
        MainTabActivity main = start(MainTabActivity.class, null);
        main.findViewById(R.id.tab_aqi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View v = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        AQIHistoryLineView chart = v.findViewById(R.id.historyLine_view);
        // The wait needs both the index text and the chart, because they load separately.
        waitFor(() -> !text(v, R.id.tv_aqi).isEmpty() && !last(chart).isEmpty());

        assertEquals("空气质量", text(v, R.id.tv_title));
        assertEquals("市环境监测站 2026-12-18 10:00", text(v, R.id.tv_publish_time));
        assertEquals("82", text(v, R.id.tv_aqi));
        assertEquals("首要污染物：PM2.5", text(v, R.id.tv_pollutant));
        // An index of 82 selects the level-2 icon and the level-2 background.
        assertEquals(R.mipmap.icon_aqi_level_2,
                shadowOf(((ImageView) v.findViewById(R.id.iv_aqi)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.bg_aqi_level_2,
                shadowOf(v.findViewById(R.id.layout_aqi_info).getBackground()).getCreatedFromResId());

        RecyclerView factors = v.findViewById(R.id.recycler_factor);
        List<String> bars = new ArrayList<>();
        // A view holder is created and bound for every position, which bypasses layout, so even
        // rows that are off screen are read. The bar weight times 500, rounded, is printed, so a
        // weight of 0.164 reads as 82.
        for (int i = 0; i < factors.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = factors.getAdapter().createViewHolder(factors, 0);
            factors.getAdapter().bindViewHolder(h, i);
            float weight = ((LinearLayout.LayoutParams) h.itemView.findViewById(R.id.view_percent_value)
                    .getLayoutParams()).weight;
            bars.add(text(h.itemView, R.id.tv_name) + " " + text(h.itemView, R.id.tv_value) + " "
                    + Math.round(weight * 500));
        }
        assertEquals("[PM2.5 60 82, PM10 87 69, O3 52 17, CO 1 10, SO2 14 5, NO2 51 26]", bars.toString());
        // The chart holds 24 points, running hourly from 11:00 to 10:00, and its last value is the
        // current index.
        assertEquals("24 10:00=82", last(chart));
        assertEquals("11:00=58", chart.getmDatas().get(0).getTime() + "=" + chart.getmDatas().get(0).getValue());

        TextView pm25 = v.findViewById(R.id.tv_factor_pm25);
        // Choosing PM2.5 reloads the chart with that factor's history, which ends at its current
        // reading of 60. The chosen and unchosen buttons swap backgrounds.
        pm25.performClick();
        waitFor(() -> last(chart).equals("24 10:00=60"));
        assertEquals(R.drawable.factor_history_shape_03, shadowOf(pm25.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.factor_history_shape_ee,
                shadowOf(v.findViewById(R.id.tv_factor_aqi).getBackground()).getCreatedFromResId());
        // A factor whose history comes back empty shows no other factor's curve.
        HistroyDataLineFragment history = ReflectionHelpers.getField(
                main.getSupportFragmentManager().findFragmentByTag("tab3"), "historyFragment");
        // An empty answer is handed straight to the history fragment, and the chart must end up
        // with no points at all.
        history.requestSuccess(new Gson().fromJson("{\"datas\":[]}", ModelAqiHistoryDto.class));
        assertEquals("", last(chart));

        // Pull the list down far enough to refresh; both parts load again and the spinner stops.
        ((TextView) v.findViewById(R.id.tv_aqi)).setText("");
        // Blanking both the index text and the chart makes the later wait prove that both parts
        // really loaded again.
        chart.setmDatas(null);
        SwipeRefreshLayout swipe = v.findViewById(R.id.swipeLayout);
        // Out of touch mode the chart's fullScroll focuses it and scrolls the page down; go back to the top.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // Each child of the swipe layout is scrolled back to 0, because the layout only starts
            // a pull when its content is at the top.
            swipe.getChildAt(i).scrollTo(0, 0);
        }
        // Down at y = 10, then a short move and a long move to 600, then release at 600; the pull
        // ends 590 pixels below where it started.
        drag(swipe, MotionEvent.ACTION_DOWN, 10);
        drag(swipe, MotionEvent.ACTION_MOVE, 60);
        drag(swipe, MotionEvent.ACTION_MOVE, 600);
        drag(swipe, MotionEvent.ACTION_UP, 600);
        assertTrue(swipe.isRefreshing());
        // Robolectric draws no frames, so end the spinner's move into place as a frame would.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof ImageView) {
                end.invoke(swipe.getChildAt(i));
            }
        }
        waitFor(() -> !swipe.isRefreshing() && text(v, R.id.tv_aqi).equals("82") && !last(chart).isEmpty());
        // After the refresh the chart still shows PM2.5, so the chosen factor survives a reload.
        assertEquals("24 10:00=60", last(chart));
    }

    /** Below another view, the legend's top band and the chart's top row start 10dp from the view's own top. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void legendAndChartDrawInTheirOwnBounds() {
        // A 300-pixel spacer puts the legend's top at y = 300 and the chart's at y = 700. Each
        // view is then drawn alone into a 300×400 bitmap, so a band drawn at parent coordinates
        // would fall outside the pixel that is read.
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(new View(context), 300, 300);
        View legend = new AQILevelColorView(context), chart = new AQIHistoryLineView(context);
        column.addView(legend, 300, 400);
        column.addView(chart, 300, 400);
        column.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        column.layout(0, 0, 300, 1100);
        // The row checked is one pixel below the 10dp margin, so it lies inside the band that is
        // expected to start there.
        int y = ScreenUtil.dip2px(10) + 1;
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        legend.draw(new Canvas(bitmap));
        assertEquals(0xff990000, bitmap.getPixel(299, y));
        // The bitmap is cleared to transparent between draws, so the chart check cannot see the
        // legend's pixels.
        bitmap.eraseColor(0);
        chart.draw(new Canvas(bitmap));
        assertEquals(0xfff2f2f2, bitmap.getPixel(1, y));
    }
}
