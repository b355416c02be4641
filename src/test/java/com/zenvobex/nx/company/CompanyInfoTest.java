/*
 * Checks a company's screen as the app reaches it: from an overview status column, through the
 * company list, to the outlets and detail tabs. The helpers open the screen, gather fragments from
 * the top-level and child managers, lay out views as a frame would, and read expected readings
 * from the server data. Tests cover factor grids, the hourly and daily charts, switching factors,
 * which tabs each port type shows, dialling contacts, reusing cells, recreation, and presenters
 * answering after detach.
 */
package com.zenvobex.nx.company;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.MainTabActivity;
import com.zenvobex.nx.commonlibrary.bean.ModelFactor;
import com.zenvobex.nx.commonlibrary.bean.ModelValue;
import com.zenvobex.nx.company.activity.CompanyInfoActivity;
import com.zenvobex.nx.company.activity.CompanyListActivity;
import com.zenvobex.nx.company.adapter.FactorGcAdapter;
import com.zenvobex.nx.company.fragment.CompanyInfoFragment;
import com.zenvobex.nx.company.fragment.GasPortFragment;
import com.zenvobex.nx.company.fragment.PortFragment;
import com.zenvobex.nx.company.fragment.WaterPortFragmnet;
import com.zenvobex.nx.company.presenter.CompanyInfoPresenter;
import com.zenvobex.nx.company.presenter.CompanyListPresenter;
import com.zenvobex.nx.company.presenter.PortPresenter;
import com.zenvobex.nx.company.view.LineView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A company's water and gas outlets with their factor history, and its detail tab. */
public class CompanyInfoTest extends AppTest {

    /** As the app opens it: an overview status column, then a company row. */
    private CompanyInfoActivity open(int column, int row) throws Exception {
        // The overview fragment "tab0" must have shown its SO2 figure before the status column is
        // clicked, so that the column has data behind it.
        signIn();
        MainTabActivity main = start(MainTabActivity.class, null);
        View v = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        waitFor(() -> !text(v, R.id.tv_so2).isEmpty());
        v.findViewById(column).performClick();
        CompanyListActivity list = next(CompanyListActivity.class, main);
        RecyclerView rows = list.findViewById(R.id.rec_companylist);
        // The wait is for more than row children, because getChildAt(row) is null until that many
        // rows are laid out.
        waitFor(() -> rows.getChildCount() > row);
        rows.getChildAt(row).performClick();
        return next(CompanyInfoActivity.class, list);
    }

