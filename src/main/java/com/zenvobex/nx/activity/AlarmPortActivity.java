/*
 * Lists a company's alarms in pages of 50. It loads the next page when the list is scrolled to the
 * bottom and reloads from page one on pull-to-refresh. The company and date type come from intent
 * extras in preData. getCompanyAlarmList sends them with pageNo to an AlarmPresenter, which
 * answers through the BaseNetworkInterface callbacks. The loading flag set and cleared by those
 * callbacks stops scrolling from firing a second request. requestSuccess advances pageNo and fills
 * the datas list behind the adapter.
 */
package com.zenvobex.nx.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.mobile.bean.ModelBase;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.R;
import com.zenvobex.nx.adapter.AlarmPortAdapter;
import com.zenvobex.nx.bean.ModelAlarmPort;
import com.zenvobex.nx.network.AlarmPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

//企业报警列表
public class AlarmPortActivity extends BaseActivity implements AlarmPortAdapter.ClickAlarm, BaseNetworkInterface, View.OnClickListener {

    private String pageSize="50";
    private String dateType;
    private int pageNo=1;
    private boolean loading;
    private ImageView ivLeft;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private ModelBase modelCompany;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AlarmPresenter alarmPresenter;
    @Override
    public void preData() {
        if (getIntent()!=null){
            // Both extras may be absent. A null company turns every list request into a no-op and
            // leaves the title unset.
            modelCompany = (ModelBase) getIntent().getSerializableExtra("company");
            dateType=getIntent().getStringExtra("dateType");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_alarm_port);
        // initView must run first, since preView and setListener use the views it looks up.
        initView();
        preView();
        setListener();
        getCompanyAlarmList();
    }

    private void setListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.c_03, R.color.green, R.color.orange, R.color.red);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 0);//加入动画组件
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);//刷新高度
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page one makes requestSuccess clear the old rows before adding the
                // fresh ones.
                pageNo=1;
                getCompanyAlarmList();
            }
        });
    }
    private void getCompanyAlarmList(){
        if (modelCompany!=null){
            // The presenter is made once on first use and is given this activity as its callback
            // target.
            if (alarmPresenter == null) {
                alarmPresenter = new AlarmPresenter(this);
            }
            alarmPresenter.getCompanyAlarmList(modelCompany.getId(),dateType,String.valueOf(pageNo),pageSize);
        }

    }
    AlarmPortAdapter alarmPortAdapter;
    ArrayList<ModelAlarmPort> datas=new ArrayList<>();
    private void preView() {
        alarmPortAdapter=new AlarmPortAdapter(this,datas);
        alarmPortAdapter.setOnItemClickLitener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(alarmPortAdapter);
        if (modelCompany!=null){
            ViewUtil.setText(tvTitle,modelCompany.getName());
        }
    }

    private void initView() {
        ivLeft=findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);
        recyclerView =findViewById(R.id.recyclerView);
        tvTitle =findViewById(R.id.tv_title);
        swipeRefreshLayout =findViewById(R.id.swipeLayout);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on each onScrolled callback that finds the list at the bottom while no page
                // is loading; pageNo only changes in requestSuccess.
                if (!loading&&isSlideToBottom(recyclerView)){
                    getCompanyAlarmList();
                }
            }
        });
    }
    /**
     * 判断是否滑到底部
     * @param recyclerView
     * @return true表示已经滑动到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True when the visible height plus the scrolled distance reaches the content height, e.g.
        // extent 1200 plus offset 1800 against range 3000. A list shorter than the screen has
        // offset 0 and extent equal to range, so it counts as at the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void onAlarmClick(int position) {

    }

    @Override
    public void loadding() {
        // Blocks further scroll-triggered requests until loaddingFinish clears it.
        loading=true;
    }

    @Override
    public void loaddingFinish() {
        loading=false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void requestSuccess(Object object) {
        // A non-list or empty result leaves pageNo unchanged, so scrolling again asks for the same
        // page; an empty first page clears the old rows.
        if (object instanceof List&&!CollectionUtils.isEmpty((List<ModelAlarmPort>) object)){
            // Worked example: a first load with 50 rows clears datas, moves pageNo from 1 to 2 and
            // shows the 50 rows. The next bottom scroll then asks for page 2 and appends its rows.
            if (pageNo==1){
                datas.clear();
            }
            pageNo++;
            // Only the first element's type is checked before the whole list is appended.
            if (((List) object).get(0) instanceof ModelAlarmPort){
                datas.addAll((Collection<ModelAlarmPort>)object);
                alarmPortAdapter.notifyDataSetChanged();
            }
        }else if (pageNo==1){
            datas.clear();
            alarmPortAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestError(String message) {
        // Only stops the spinner. pageNo and the current rows stay as they were, so the next
        // scroll or refresh retries the same page.
        swipeRefreshLayout.setRefreshing(false);
    }
}
