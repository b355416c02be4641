/*
 * Main screen with five tabs held in a RadioGroup. Each tab's fragment is created the first time
 * the tab is selected, tagged by its index, and afterwards only shown or hidden, so tabs keep
 * their state while the user switches. Checking the first button in onCreate fires the listener,
 * which loads the first tab.
 */
package com.zenvobex.nx.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.nx.R;
import com.zenvobex.nx.aqi.fragment.AqiFragment;
import com.zenvobex.nx.company.fragment.CompanyGisFragment;
import com.zenvobex.nx.company.fragment.CompanySituationFragment;
import com.zenvobex.nx.fragment.AlarmCompanyFragmet;
import com.zenvobex.nx.water.fragment.WaterFragment;

//主页面：企业、地图、水质、空气、报警五个标签
public class MainTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Radio button ids in tab order. An id's position here is also its tag suffix and its case in
     * newTab, so all three must stay in step.
     */
    private static final int[] TABS = {R.id.tab_company, R.id.tab_gis, R.id.tab_water, R.id.tab_aqi, R.id.tab_alarm};

    @Override
    public void preData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_tab);
        setStatusBar(R.color.main_color);
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(this);
        //RadioGroup.check() would report the change twice; checking the button reports it once
        ((RadioButton) findViewById(R.id.tab_company)).setChecked(true);
    }

    private Fragment newTab(int index) {
        // Every index above 3 falls to the alarm fragment, not only index 4.
        switch (index) {
            case 0:
                return new CompanySituationFragment();
            case 1:
                return new CompanyGisFragment();
            case 2:
                return new WaterFragment();
            case 3:
                return new AqiFragment();
            default:
                return new AlarmCompanyFragmet();
        }
    }

    //每个标签的fragment第一次选中时创建，之后显示或隐藏
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Starts the transaction that the loop fills. Every tab is visited, so one commit shows
        // the chosen tab and hides all the others.
        getFragmentTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // The tag is "tab" plus the index, so selecting the water tab looks up "tab2". A null
            // result means that tab's fragment was never added.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (TABS[i] == checkedId) {
                if (fragment == null) {
                    fragmentTransaction.add(R.id.fl_content, newTab(i), "tab" + i);
                } else {
                    fragmentTransaction.show(fragment);
                }
            } else if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
        // commit runs asynchronously, so a fragment added here cannot be found by its tag until
        // the transaction has executed.
        fragmentTransaction.commit();
    }
}
