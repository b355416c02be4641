/*
 * Checks the section map that the water tab's button opens, a MapActivity whose markers are read
 * with CompanyMapTest's helpers. waterTab from WaterScreens signs in and opens the tab first. One
 * test checks the marker icons, the shifted coordinates, the info window and the detail intent.
 * The other destroys the map right after create, before its outline arrives, then calls answered.
 */
package com.zenvobex.nx.map;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zenvobex.nx.R;
import com.zenvobex.nx.water.WaterScreens;
import com.zenvobex.nx.water.activity.MapActivity;
import com.zenvobex.nx.water.activity.SectionInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.zenvobex.nx.map.CompanyMapTest.icon;
import static com.zenvobex.nx.map.CompanyMapTest.markers;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The section map that the water tab's 断面地图 opens. */
public class SectionMapTest extends WaterScreens {

    @Test
    public void sectionMapShowsSectionsAndOpensOne() throws Exception {
        waterTab().findViewById(R.id.sectional_map).performClick();
        // main is the activity that waterTab stored, which records the intent for the map.
        MapActivity activity = next(MapActivity.class, main);
        MapView map = activity.findViewById(R.id.section_bmapView);
        // All five sections of the area are expected as markers.
        waitFor(() -> markers(map).size() == 5);
        assertEquals("断面地图", text(activity, R.id.tv_title));
        View lake = markers(map).get("长湖出口");
        // The icon follows the section's data: 长湖出口 and 白鹭塘桥 get different drawables.
        assertEquals(R.mipmap.six_level, icon(lake));
        assertEquals(R.mipmap.nochange_level, icon(markers(map).get("白鹭塘桥")));
        // GPS 30.866, 120.521 shown at its BD-09 position.
        Marker marker = (Marker) lake.getTag();
        // The tolerance of 1e-4 degrees allows for rounding; the shift from the existing comment's
        // GPS point is about +0.0034 latitude and +0.0109 longitude.
        assertEquals(30.8694, marker.getPosition().latitude, 1e-4);
        assertEquals(120.5319, marker.getPosition().longitude, 1e-4);

        lake.performClick();
        // A marker tap fills the map's info window with the section name and its class.
        assertEquals("长湖出口 劣Ⅴ类", text(map, R.id.name, R.id.water_target));
        LinearLayout rows = map.findViewById(R.id.factor_ll);
        // One row per factor, four in all.
        assertEquals(4, rows.getChildCount());
        assertEquals("高锰酸盐指数: 8.5 mg/L", text(rows.getChildAt(0), R.id.factor_name, R.id.factor_value, R.id.factor_unit));
        map.findViewById(R.id.rl_intent_map).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(SectionInfoActivity.class.getName(), info.getComponent().getClassName());
        // The extras carry the section id, its name and the month shown.
        assertEquals("w5 长湖出口 2026-12", info.getStringExtra("id") + " " + info.getStringExtra("name")
                + " " + info.getStringExtra("time"));
    }

    @Test
    public void mapClosedBeforeItsOutlineArrivesStaysQuiet() throws Exception {
        waterTab().findViewById(R.id.sectional_map).performClick();
        // Only create runs before destroy, so the map is gone while its requests are still
        // pending.
        Robolectric.buildActivity(MapActivity.class, shadowOf(main).getNextStartedActivity()).create().destroy();
        answered();
    }
}
