package com.zenvobex.nx.map;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.R;
import com.zenvobex.nx.water.activity.MapActivity;
import com.zenvobex.nx.water.activity.SectionInfoActivity;

import org.junit.Test;

import static com.zenvobex.nx.map.CompanyMapTest.findIn;
import static com.zenvobex.nx.map.CompanyMapTest.icon;
import static com.zenvobex.nx.map.CompanyMapTest.markers;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the section map that the water tab's 断面地图 opens. */
public class SectionMapTest extends AppTest {

    @Test
    public void sectionMapShowsSectionsAndOpensOne() throws Exception {
        signIn();
        MapActivity activity = start(MapActivity.class, new Intent().putExtra("areaType", "1").putExtra("date", "2026-12"));
        MapView map = activity.findViewById(R.id.section_bmapView);
        waitFor(() -> markers(map).size() == 5);
        assertEquals("断面地图", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        View lake = markers(map).get("长湖出口");
        assertEquals(R.mipmap.six_level, icon(lake));
        assertEquals(R.mipmap.nochange_level, icon(markers(map).get("白鹭塘桥")));
        // GPS 30.866, 120.521 shown at its BD-09 position.
        Marker marker = (Marker) lake.getTag();
        assertEquals(30.8694, marker.getPosition().latitude, 1e-4);
        assertEquals(120.5319, marker.getPosition().longitude, 1e-4);

        lake.performClick();
        assertEquals("长湖出口 劣Ⅴ类", ((TextView) findIn(map, R.id.name)).getText() + " "
                + ((TextView) findIn(map, R.id.water_target)).getText());
        LinearLayout rows = (LinearLayout) findIn(map, R.id.factor_ll);
        assertEquals(4, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("高锰酸盐指数: 8.5 mg/L", ((TextView) first.findViewById(R.id.factor_name)).getText() + " "
                + ((TextView) first.findViewById(R.id.factor_value)).getText() + " "
                + ((TextView) first.findViewById(R.id.factor_unit)).getText());
        findIn(map, R.id.rl_intent_map).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(SectionInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("w5 长湖出口 2026-12", info.getStringExtra("id") + " " + info.getStringExtra("name")
                + " " + info.getStringExtra("time"));
    }
}
