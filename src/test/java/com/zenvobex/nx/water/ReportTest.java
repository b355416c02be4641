/*
 * Checks the monthly report that ReportActivity shows when opened from the water tab. Its table
 * has a factor header, a column of section names and a ListView of rows. Rows are read only after
 * frame() lets layout run, since ListView children exist only once laid out. The tests switch to
 * the province area type, which renames the report, step through months and past the current one,
 * and detach the presenters before their answers return.
 */
package com.zenvobex.nx.water;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.nx.R;
import com.zenvobex.nx.water.activity.ReportActivity;
import com.zenvobex.nx.water.presenter.GetWaterReportPresenter;
import com.zenvobex.nx.water.presenter.ReportPresenter;

import org.junit.Test;

import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The monthly report opened from the water tab. */
public class ReportTest extends WaterScreens {

    private ReportActivity report(View water) {
        water.findViewById(R.id.water_monthly_report).performClick();
        // Relies on the tab's report button starting ReportActivity from main.
        return next(ReportActivity.class, main);
    }

    /** The texts of a shown table row, once laid out. */
    private static String row(ReportActivity r, int index) {
        // Layout runs first; a row not yet laid out gives "", which lets row() serve as a waitFor
        // condition.
        frame();
        ListView list = r.findViewById(R.id.scroll_list);
        return list.getChildCount() > index ? texts(list.getChildAt(index)) : "";
    }

    @Test
    public void reportShowsTheMonthsTableAndStepsBack() throws Exception {
        View water = waterTab();
        ReportActivity r = report(water);
        // Waiting for row 4 means all five section rows have been shown.
        waitFor(() -> !row(r, 4).isEmpty());
        assertEquals("水质月报 2026年12月", text(r, R.id.tv_title, R.id.tv_month));
        assertEquals("高锰酸盐指数 氨氮 总磷 化学需氧量", texts(r.findViewById(R.id.layout_titletop)));
        assertEquals("青溪大桥 桃源闸 梅山渡口 白鹭塘桥 长湖出口", texts(r.findViewById(R.id.lv_renovation)));
        assertEquals("青溪河 入境 2.9 0.92 0.006 9 Ⅲ类", row(r, 0));
        // A section without values shows a dash in each column, including the class.
        assertEquals("白鹭塘 出境 -- -- -- -- --", row(r, 3));
        assertEquals("长湖 出境 8.5 2.57 0.268 56 劣Ⅴ类", row(r, 4));
        ListView list = r.findViewById(R.id.scroll_list);
        // Row 0's view is passed back as convertView for position 4, so a reused view must be
        // rebound fully to row 4's texts.
        View reused = list.getAdapter().getView(4, list.getAdapter().getView(0, null, list), list);
        assertEquals("长湖 出境 8.5 2.57 0.268 56 劣Ⅴ类", texts(reused));

        chooseAreaType(water, R.id.tv_province);
        // After the province switch, the tab's button text changes to 考核月报; the test waits for
        // that before opening the report.
        waitFor(() -> text(water, R.id.tv_water_report).equals("考核月报"));
        ReportActivity assessment = report(water);
        waitFor(() -> !row(assessment, 1).isEmpty());
        assertEquals("考核月报", text(assessment, R.id.tv_title));
        // In the assessment report, this month label is hidden (GONE).
        assertEquals(View.GONE, assessment.findViewById(R.id.tv_currentmonth_country_section).getVisibility());
        assertEquals("东港桥 白鹭西闸", texts(assessment.findViewById(R.id.lv_renovation)));
        assertEquals("桃源港 入境 1.8 0.37 0.187 7", row(assessment, 0));
    }

    @Test
    public void monthStepsWrapTheYearAndStopAtTheCurrentMonth() throws Exception {
        ReportActivity r = report(waterTab());
        waitFor(() -> !row(r, 0).isEmpty());
        pickMonth(r.findViewById(R.id.tv_month), 2026, 1);
        waitFor(() -> row(r, 0).equals("青溪河 入境 2.4 0.32 0.004 3 Ⅱ类"));
        // Stepping back from January wraps to December of the previous year, as the label shows.
        r.findViewById(R.id.tv_lmonth).performClick();
        assertEquals("2025年12月", text(r, R.id.tv_month));
        waitFor(() -> row(r, 0).equals("青溪河 入境 0.9 0.22 0.009 13 Ⅱ类"));

        // Taken from the real clock, so "one month later" is always a future month.
        YearMonth now = YearMonth.now();
        ListView list = r.findViewById(R.id.scroll_list);
        ListAdapter before = list.getAdapter();
        pickMonth(r.findViewById(R.id.tv_month), now.getYear(), now.getMonthValue());
        // Each loaded month sets a new adapter, so a change in reference means the current month
        // has loaded.
        waitFor(() -> list.getAdapter() != before);
        ListAdapter shown = list.getAdapter();
        r.findViewById(R.id.tv_nmonth).performClick();
        YearMonth next = now.plusMonths(1);
        assertEquals(next.getYear() + "年" + String.format("%02d", next.getMonthValue()) + "月",
                text(r, R.id.tv_month));
        // Stepping past the current month still advances the label, but the toast rejects the
        // month.
        assertEquals("无效的时间!", toast());
        settle();
        // The same adapter instance after settle() shows that no new table was loaded for the
        // rejected month.
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void closedReportLetsItsLateAnswersGo() throws Exception {
        ReportActivity r = report(waterTab());
        String session = BaseApplication.getInstance().getSessionId();
        // Presenters are built directly on the activity so that each request is in flight before
        // detachView runs.
        ReportPresenter report = new ReportPresenter(r);
        report.getReportData("2026", "12", "0", session);
        report.getReportData2("2026", "12", "0", "1", session);
        report.getReportData3("2026", "12", "1", session);
        GetWaterReportPresenter water = new GetWaterReportPresenter(r);
        water.getWaterReport("2026", "12", "0", session);
        report.detachView();
        water.detachView();
        // The answers come back only after every presenter is detached.
        answered();
    }
}
