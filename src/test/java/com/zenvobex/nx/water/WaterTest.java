/*
 * Checks the water tab's overview per area type and month, the list of sections whose class rose,
 * and one section's detail screen. Numbers are read as space-joined texts, and charts as the
 * shadow canvas's record of arcs, circles and texts when a view is drawn at 400 × 400. Edge cases
 * are fed by calling requestSuccess on the fragment or activity with Gson-built models. The last
 * test builds each presenter by hand, starts its request, detaches it and then calls answered.
 */
package com.zenvobex.nx.water;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.nx.R;
import com.zenvobex.nx.water.activity.MapActivity;
import com.zenvobex.nx.water.activity.SectionInfoActivity;
import com.zenvobex.nx.water.fragment.SectionListFragment;
import com.zenvobex.nx.water.fragment.WaterFragment;
import com.zenvobex.nx.water.fragment.presenter.WaterPresenter;
import com.zenvobex.nx.water.model.ModelWaterHistoryDto;
import com.zenvobex.nx.water.model.ModelWaterMonitorDetail;
import com.zenvobex.nx.water.model.ModelWaterSituation;
import com.zenvobex.nx.water.presenter.FactorHisDataPresenter;
import com.zenvobex.nx.water.presenter.GetWaterMonitorListPresenter;
import com.zenvobex.nx.water.presenter.WaterDetailPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The water tab, the sections whose class rose, and one section's detail. */
public class WaterTest extends WaterScreens {
    /**
     * The six class counts, in the order the joined strings list them.
     */
    private static final int[] LEVELS = {R.id.tv_num_level_1, R.id.tv_num_level_2, R.id.tv_num_level_3,
            R.id.tv_num_level_4, R.id.tv_num_level_5, R.id.tv_num_level_6};
    /**
     * Order: rose, unchanged, fell, no data.
     */
    private static final int[] TRENDS = {R.id.tv_num_up, R.id.tv_num_normal, R.id.tv_num_down, R.id.tv_num_nodata};

