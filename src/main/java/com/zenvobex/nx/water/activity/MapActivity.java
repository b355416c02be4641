/*
 * Hosts a section map and a section list fragment from one layout and lets the right-hand button
 * switch between them. initView reads the intent extras and passes the same area type, change and
 * date to both fragments. It then calls showFragment, which flips isList and shows the other view
 * each time. The page extra "list" opens the list first; anything else, including no extra, opens
 * the map.
 */
package com.zenvobex.nx.water.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.fragment.SectionListFragment;
import com.zenvobex.nx.water.fragment.SectionMapFragment;

public class MapActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 显示类型page：(list 列表页面过来，其他全部跳转到地图页面)
     */
    private String page;
    /**
     * 污水变化程度change
     */
    private String change;

    /**
     * areaType 区域级别
     */
    private String areaType;

    /**
     * 页面控件
     */
    private TextView tvTitle;
    private ImageView ivRight, ivLeft;

    /**
     * True while the map is showing, because showFragment sets it after showing the map and clears
     * it after showing the list; setting it true in initView therefore makes the first
     * showFragment display the list.
     */
    private boolean isList = false;

    private SectionMapFragment fragmentMap;
    private SectionListFragment fragmentList;

    private String time;


    @Override
    public void preData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_layout);
        setStatusBar(R.color.main_color);
        //初始化页面
        initView();
    }

    private void initView() {
        //获取传过来的值
        if (getIntent() != null) {
            page = getIntent().getStringExtra("page");
            change = getIntent().getStringExtra("change");
            areaType = getIntent().getStringExtra("areaType");
            time = getIntent().getStringExtra("date");

            if ("list".equals(page)) {
                isList = true;
            }
        }

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("断面地图");
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRight.setOnClickListener(this);

        ivLeft.setImageResource(R.mipmap.icon_left);

        if (isList) {
            ivRight.setImageResource(R.mipmap.list);
        } else {
            ivRight.setImageResource(R.mipmap.map);
        }

        // areaType and change become empty strings when missing, but time is passed on unchanged
        // and may be null.
        if (StringTool.isEmpty(areaType)) {
            areaType = "";
        }
        if (StringTool.isEmpty(change)) {
            change = "";
        }

        //获取地图fragment
        fragmentMap = (SectionMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        // Both fragments are looked up by id after setContentView, so they must be declared in
        // map_layout.
        fragmentMap.setParam(areaType, change, "", time);
        //获取列表fragment
        fragmentList = (SectionListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_list);
        fragmentList.setParam(areaType, change, "", time);

        //显示当前的fragment
        showFragment();
    }

    @Override
    public void onClick(View v) {
        // The title also has this listener, but its clicks match neither id and do nothing.
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.iv_right) {
            showFragment();
        }
    }

    /**
     * 展示fragment
     */
    private void showFragment() {
        // Runs before fragmentTransaction is used; each branch then hides one fragment and shows
        // the other in that one transaction, committed at the end.
        getFragmentTransaction();
        if (!isList) {
            isList = true;
            tvTitle.setText("断面地图");
            ivRight.setImageResource(R.mipmap.list);
            fragmentTransaction.hide(fragmentList);
            fragmentTransaction.show(fragmentMap);
        } else {
            isList = false;
            tvTitle.setText("断面列表");
            ivRight.setImageResource(R.mipmap.map);
            fragmentTransaction.hide(fragmentMap);
            fragmentTransaction.show(fragmentList);
        }
        fragmentTransaction.commit();
    }

}
