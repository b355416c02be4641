/*
 * Clicks each of the five bottom tabs in turn. After each click it checks that exactly one
 * fragment of the main screen's manager has a shown view, and that this fragment is the one
 * expected for that tab.
 */
package com.zenvobex.nx.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.MainTabActivity;
import com.zenvobex.nx.aqi.fragment.AqiFragment;
import com.zenvobex.nx.company.fragment.CompanyGisFragment;
import com.zenvobex.nx.company.fragment.CompanySituationFragment;
import com.zenvobex.nx.fragment.AlarmCompanyFragmet;
import com.zenvobex.nx.water.fragment.WaterFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MainTabTest extends AppTest {

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        signIn();
        MainTabActivity main = start(MainTabActivity.class, null);
        int[] tabs = {R.id.tab_company, R.id.tab_gis, R.id.tab_water, R.id.tab_aqi, R.id.tab_alarm};
        Class<?>[] kinds = {CompanySituationFragment.class, CompanyGisFragment.class, WaterFragment.class,
                AqiFragment.class, AlarmCompanyFragmet.class};
        // The looper is idled after each click so the tab's fragment transaction has run. Counting
        // shown views rather than added fragments means earlier tabs must be hidden or removed,
        // and not merely covered.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<Class<?>> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().isShown()) {
                    shown.add(f.getClass());
                }
            }
            // The expected class's simple name is the failure message, so a failure names the tab
            // that went wrong.
            assertEquals(kinds[i].getSimpleName(), 1, shown.size());
            assertEquals(kinds[i], shown.get(0));
        }
    }
}
