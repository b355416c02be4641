/*
 * Checks the first tab of the main screen, the CompanySituationFragment tagged "tab0": its status
 * counts and emission totals, an area switch through the title popup, and the screens its tiles
 * open. The fragment is kept in a field so that the @After method can unregister it from the
 * process-wide default EventBus and drop sticky events. A sticky EModel posted by an area switch
 * would otherwise still be on the bus when the next test starts. Edge cases are fed by calling
 * requestSuccess directly with DTOs built by Gson from short JSON.
 */
package com.zenvobex.nx.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.MainTabActivity;
import com.zenvobex.nx.commonlibrary.bean.EModel;
import com.zenvobex.nx.company.activity.CompanyInfoActivity;
import com.zenvobex.nx.company.activity.CompanyListActivity;
import com.zenvobex.nx.company.activity.FactorOrderActivity;
import com.zenvobex.nx.company.adapter.CompanyListAdapter;
import com.zenvobex.nx.company.fragment.CompanySituationFragment;
import com.zenvobex.nx.company.model.ModelCompanySituationDto;
import com.zenvobex.nx.company.view.CityAreaStandardView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The company overview tab, the companies of one status, and the emission ranking. */
public class CompanyOverviewTest extends AppTest {
    private CompanySituationFragment overview;

    @After
    public void leaveEventBus() {
        // The isRegistered check means unregister is only called on a subscriber the bus actually
        // holds.
        if (overview != null && EventBus.getDefault().isRegistered(overview)) {
            EventBus.getDefault().unregister(overview);
        }
        // Sticky events outlive a test on the default bus, so the SwitchCompanyArea event posted
        // by an area switch is cleared here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The first tab of the main screen after sign-in, once its figures for 南浔区 have arrived. */
    private View overview() throws Exception {
        signIn();
        MainTabActivity main = start(MainTabActivity.class, null);
        // The cast assumes MainTabActivity adds the first tab under the tag "tab0"; any other
        // fragment there makes it throw.
        overview = (CompanySituationFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        View v = overview.getView();
        // The SO2 total stays empty until the overview answer has been shown, so a non-empty text
        // marks the figures as loaded.
        waitFor(() -> !text(v, R.id.tv_so2).isEmpty());
        return v;
    }

    /**
     * Joins the text of each id in order with single spaces, e.g. views showing "3", "2", "1" give
     * "3 2 1"; an id that is missing or not a TextView throws.
     */
    private static String text(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        }
        return s.toString();
    }

    /**
     * The order of the ids fixes the order of the numbers in the joined strings the assertions
     * compare.
     */
    private static final int[] COUNTS = {R.id.tv_zcnum, R.id.tv_cbnum, R.id.tv_yjnum, R.id.tv_ycnum, R.id.tv_dxnum};
    private static final int[] TOTALS = {R.id.tv_so2, R.id.tv_no, R.id.tv_smoke, R.id.tv_cod, R.id.tv_nhn, R.id.tv_water};

    @Test
    public void overviewShowsAreaFiguresAndSwitchesArea() throws Exception {
        View v = overview();
        assertEquals("3 2 1 1 1", text(v, COUNTS));
        assertEquals("48.3 68.6 23.4 89.2 6.8 131", text(v, TOTALS));
        assertEquals("2026废气排放总量", text(v, R.id.tv_gasyear));

        v.findViewById(R.id.tv_title).performClick();
        // The area popup belongs to the application, not the view tree, so it is reached through
        // the shadow's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_country).performClick();
        // The reload after the switch arrives later, so the test waits until the SO2 total reads
        // the new area's value.
        waitFor(() -> text(v, R.id.tv_so2).equals("42.5"));
        assertEquals("国控", text(v, R.id.tv_title));
        assertEquals("1 1 0 0 0", text(v, COUNTS));
        assertEquals("42.5 61.3 12.1 25.5 1.8 36", text(v, TOTALS));
        // The sticky copy of the last posted EModel shows what the switch told other subscribers:
        // its type and its data.
        EModel posted = EventBus.getDefault().getStickyEvent(EModel.class);
        assertEquals("SwitchCompanyArea 国控", posted.getType() + " " + posted.getData());

        v.findViewById(R.id.layout_yj).performClick();
        // No intent recorded means a click on this tile opened no screen.
        assertNull(shadowOf(overview.getActivity()).getNextStartedActivity());

        // An empty normal count still lets the other counts through.
        overview.requestSuccess(new Gson().fromJson("{modelSituationOverall:{normal:'',exceed:'2'},"
                + "modelSituationGas:{},modelSituationWater:{}}", ModelCompanySituationDto.class));
        // The exceed count still reads "2" even though the normal count arrived empty.
        assertEquals("2", text(v, R.id.tv_cbnum));
    }

    @Test
    public void exceedColumnListsExceedingCompanies() throws Exception {
        View v = overview();
        v.findViewById(R.id.layout_cb).performClick();
        CompanyListActivity list = next(CompanyListActivity.class, overview.getActivity());
        RecyclerView rows = list.findViewById(R.id.rec_companylist);
        // Rows are laid out only after the list answer arrives, so a first child marks the data as
        // shown.
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("超标企业", text(list.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("浔丰印染 废水排口:1个 废气排口:1个", text(rows.getChildAt(0), R.id.tv_name, R.id.tv_port1, R.id.tv_port2));
        assertEquals("双林纺织 废水排口:1个", text(rows.getChildAt(1), R.id.tv_name, R.id.tv_port1));
        // The second company has no gas port, so its second port label is made INVISIBLE, keeping
        // its space, rather than GONE.
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.tv_port2).getVisibility());
        // The list handed over once more keeps its rows.
        ((CompanyListAdapter) rows.getAdapter()).setList(ReflectionHelpers.getField(list, "datas"));
        // Giving the adapter its own list again still leaves both rows.
        assertEquals(2, rows.getAdapter().getItemCount());

        rows.getChildAt(0).performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), info.getComponent().getClassName());
        // The extras are joined so that one assertion checks id, name, port type and the status
        // label the list was opened with.
        assertEquals("c1 浔丰印染 11 超标", info.getStringExtra("id") + " " + info.getStringExtra("companyname")
                + " " + info.getStringExtra("porttype") + " " + info.getStringExtra("model"));
    }

    @Test
    public void so2TileOpensRanking() throws Exception {
        View v = overview();
        v.findViewById(R.id.layout_so2).performClick();
        FactorOrderActivity rank = next(FactorOrderActivity.class, overview.getActivity());
        CityAreaStandardView chart = rank.findViewById(R.id.view_child_city);
        // resultDbs is filled only when the ranking data has reached the chart.
        waitFor(() -> ReflectionHelpers.getField(chart, "resultDbs") != null);
        assertEquals("企业SO2排放比例排名", text(rank.getWindow().getDecorView(), R.id.tv_title));
        // 菱湖建材 (SO2 5.8 of 48.3) is last; 旧馆木业 emits none and is left out.
        assertArrayEquals(new Double[]{62.32, 25.67, 12.01}, ReflectionHelpers.getField(chart, "resultDbs"));
        // Each share is a company's SO2 over the area total in percent, rounded to two places: 5.8
        // / 48.3 × 100 = 12.008, so 12.01.
        String[] names = ReflectionHelpers.getField(chart, "mContent");
        assertArrayEquals(new String[]{"恒晟热电", "浔丰印染", "菱湖建材"}, names);
    }
}
