/*
 * Exercises the alarms tab and a company's alarm page by clicking through the real screens, then
 * waiting until the shown rows read as expected. alarmTab signs in, opens the main screen and
 * returns the alarm fragment; two tests start from it. rows flattens the laid-out rows into one
 * string, so each check compares a single line of text. The first test covers sorting, search and
 * the time filter, and the second covers paging and pull-to-refresh. The third issues presenter
 * requests and detaches before they are answered.
 */
package com.zenvobex.nx.alarm;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.AlarmPortActivity;
import com.zenvobex.nx.activity.MainTabActivity;
import com.zenvobex.nx.fragment.AlarmCompanyFragmet;
import com.zenvobex.nx.network.AlarmPresenter;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The alarms tab (filter, sort, search) and a company's alarms page (paging, refresh). */
public class AlarmTest extends AppTest {

    /** The fifth tab of the main screen after sign-in. */
    private AlarmCompanyFragmet alarmTab() throws Exception {
        // Sign-in comes before the main screen starts, and the main looper is idled after the
        // click so that the posted fragment transaction has run before the fragment is looked up
        // by tag.
        signIn();
        MainTabActivity main = start(MainTabActivity.class, null);
        main.findViewById(R.id.tab_alarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The alarm tab is registered under "tab4"; the cast fails if a different fragment holds
        // that tag.
        return (AlarmCompanyFragmet) main.getSupportFragmentManager().findFragmentByTag("tab4");
    }

    /** The shown rows, the given text views of each joined by spaces, rows by "|". */
    private static String rows(RecyclerView rv, int... ids) {
        // Only children that are currently laid out are read, not every adapter item, so a check
        // can see only rows that are on screen. With tv_name and tv_num, two rows read "A 1|B 2".
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(i > 0 ? "|" : "");
            for (int j = 0; j < ids.length; j++) {
                s.append(j > 0 ? " " : "").append(((TextView) rv.getChildAt(i).findViewById(ids[j])).getText());
            }
        }
        return s.toString();
    }

