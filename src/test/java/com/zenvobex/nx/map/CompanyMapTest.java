/*
 * Checks the map tab of the main screen and the map mode of the company list by reading the
 * children of the MapView. A child tagged with a Marker counts as a marker view and is named by
 * the getName of the model in its extra info. The number of such markers, together with the size
 * of the map's "polygons" field, shows when the companies and the area outline have arrived. The
 * activity controllers are kept so a test can pause, stop and destroy the screen and then see the
 * markers gone. The @After method unregisters every fragment of main from EventBus and clears
 * sticky events.
 */
package com.zenvobex.nx.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.MainTabActivity;
import com.zenvobex.nx.company.activity.CompanyInfoActivity;
import com.zenvobex.nx.company.activity.CompanyListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The company map tab and the company list's map mode. */
public class CompanyMapTest extends AppTest {
    private MainTabActivity main;

    @After
    public void leaveEventBus() {
        if (main != null) {
            // Every fragment is checked, not just one tab, since any of them may have subscribed
            // while the test ran.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (EventBus.getDefault().isRegistered(f)) {
                    EventBus.getDefault().unregister(f);
                }
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The map's marker views by the name of the item (company or section) each carries. */
    static TreeMap<String, View> markers(MapView map) {
        // A TreeMap keeps the names sorted, so keySet().toString() is stable, e.g. "[双林纺织, 练市化工]".
        TreeMap<String, View> out = new TreeMap<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag instanceof Marker) {
                Bundle extra = ((Marker) tag).getExtraInfo();
                // Reads the value under whichever key the bundle yields first, so each marker's
                // bundle is expected to hold just its one model.
                Object model = extra.getSerializable(extra.keySet().iterator().next());
                // getName is called by reflection so that company and section models both work;
                // markers with the same name overwrite each other.
                out.put(ReflectionHelpers.<String>callInstanceMethod(model, "getName"), map.getChildAt(i));
            }
        }
        return out;
    }

    /**
     * Searches each direct child's subtree and returns the first match, or null. That null is how
     * the test sees that the info window has closed.
     */
    static View findIn(MapView map, int id) {
        for (int i = 0; i < map.getChildCount(); i++) {
            View v = map.getChildAt(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static int outlines(MapView map) {
        // Counts the polygons drawn on the map through its "polygons" field; these are the area
        // outlines.
        return ReflectionHelpers.<List<?>>getField(map.getMap(), "polygons").size();
    }

    static int icon(View marker) {
        // Compares markers by the resource id their drawable was created from, not by pixels.
        return shadowOf(((ImageView) marker).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gisTabShowsCompaniesOpensOneAndSwitchesArea() throws Exception {
        signIn();
        // buildActivity().setup() is used instead of start so that the controller is kept for the
        // teardown at the end.
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        main = c.get();
        main.findViewById(R.id.tab_gis).performClick();
        // The "tab1" fragment exists only after the tab click has been processed.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null);
        View v = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        MapView map = v.findViewById(R.id.mapview);
        // The area shows eight companies and one outline.
        waitFor(() -> markers(map).size() == 8 && outlines(map) == 1);
        assertEquals(R.mipmap.icon_map_cb, icon(markers(map).get("浔丰印染")));
        assertEquals(R.mipmap.icon_map_dx, icon(markers(map).get("旧馆木业")));

        markers(map).get("浔丰印染").performClick();
        assertEquals("浔丰印染", ((TextView) findIn(map, R.id.tv_name)).getText().toString());
        findIn(map, R.id.name_info).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("c1 浔丰印染 11", info.getStringExtra("id") + " " + info.getStringExtra("companyname")
                + " " + info.getStringExtra("porttype"));
        // A down and up at (2, 2) is a tap on the map itself, away from the open window, which
        // must close it.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
        assertNull(findIn(map, R.id.tv_name));

        // The right icon toggles between the map and the list; the map is GONE while the list "rv"
        // is visible.
        v.findViewById(R.id.iv_right).performClick();
        assertEquals(View.GONE, map.getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.rv).getVisibility());
        v.findViewById(R.id.iv_right).performClick();
        assertEquals(View.VISIBLE, map.getVisibility());

        v.findViewById(R.id.tv_title).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_province).performClick();
        // Another area may bring several outlines, so at least one is enough.
        waitFor(() -> markers(map).size() == 2 && outlines(map) >= 1);
        assertEquals("[双林纺织, 练市化工]", markers(map).keySet().toString());

        // Leaving the app releases the map.
        c.pause().stop().destroy();
        // After destroy, the map holds no marker views.
        assertEquals(0, markers(map).size());
    }

    @Test
    public void companyListSwitchesToMapOfSameCompanies() throws Exception {
        signIn();
        main = start(MainTabActivity.class, null);
        View v = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        waitFor(() -> ((TextView) v.findViewById(R.id.tv_cbnum)).length() > 0);
        v.findViewById(R.id.layout_cb).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyListActivity.class.getName(), open.getComponent().getClassName());
        // The shadow only records the intent, so the list is built from it by hand with its own
        // controller, to be destroyed later.
        ActivityController<CompanyListActivity> c = Robolectric.buildActivity(CompanyListActivity.class, open).setup();
        CompanyListActivity list = c.get();
        MapView map = list.findViewById(R.id.mapview);
        // The list opened from the exceed tile puts its two companies on the map too.
        waitFor(() -> markers(map).size() == 2);
        list.findViewById(R.id.iv_right).performClick();
        assertEquals(View.VISIBLE, map.getVisibility());
        // The map mode hides the company list entirely (GONE).
        assertEquals(View.GONE, list.findViewById(R.id.rec_companylist).getVisibility());
        assertEquals("[双林纺织, 浔丰印染]", markers(map).keySet().toString());

        // Leaving the list releases its map.
        c.pause().stop().destroy();
        assertEquals(0, markers(map).size());
    }
}