    /** The sweeps of the drawn slices and the drawn texts. */
    private static String pie(View v, int id) {
        // Sweep angles are rounded and come before the drawn texts, so one full slice with labels
        // "2" and "入境断面" reads "360 2 入境断面".
        ShadowCanvas c = drawn(v.findViewById(id));
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < c.getArcPaintHistoryCount(); i++) {
            s.append(Math.round(c.getDrawnArc(i).sweepAngle)).append(' ');
        }
        for (int i = 0; i < c.getTextHistoryCount(); i++) {
            s.append(c.getDrawnTextEvent(i).text).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void overviewShowsClassesTrendsAndPiesPerAreaAndMonth() throws Exception {
        View v = waterTab();
        assertEquals("县控以上交界断面", text(v, R.id.tv_title));
        assertEquals("0 0 3 0 0 1", text(v, LEVELS));
        assertEquals("2 1 1 1", text(v, TRENDS));
        assertEquals("360 2 入境断面", pie(v, R.id.pie_chart_in));
        // Three outgoing sections split equally: 360 / 3 = 120 degrees each.
        assertEquals("120 120 120 3 出境断面", pie(v, R.id.pie_chart_out));
        assertEquals("水质月报", text(v, R.id.tv_water_report));

        chooseAreaType(v, R.id.tv_country);
        // The country counts replace the earlier ones once loaded, so the class row is the wait
        // condition.
        waitFor(() -> text(v, LEVELS).equals("0 1 0 1 0 0"));
        assertEquals("0 1 1 0", text(v, TRENDS));
        // In this area type the incoming pie's layout is hidden, and the outgoing pie is labelled
        // 断面数.
        assertEquals(View.GONE, v.findViewById(R.id.pie_layout).getVisibility());
        assertEquals("180 180 2 断面数", pie(v, R.id.pie_chart_out));

        pickMonth(v.findViewById(R.id.tv_time), 2026, 6);
        waitFor(() -> text(v, R.id.tv_time).equals("2026-06"));
        // Picking another month reloads the counts, and the time label shows the picked month.
        assertEquals("1 1 0 0", text(v, TRENDS));

        YearMonth next = YearMonth.now().plusMonths(1);
        pickMonth(v.findViewById(R.id.tv_time), next.getYear(), next.getMonthValue());
        // A month after the current one is rejected with a toast.
        assertEquals("不能超越当前时间", toast());
        settle();
        // settle() would let any request sent for the rejected month come back; the label must
        // still show the last accepted month.
        assertEquals("2026-06", text(v, R.id.tv_time));

        // An answer without trend counts or incoming sections: dashes, one pie, rows that open nothing.
        ((WaterFragment) main.getSupportFragmentManager().findFragmentByTag("tab2")).requestSuccess(new Gson().fromJson(
                "{publishTime:'2026-06-01 00:00:00',modelLevelNumOut:{totalNum:'2',numLevel2:'2'}}", ModelWaterSituation.class));
        // Missing trend counts are shown as "-" each.
        assertEquals("- - - -", text(v, TRENDS));
        assertEquals("360 2 断面数", pie(v, R.id.pie_chart_out));
        for (int row : new int[]{R.id.rise, R.id.no_change, R.id.down, R.id.no_data}) {
            v.findViewById(row).performClick();
        }
        // None of the four trend rows opens a screen when the answer had no counts.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The list of MapActivity opened from the 上涨 count, once its sections have arrived. */
    private MapActivity risenList() throws Exception {
        View v = waterTab();
        v.findViewById(R.id.rise).performClick();
        MapActivity map = next(MapActivity.class, main);
        // The grid has an adapter before its data arrives, so a positive count marks the sections
        // as loaded.
        waitFor(() -> grid(map).getAdapter().getCount() > 0);
        return map;
    }

    /** The section list fragment's view: the fragment tag's id replaces the root's own. */
    private static GridView grid(MapActivity map) {
        // findFragmentById with the fragment_list id returns the list fragment, and its root view
        // is the GridView.
        return (GridView) map.getSupportFragmentManager().findFragmentById(R.id.fragment_list).getView();
    }

    @Test
    public void risenCountListsTheSectionsWhoseClassRose() throws Exception {
        MapActivity map = risenList();
        GridView grid = grid(map);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            ImageView icon = row.findViewById(R.id.section_standard);
            // Each row is reduced to its texts plus the resource id of its class icon.
            rows.add(texts(row) + " " + shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Only the two sections whose class rose are listed, each with its own class icon.
        assertEquals("[青溪大桥 清溪镇 " + R.mipmap.list_third + ", 长湖出口 梅山镇 " + R.mipmap.list_six + "]",
                rows.toString());
        assertEquals("断面列表", text(map, R.id.tv_title));
        assertTrue(grid.isShown());

        // The right icon toggles the list fragment against the map fragment and changes the title
        // to match.
        map.findViewById(R.id.iv_right).performClick();
        waitFor(() -> true);
        assertEquals("断面地图", text(map, R.id.tv_title));
        assertFalse(grid.isShown());
        assertFalse(map.getSupportFragmentManager().findFragmentById(R.id.fragment_map).isHidden());

        map.findViewById(R.id.iv_right).performClick();
        waitFor(() -> true);
        assertEquals("断面列表", text(map, R.id.tv_title));
        assertTrue(grid.isShown());
    }

    private static String row(RecyclerView list, int position) {
        // A fresh holder is bound at each call, so rows can be read whatever the RecyclerView has
        // laid out.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, position);
        return texts(h.itemView);
    }

    /** The y of each point of the history chart. */
    private static List<Float> points(View chart) {
        // Each point is drawn as a circle; its centre y shows the value's height on the chart.
        ShadowCanvas c = drawn(chart);
        List<Float> ys = new ArrayList<>();
        for (int i = 0; i < c.getCirclePaintHistoryCount(); i++) {
            ys.add(c.getDrawnCircle(i).centerY);
        }
        return ys;
    }

    @Test
    public void sectionDetailShowsClassTrendValuesAndFactorHistory() throws Exception {
        MapActivity map = risenList();
        GridView grid = grid(map);
        // An item click with no view at position 0 still reaches the grid's listener, which opens
        // that section.
        grid.performItemClick(null, 0, 0);
        SectionInfoActivity info = next(SectionInfoActivity.class, map);
        View chart = info.findViewById(R.id.waterLineView);
        // Points appear only once the history answer is drawn.
        waitFor(() -> !points(chart).isEmpty());

        assertEquals("青溪大桥", text(info, R.id.tv_title));
        // The class and trend icons are checked by resource id.
        assertEquals(R.mipmap.level3, shadowOf(((ImageView) info.findViewById(R.id.img_watersort)).getDrawable())
                .getCreatedFromResId());
        assertEquals(R.mipmap.rise, shadowOf(((ImageView) info.findViewById(R.id.img_watertrend)).getDrawable())
                .getCreatedFromResId());
        RecyclerView factors = info.findViewById(R.id.rec_factor);
        assertEquals("高锰酸盐指数 氨氮 总磷 化学需氧量",
                row(factors, 0) + " " + row(factors, 1) + " " + row(factors, 2) + " " + row(factors, 3));
        RecyclerView values = info.findViewById(R.id.rec_sectioninfo);
        assertEquals(4, values.getAdapter().getItemCount());
        // Each value row shows the factor with its unit and then two values.
        assertEquals("高锰酸盐指数(mg/L) 2.9 2.6", row(values, 0));
        assertEquals("氨氮(mg/L) 0.92 0.24", row(values, 1));
        String labels = "";
        ShadowCanvas c = drawn(chart);
        for (int i = 0; i < c.getTextHistoryCount(); i++) {
            labels += c.getDrawnTextEvent(i).text + " ";
        }
        // The month labels recorded when the history chart is drawn.
        assertEquals("1月 3月 5月 7月 9月 11月 12月", labels.trim());

        List<Float> first = points(chart);
        RecyclerView.ViewHolder h = factors.getAdapter().createViewHolder(factors, 0);
        factors.getAdapter().bindViewHolder(h, 1);
        h.itemView.performClick();
        // Tapping the second factor reloads the history, so the points differ from the first
        // factor's.
        waitFor(() -> !points(chart).equals(first));

        // Class Ⅰ has its own icon; a history with one class limit is still drawn.
        info.requestSuccess(new Gson().fromJson("{level:'1'}", ModelWaterMonitorDetail.class));
        assertEquals(R.mipmap.first_level, shadowOf(((ImageView) info.findViewById(R.id.img_watersort)).getDrawable())
                .getCreatedFromResId());
        info.requestSuccess(new Gson().fromJson("{datas:[{time:'2026-11',value:'1'},{time:'2026-12',value:'3'}],"
                + "coordinates:[{max:'4'}]}", ModelWaterHistoryDto.class));
        // Two data points with a single limit still give four drawn circles.
        assertEquals(4, points(chart).size());
    }

    @Test
    public void closedScreensLetTheirLateAnswersGo() throws Exception {
        MapActivity map = risenList();
        grid(map).performItemClick(null, 0, 0);
        SectionInfoActivity info = next(SectionInfoActivity.class, map);
        String session = BaseApplication.getInstance().getSessionId();
        // Each presenter wraps the screen that asked for it, so detaching it cuts the link to a
        // screen that is still open.
        WaterPresenter water = new WaterPresenter((WaterFragment) main.getSupportFragmentManager().findFragmentByTag("tab2"));
        water.getWaterSituation("1", session, "");
        GetWaterMonitorListPresenter list = new GetWaterMonitorListPresenter(
                (SectionListFragment) map.getSupportFragmentManager().findFragmentById(R.id.fragment_list));
        list.getWaterList("1", "1", "", session, "2026-12");
        WaterDetailPresenter detail = new WaterDetailPresenter(info);
        detail.getWaterDetail("w1", session, "2026-12");
        FactorHisDataPresenter history = new FactorHisDataPresenter(info);
        history.getHisData("w1", "w01", "", session);
        water.detachView();
        list.detachView();
        detail.detachView();
        history.detachView();
        // All four answers arrive after their presenters have been detached.
        answered();
    }
}
