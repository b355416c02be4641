/*
 * Screen that places MineFragment in its fl_mine container, with the main color on the status bar.
 */
package com.zenvobex.nx.activity;

import android.os.Bundle;

import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.nx.R;
import com.zenvobex.nx.fragment.MineFragment;

//我的
public class MineActivity extends BaseActivity {

    @Override
    public void preData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mine);
        setStatusBar(R.color.main_color);
        // The fragment is added only on a fresh start. After a recreation the fragment manager
        // restores MineFragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_mine, new MineFragment()).commit();
        }
    }
}