    private static <T> List<T> fragments(CompanyInfoActivity a, Class<T> c) {
        List<T> found = new ArrayList<>();
        // This searches only the activity's own manager; outlet fragments live one level deeper
        // and are found by ports.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                found.add(c.cast(f));
            }
        }
        return found;
    }

    /** The outlets, which live in their port tab's own manager. */
    private static List<PortFragment> ports(CompanyInfoActivity a) {
        // Each top-level fragment's child manager is searched, one level deep only.
        List<PortFragment> found = new ArrayList<>();
        for (Fragment tab : a.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof PortFragment) {
                    found.add((PortFragment) f);
                }
            }
        }
        return found;
    }

    private static ModelFactor factor(String value, String isStandard, String unit) {
        ModelFactor f = new ModelFactor();
        f.setValue(value);
        f.setIsStandard(isStandard);
        f.setUnit(unit);
        return f;
    }

    /**
     * Reads a child TextView's text as a String; a missing id fails with an exception.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ArrayList<ModelValue> chart(LineView line) {
        // linedata is the line view's private point list, and it stays null until the first answer
        // arrives.
        return ReflectionHelpers.getField(line, "linedata");
    }

    /** Waits for the chart's answer with `size` points. */
    private static void awaitChart(LineView line, int size) throws Exception {
        waitFor(() -> chart(line) != null && chart(line).size() == size);
    }

    /** Lays the factor row out, as a frame would. */
    private static void lay(View row) {
        // The row gets a fixed width of 480 with an unspecified height, so the holders are bound
        // and findViewHolderForAdapterPosition can return them.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
    }

    private static String stored(String port, int factor, String series, int index) {
        // The port is matched by its id. Then the factor by index, then the named series ("d" for
        // daily), then the point. stripTrailingZeros and toPlainString turn 58.60 into "58.6", the
        // way the chart shows values. An unknown port raises an AssertionError carrying its id.
        JsonArray ports = server.data().getAsJsonArray("ports");
        for (int i = 0; i < ports.size(); i++) {
            if (ports.get(i).getAsJsonObject().get("id").getAsString().equals(port)) {
                return ports.get(i).getAsJsonObject().getAsJsonArray("factors").get(factor).getAsJsonObject()
                        .getAsJsonArray(series).get(index).getAsBigDecimal().stripTrailingZeros().toPlainString();
            }
        }
        throw new AssertionError(port);
    }

    @Test
    public void outletsShowFactorsAndHistory() throws Exception {
        CompanyInfoActivity a = open(R.id.layout_cb, 0);
        // The test waits until one outlet has been added and has a view, because the outlets
        // arrive after the company's ports load.
        waitFor(() -> ports(a).size() == 1 && ports(a).get(0).getView() != null);
        View port = ports(a).get(0).getView();
        assertEquals("浔丰印染", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("1号废水排口", text(port, R.id.tv_name));
        // An outlet over the limit reads "超标" and gets a red top bar.
        assertEquals("超标", text(port, R.id.tv_standard));
        assertEquals(Color.parseColor("#F44455"),
                ((ColorDrawable) port.findViewById(R.id.layout_top).getBackground()).getColor());
        GridView grid = port.findViewById(R.id.gv_factor);
        // The grid holds three factors; cell 0 is the COD reading with its unit.
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("化学需氧量 58.6 mg/L", text(cell, R.id.tv_factorname) + " "
                + text(cell, R.id.tv_factorvalue) + " " + text(cell, R.id.tv_factorunit));

        // Hourly COD readings of the last 24 hours, labelled by hour, with the limit 50.
        LineView line = port.findViewById(R.id.lineview);
        // The hourly chart has 24 points, and the last one equals the grid's current value. The
        // labels run from hour 11 to hour 10.
        awaitChart(line, 24);
        assertEquals("58.6", chart(line).get(23).getValue());
        String[] hours = ReflectionHelpers.getField(line, "strs");
        assertEquals("11 10", hours[0] + " " + hours[23]);
        assertEquals("50", ReflectionHelpers.getField(line, "upValue"));

        // The day choice: the daily means of the last 30 days, labelled by day.
        port.findViewById(R.id.cb2).performClick();
        // The daily chart has 30 points labelled from day 19 to day 18. Its first value matches
        // the first daily value stored for factor 0 of port p1.
        awaitChart(line, 30);
        String[] days = ReflectionHelpers.getField(line, "strs");
        assertEquals("19 18", days[0] + " " + days[29]);
        assertEquals(stored("p1", 0, "d", 0), chart(line).get(0).getValue());

        // Another factor reloads the daily chart for it, with its own limit, and is marked as chosen.
        RecyclerView row = port.findViewById(R.id.rec_factor);
        // The row is laid out first so that the holder at position 1 exists to be clicked.
        lay(row);
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The test waits on the limit rather than the size, because both charts hold 30 points and
        // only the limit shows that the new answer has arrived.
        waitFor(() -> "5".equals(ReflectionHelpers.getField(line, "upValue")));
        assertEquals(30, chart(line).size());
        assertEquals(stored("p1", 1, "d", 0), chart(line).get(0).getValue());
        // The row is laid out again so the rebound holder shows the chosen state, with white text.
        lay(row);
        assertEquals(Color.WHITE, ((TextView) row.findViewHolderForAdapterPosition(1).itemView).getCurrentTextColor());

        // "01": the gas tab opens, the water tab is hidden.
        CompanyInfoActivity gas = open(R.id.layout_zc, 0);
        // Opening from the second status column leads to a gas-only company.
        assertEquals(View.GONE, gas.findViewById(R.id.rb_waterport).getVisibility());
        waitFor(() -> ports(gas).size() == 1 && ports(gas).get(0).getView() != null);
        assertEquals(1, fragments(gas, GasPortFragment.class).size());
        assertEquals("1号废气排口 正常", text(ports(gas).get(0).getView(), R.id.tv_name) + " "
                + text(ports(gas).get(0).getView(), R.id.tv_standard));

        // "00": only the detail tab.
        CompanyInfoActivity none = start(CompanyInfoActivity.class, new Intent().putExtra("id", "c2")
                .putExtra("companyname", "恒晟热电").putExtra("porttype", "00"));
        // With port type "00", both outlet tabs are hidden and the manager holds just the detail
        // fragment.
        assertArrayEquals(new int[]{View.GONE, View.GONE}, new int[]{
                none.findViewById(R.id.rb_waterport).getVisibility(), none.findViewById(R.id.rb_gasport).getVisibility()});
        assertEquals(1, none.getSupportFragmentManager().getFragments().size());
        assertEquals(1, fragments(none, CompanyInfoFragment.class).size());
    }

    @Test
    public void detailTabShowsContactsAndDials() throws Exception {
        CompanyInfoActivity a = open(R.id.layout_cb, 0);
        a.findViewById(R.id.rb_detail).performClick();
        View v = fragments(a, CompanyInfoFragment.class).get(0).getView();
        // Before the company has arrived the legal person's row dials nothing.
        v.findViewById(R.id.layout_phonelegal).performClick();
        // Clicking the row before the company has loaded starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        waitFor(() -> !text(v, R.id.tv_nameenv).isEmpty());
        // Once loaded, the environmental contact and the company's classification fields are
        // filled in. The legal person is shown as name(phone).
        assertEquals("陆晓燕 13857201122 环保专员", text(v, R.id.tv_nameenv) + " " + text(v, R.id.tv_phnoeenv)
                + " " + text(v, R.id.tv_roleenv));
        assertEquals("国控 重点排污单位 纺织印染", text(v, R.id.tv_manageLevel) + " "
                + text(v, R.id.tv_companyType) + " " + text(v, R.id.tv_industryType));
        assertEquals("沈国强(13905721101)", text(v, R.id.tv_userLegal));

        v.findViewById(R.id.layout_phoneenv).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://13857201122", dial.getDataString());
    }

    @Test
    public void reusedFactorCellShowsItsOwnColourAndUnit() {
        FactorGcAdapter adapter = new FactorGcAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(factor("58.6", "cb", ""), factor("3.1", "zc", "mg/L"))));
        // Cell 1 is rendered into the view made for cell 0, whose factor is "cb" with an empty
        // unit. The check shows the reused cell resets its text colour and shows its own unit.
        View cell = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals(Color.parseColor("#212121"), ((TextView) cell.findViewById(R.id.tv_factorvalue)).getCurrentTextColor());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_factorunit).getVisibility());
    }

    /** Recreated, the screen has one water tab with one outlet; closed while the gas outlets load, it stays quiet. */
    @Test
    public void recreatedOrClosedScreenKeepsItsOutlets() throws Exception {
        signIn();
        // Port type "11" gives the company both outlet tabs; the controller is kept so the
        // activity can be recreated and destroyed.
        ActivityController<CompanyInfoActivity> c = Robolectric.buildActivity(CompanyInfoActivity.class, new Intent()
                .putExtra("id", "c1").putExtra("companyname", "浔丰印染").putExtra("porttype", "11")).setup();
        waitFor(() -> ports(c.get()).size() == 1);
        c.recreate();
        CompanyInfoActivity a = c.get();
        // After the answers arrive, the recreated screen still has one water tab with one outlet;
        // they are not doubled by the restored fragments.
        answered();
        assertEquals(1, fragments(a, WaterPortFragmnet.class).size());
        assertEquals(1, ports(a).size());

        // An outlet the system rebuilt without its data takes a time choice without a request.
        PortFragment rebuilt = (PortFragment) Fragment.instantiate(a, PortFragment.class.getName());
        // A PortFragment made with no arguments is added to the content container, and the day
        // choice is clicked on it; this must go through without an error.
        a.getSupportFragmentManager().beginTransaction().add(R.id.content, rebuilt).commitNow();
        rebuilt.getView().findViewById(R.id.cb2).performClick();

        a.findViewById(R.id.rb_gasport).performClick();
        // The gas tab is chosen, which starts its outlet requests, and then the activity is torn
        // down before answered() delivers them. The test passes as long as nothing raises.
        c.pause().stop().destroy();
        answered();
    }

    /** Answers that come after the view has left reach nothing. */
    @Test
    public void answersAfterDetachAreDropped() throws Exception {
        signIn();
        CompanyInfoActivity a = start(CompanyInfoActivity.class, new Intent().putExtra("id", "c1")
                .putExtra("companyname", "浔丰印染").putExtra("porttype", "00"));
        CompanyInfoFragment view = fragments(a, CompanyInfoFragment.class).get(0);
        String session = BaseApplication.getInstance().getSessionId();
        // The three presenters share the detail fragment as their view. Each issues one request
        // and is detached straight away, so answered() delivers answers only to detached
        // presenters.
        CompanyInfoPresenter info = new CompanyInfoPresenter(view);
        info.getCompanyInfo("c1", session);
        info.detachView();
        CompanyListPresenter list = new CompanyListPresenter(view);
        list.getCompanyList(" ", "cb", session);
        list.detachView();
        PortPresenter port = new PortPresenter(view);
        port.getPort("p1", "011", "hour", session);
        port.detachView();
        answered();
    }
}