    @Test
    public void tabListsCompaniesWithAlarms() throws Exception {
        AlarmCompanyFragmet tab = alarmTab();
        View v = tab.getView();
        RecyclerView rv = v.findViewById(R.id.recyclerView);
        // The first load shows three companies, each with its name, alarm count and latest alarm
        // time.
        waitFor(() -> rows(rv, R.id.tv_name, R.id.tv_num, R.id.tv_time).equals("浔丰印染 53 2026-12-18 08:20:00"
                + "|恒晟热电 3 2026-12-18 09:50:00|双林纺织 2 2026-12-18 09:00:00"));

        // Sorting by count orders the rows by ascending count (2, 3, 53). Sorting by time then
        // orders them newest first (09:50, 09:00, 08:20).
        v.findViewById(R.id.layout_sort_num).performClick();
        waitFor(() -> rows(rv, R.id.tv_name).equals("双林纺织|恒晟热电|浔丰印染"));
        v.findViewById(R.id.layout_sort_time).performClick();
        waitFor(() -> rows(rv, R.id.tv_name).equals("恒晟热电|双林纺织|浔丰印染"));

        // Typing "双林" keeps only the one name that contains it. Closing the search brings back all
        // three rows in the time order, so the chosen sort survives the search.
        v.findViewById(R.id.iv_search).performClick();
        ((EditText) v.findViewById(R.id.et_search)).setText("双林");
        waitFor(() -> rows(rv, R.id.tv_name).equals("双林纺织"));
        v.findViewById(R.id.iv_close).performClick();
        waitFor(() -> rows(rv, R.id.tv_name).equals("恒晟热电|双林纺织|浔丰印染"));

        // The filter opens a dialog fragment tagged "actionSheet" in the tab's child manager, and
        // the idle lets it attach. The option is found by its text in the dialog's decor view.
        v.findViewById(R.id.layout_filter_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("actionSheet");
        ArrayList<View> found = new ArrayList<>();
        sheet.getDialog().getWindow().getDecorView().findViewsWithText(found, "过去一年", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals("过去一年", ((TextView) v.findViewById(R.id.tv_time_filter)).getText().toString());
        // The one-year range brings in two more companies and higher counts, for example 53
        // becomes 54 for 浔丰印染.
        waitFor(() -> rows(rv, R.id.tv_name, R.id.tv_num).equals("恒晟热电 4|双林纺织 2|浔丰印染 54|练市化工 2|菱湖建材 1"));
    }

    @Test
    public void companyPageListsPagesAndRefreshes() throws Exception {
        AlarmCompanyFragmet tab = alarmTab();
        RecyclerView companies = tab.getView().findViewById(R.id.recyclerView);
        // The click must wait for the three rows, because getChildAt(0) returns null before the
        // list is laid out.
        waitFor(() -> companies.getChildCount() == 3);
        companies.getChildAt(0).performClick();
        // Clicking a company row starts the page for that company, and the page title carries the
        // company name.
        AlarmPortActivity page = next(AlarmPortActivity.class, tab.getActivity());
        assertEquals("浔丰印染", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // The first page holds 50 alarms. The wait also needs laid-out children, because rows
        // reads only those.
        waitFor(() -> rv.getAdapter().getItemCount() == 50 && rv.getChildCount() > 0);
        int[] ids = {R.id.tv_name, R.id.tv_factor, R.id.tv_value, R.id.tv_stand, R.id.tv_time};
        assertEquals("1号废水排口 化学需氧量 50.4 mg/L (标：50 mg/L) 2026-12-18 08:20:00",
                rows(rv, ids).split("\\|")[0]);

        // Scroll callbacks that find the bottom again while page 2 is on its way do not ask for it again.
        rv.scrollBy(0, 100000);
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 1);
        // The wait accepts 53 or more and answered() then lets every outstanding answer land. The
        // exact 53 (50 plus 3 from page 2) proves the repeated bottom hits did not fetch page 2
        // twice.
        waitFor(() -> rv.getAdapter().getItemCount() >= 53);
        answered();
        assertEquals(53, rv.getAdapter().getItemCount());
        // Scrolling to index 52 lays out the last row, so its text ends the rows string.
        rv.scrollToPosition(52);
        waitFor(() -> rows(rv, ids).endsWith("|1号废水排口 化学需氧量 67.5 mg/L (标：50 mg/L) 2026-12-17 15:00:00"));

        // Back at the top, a pull (the listener the layout calls when released) starts again from page 1.
        rv.scrollToPosition(0);
        // Idling after the jump to the top lets the scroll settle before the refresh listener is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeLayout);
        // The layout's private mListener is read by reflection and called directly. The count
        // drops back to 50, so a refresh replaces the loaded pages instead of appending to them.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 50);

        // Once every alarm is gone, a refresh empties the list.
        JsonArray alarms = server.data().getAsJsonArray("alarms");
        // The server's alarm array is swapped for an empty one. The finally block puts the
        // original back even if the wait fails, so later requests see the usual alarms.
        server.data().add("alarms", new JsonArray());
        try {
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
            waitFor(() -> rv.getAdapter().getItemCount() == 0);
        } finally {
            server.data().add("alarms", alarms);
        }
    }

    @Test
    public void answerAfterDetachIsDropped() throws Exception {
        signIn();
        // Two requests are issued, and the view is detached before answered() delivers them. The
        // test has no asserts, so it passes as long as delivery after the detach raises nothing.
        AlarmPresenter presenter = new AlarmPresenter(start(AlarmPortActivity.class, null));
        presenter.getCompanyAlarmList("c1", "day", "1", "50");
        presenter.getAreaAlarmList("", "day", "", "", "", "1", "50");
        presenter.detachView();
        answered();
    }
}
