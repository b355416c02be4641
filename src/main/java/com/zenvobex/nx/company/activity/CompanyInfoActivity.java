/*
 * Shows one company's details as up to three tabs (water ports, gas ports and a detail page), each
 * a fragment placed in the content frame. The launching intent supplies the title text, a company
 * id handed to every fragment as its "id" argument, and a two-character port type that decides
 * which tabs stay visible and which one opens first. Each tab's fragment is built once, the first
 * time its tab is chosen, and then kept in a field. Later tab changes only hide the visible
 * fragment and show the chosen one, so each tab keeps its state while the screen is open.
 */
package com.zenvobex.nx.company.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.fragment.CompanyInfoFragment;
import com.zenvobex.nx.company.fragment.GasPortFragment;
import com.zenvobex.nx.company.fragment.WaterPortFragmnet;
import com.jauker.widget.BadgeView;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    private String companyListType;
    private Intent intent;
    private ImageView ivLeft;
    /**
     * Cached tab fragments, null until their tab is first chosen; launchFragments checks them to
     * decide between adding a new fragment and showing the existing one.
     */
    private WaterPortFragmnet waterPortFragmnet;
    private GasPortFragment gasPortFragment;
    private CompanyInfoFragment companyInfoFragment;
    /**
     * Tag given only to the water-port fragment when it is added; the gas and detail fragments are
     * added without a tag.
     */
    public static final String TAG_HOME = "home";

    private TextView tvTitle;
    private RadioButton rbGasport;
    private RadioButton rbWaterport;
    private RadioButton rbDetail;
    private RadioGroup rg_companyinfo;
    private FrameLayout content;
    /**
     * Two characters, each "0" or "1": the first says the company has water ports and the second
     * says it has gas ports, as CompanyListActivity.getPortType builds them.
     */
    private String portType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView adds the tabs afresh, so the tab fragments of a recreated screen are not
        // restored as well; they would lie under the new ones and never be hidden.
        super.onCreate(null);
        setContentView(R.layout.act_companyinfo);
        setStatusBar(R.color.main_color);
        initView();
    }


    @Override
    public void preData() {

    }

    private void initView() {
        intent = getIntent();
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLeft.setImageResource(R.mipmap.icon_left);
        ivLeft.setOnClickListener(this);
        // The model and port-type extras are read only when a company name is present; otherwise
        // companyListType and portType stay unset.
        if (intent.getStringExtra("companyname") != null) {
            tvTitle.setText(intent.getStringExtra("companyname"));
            companyListType = intent.getStringExtra("model");
            portType = intent.getStringExtra("porttype");
        }
        rbGasport = (RadioButton) findViewById(R.id.rb_gasport);
        rbGasport.setOnClickListener(this);
        rbWaterport = (RadioButton) findViewById(R.id.rb_waterport);
        rbWaterport.setOnClickListener(this);
        rbDetail = (RadioButton) findViewById(R.id.rb_detail);
        rbDetail.setOnClickListener(this);
        rg_companyinfo = (RadioGroup) findViewById(R.id.rg_companyinfo);
        rg_companyinfo.setOnClickListener(this);
        content = (FrameLayout) findViewById(R.id.content);
        // Picks the visible tabs and the starting tab. For example, "01" (gas only) hides the
        // water tab and opens gas, "11" keeps both port tabs and opens water, and "00" leaves only
        // the detail tab. Any other value opens no tab.
        if (portType.equals("00")) {
            rbWaterport.setVisibility(View.GONE);
            rbGasport.setVisibility(View.GONE);
            rbDetail.setChecked(true);
            launchFragments(R.id.rb_detail);
        } else if (portType.equals("01")) {
            rbWaterport.setVisibility(View.GONE);
            rbGasport.setChecked(true);
            launchFragments(R.id.rb_gasport);
        } else if (portType.equals("10")) {
            rbWaterport.setChecked(true);
            rbGasport.setVisibility(View.GONE);
            launchFragments(R.id.rb_waterport);
        } else if (portType.equals("11")) {
            rbWaterport.setChecked(true);
            launchFragments(R.id.rb_waterport);
        }
        // Attached after the initial setChecked calls, so the starting tab is launched once by the
        // direct call above and not a second time through this callback.
        rg_companyinfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                launchFragments(checkedId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        }
    }

    /**
     * Queues a hide for each cached fragment that is currently visible, so that after the caller's
     * show or add only the chosen tab remains visible.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (null != waterPortFragmnet && !waterPortFragmnet.isHidden()) {
            ft.hide(waterPortFragmnet);
        }
        if (null != gasPortFragment && !gasPortFragment.isHidden()) {
            ft.hide(gasPortFragment);
        }
        if (null != companyInfoFragment && !companyInfoFragment.isHidden()) {
            ft.hide(companyInfoFragment);
        }

    }

    /**
     * Builds a fresh fragment for the given tab id and passes it the company id from the intent.
     * Any other id returns null, and launchFragments then adds nothing.
     */
    private Fragment getFragmentId(int checkedId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", intent.getStringExtra("id"));
        Fragment fragment = null;
        if (checkedId == R.id.rb_waterport) {
            fragment = new WaterPortFragmnet();
            fragment.setArguments(bundle);
        } else if (checkedId == R.id.rb_gasport) {
            fragment = new GasPortFragment();
            fragment.setArguments(bundle);
        } else if (checkedId == R.id.rb_detail) {
            fragment = new CompanyInfoFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Hides the current tab, then either adds the chosen tab's fragment on first use or shows it
     * if hidden. All of this happens in one transaction, so the screen never shows two tabs at
     * once.
     */
    private void launchFragments(int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragment(ft);
        if (R.id.rb_waterport == checkedId) {
            if (waterPortFragmnet == null) {
                waterPortFragmnet = (WaterPortFragmnet) getFragmentId(checkedId);
                if (null != waterPortFragmnet) {
                    ft.add(R.id.content, waterPortFragmnet, TAG_HOME);
                }
            } else {
                if (waterPortFragmnet.isHidden())
                    ft.show(waterPortFragmnet);
            }
        } else if (R.id.rb_gasport == checkedId) {
            if (gasPortFragment == null) {
                gasPortFragment = (GasPortFragment) getFragmentId(checkedId);
                if (null != gasPortFragment)
                    ft.add(R.id.content, gasPortFragment);
            } else {
                if (gasPortFragment.isHidden())
                    ft.show(gasPortFragment);
            }
        } else if (R.id.rb_detail == checkedId) {
            if (companyInfoFragment == null) {
                companyInfoFragment = (CompanyInfoFragment) getFragmentId(checkedId);
                if (null != companyInfoFragment)
                    ft.add(R.id.content, companyInfoFragment);
            } else {
                if (companyInfoFragment.isHidden())
                    ft.show(companyInfoFragment);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved. executePendingTransactions then applies it at once, so isHidden already holds the
        // new value at the next tab switch.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Puts a red badge with a count of 0 on the given radio button, with a background radius of 12
     * and margins of 16 and 10 on the right and bottom.
     */
    private void setTopView(RadioButton radioButton) {
        BadgeView mBadgeView = new BadgeView(this);
        mBadgeView.setTargetView(radioButton);
        mBadgeView.setBadgeCount(0);
        mBadgeView.setBackground(12, Color.RED);
        mBadgeView.setBadgeMargin(0, 0, 16, 10);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes this screen directly; every other key goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
