/*
 * Shows a list of per-company alarm records for a selectable time range, loaded through an
 * AlarmPresenter that calls back into this fragment's BaseNetworkInterface methods. The query is
 * held in fields: time range, sort field and direction, search keyword and page. Each user action
 * changes one of them and sends the whole query again. Pull-to-refresh, the search box, the two
 * sort headers and a time-range action sheet all end in getAreaAlarmList. A successful response
 * replaces the shared datas list in place, and the adapter is notified. Tapping a row opens
 * AlarmPortActivity with that record and the current range.
 */
package com.zenvobex.nx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.mobile.view.viewpager.LazyFragmentPagerAdapter;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.AlarmPortActivity;
import com.zenvobex.nx.adapter.AlarmCompanyAdapter;
import com.zenvobex.nx.bean.ModelAlarmCompany;
import com.zenvobex.nx.network.AlarmPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The implemented interfaces supply the row-tap, action-sheet, network-callback and click entry
 * points that the methods below fill in.
 */
public class AlarmCompanyFragmet extends BaseFragment implements AlarmCompanyAdapter.ClickAlarm, LazyFragmentPagerAdapter.Laziable , ActionSheet.ActionSheetListener,BaseNetworkInterface,View.OnClickListener{

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    AlarmCompanyAdapter alarmCompanyAdapter;

    private TextView tvTitle;
    private FrameLayout layoutFilterTime;
    private ImageView ivSortNumUp;
    private ImageView ivSortNumDown;
    private ImageView ivSortTimeUp;
    private ImageView ivSortTimeDown;
    private LinearLayout layoutSortNum;
    private LinearLayout layoutSortTime;
    private ImageView ivClose;
    private EditText etSearch;
    private ImageView ivClear;
    private TextView tvTimeFilter;
    private LinearLayout layoutSearch;
    private ImageView ivSearch;

    /**
     * After any tap on a sort header only one of sortNum and sortTime is non-empty. The initial
     * "1" starts the list sorted descending on the num column.
     */
    private String sortNum = "1";//0升序 1降序 如果为''表示不排序
    private String sortTime = "";//0升序 1降序 如果为''表示不排序
    private String keyword = "";
    private String dateType;// 日day 月month 年year
    /**
     * pageNo is only ever reset to 1, so with a page size of 1000 each request fetches a single
     * large page, and requestSuccess replaces the list rather than appending.
     */
    private String pageSize = "1000";//每页显示数量
    private int pageNo=1;

    private View mView;
    private AlarmPresenter alarmPresenter;
    /**
     * The same list instance is handed to the adapter in preView. It is therefore updated with
     * clear/addAll and never reassigned.
     */
    ArrayList<ModelAlarmCompany> datas = new ArrayList<ModelAlarmCompany>();

    public AlarmCompanyFragmet() {
        // "day" matches the first option of the time action sheet (index 0 in onOtherButtonClick).
        dateType = "day";//默认查询过去24h
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Setup runs only for the first view; a recreated view reuses mView with its data and
        // sends no new request. initView must come first because the later steps use the views it
        // finds, and switchSortView draws the initial descending-num arrows.
        if (mView == null) {
            initView(inflater,container);
            setListener();
            preView();
            switchSortView();
            getAreaAlarmList();
        }

        // A cached view may still be attached to an earlier container. It is detached first
        // because a View can have only one parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mView;
    }

    @Override
    public void preData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    private void setListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.c_03, R.color.green, R.color.orange, R.color.red);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 0);
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page and reloads with the current range, sort and keyword.
                pageNo=1;
                getAreaAlarmList();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change reloads with the full current text, so typing "ab" sends one
                // request for "a" and one for "ab".
                if (etSearch.getVisibility() == View.VISIBLE) {//仅在搜索框显示时按关键字查询
                    keyword = s.toString();
                    getAreaAlarmList();
                }
            }
        });

    }

    /**
     * The presenter is created lazily with this fragment as its callback target and is reused for
     * every later query.
     */
    private void getAreaAlarmList() {
        if (alarmPresenter == null) {
            alarmPresenter = new AlarmPresenter(this);
        }
        // The first argument is always empty. The paging values are sent as strings.
        alarmPresenter.getAreaAlarmList("",dateType,sortNum,sortTime,keyword,String.valueOf(pageNo),pageSize);
    }

    private void preView() {
        alarmCompanyAdapter = new AlarmCompanyAdapter(mActivity, datas);
        alarmCompanyAdapter.setOnItemClickLitener(this);
        //使用RecyclerView
        recyclerView.setHasFixedSize(true);
        // A vertical LinearLayoutManager lays the rows out as a single column.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(alarmCompanyAdapter);
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false because onCreateView returns the view and the framework
        // attaches it.
        mView = inflater.inflate(R.layout.frag_alarm_company, container, false);
        tvTimeFilter = mView.findViewById(R.id.tv_time_filter);
        layoutFilterTime = mView.findViewById(R.id.layout_filter_time);
        layoutFilterTime.setOnClickListener(this);
        recyclerView = mView.findViewById(R.id.recyclerView);
        tvTitle= mView.findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);
        ivSortNumUp = mView.findViewById(R.id.iv_sort_num_up);
        ivSortNumDown = mView.findViewById(R.id.iv_sort_num_down);
        layoutSortNum = mView.findViewById(R.id.layout_sort_num);
        layoutSortNum.setOnClickListener(this);
        ivSortTimeUp = mView.findViewById(R.id.iv_sort_time_up);
        ivSortTimeDown = mView.findViewById(R.id.iv_sort_time_down);
        layoutSortTime = mView.findViewById(R.id.layout_sort_time);
        layoutSortTime.setOnClickListener(this);
        swipeRefreshLayout = mView.findViewById(R.id.swipeLayout);
        ivClose = mView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        etSearch = mView.findViewById(R.id.et_search);
        ivClear = mView.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        layoutSearch = mView.findViewById(R.id.layout_search);
        ivSearch = mView.findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        // The title is fixed text, shown until the search row replaces it.
        ViewUtil.setText(tvTitle,"南浔区");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                // Clearing non-empty text fires the TextWatcher, which reloads without the keyword
                // while the search row is still shown.
                if (!StringTool.isEmpty(etSearch.getText().toString())){
                    etSearch.setText("");
                }
                layoutSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_clear:
                // Through the TextWatcher, clearing the box reloads the list unfiltered if the box
                // is visible.
                etSearch.setText("");
                break;
            case R.id.iv_search:
                layoutSearch.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                break;
            case R.id.layout_filter_time:
                showTimeSheet();
                break;

            // The toggle maps "1" to "0" and anything else, including "", to "1". For example,
            // with sortNum "1" a num tap gives "0". A following time tap gives sortNum "" and
            // sortTime "1", so the first tap on an inactive column always sorts descending.
            case R.id.layout_sort_num:
                sortTime = "";
                if ("1".equals(sortNum)) {
                    sortNum = "0";
                }else{
                    sortNum = "1";
                }
                switchSortView();
                getAreaAlarmList();
                break;
            case R.id.layout_sort_time:
                sortNum = "";
                if ("1".equals(sortTime)) {
                    sortTime = "0";
                }else{
                    sortTime = "1";
                }
                switchSortView();
                getAreaAlarmList();
                break;
        }
    }

    /**
     * Maps each sort string to arrow icons: "0" highlights the up arrow, "1" the down arrow, and
     * "" (unsorted) neither.
     */
    private void switchSortView() {
        if ("0".equals(sortNum)) {
            ivSortNumUp.setImageResource(R.drawable.ic_arrow_up_select);
            ivSortNumDown.setImageResource(R.drawable.ic_arrow_down_unselect);
        }else if ("1".equals(sortNum)){
            ivSortNumUp.setImageResource(R.drawable.ic_arrow_up_unselect);
            ivSortNumDown.setImageResource(R.drawable.ic_arrow_down_select);
        }else{
            ivSortNumUp.setImageResource(R.drawable.ic_arrow_up_unselect);
            ivSortNumDown.setImageResource(R.drawable.ic_arrow_down_unselect);
        }

        if ("0".equals(sortTime)) {
            ivSortTimeUp.setImageResource(R.drawable.ic_arrow_up_select);
            ivSortTimeDown.setImageResource(R.drawable.ic_arrow_down_unselect);
        }else if ("1".equals(sortTime)){
            ivSortTimeUp.setImageResource(R.drawable.ic_arrow_up_unselect);
            ivSortTimeDown.setImageResource(R.drawable.ic_arrow_down_select);
        }else{
            ivSortTimeUp.setImageResource(R.drawable.ic_arrow_up_unselect);
            ivSortTimeDown.setImageResource(R.drawable.ic_arrow_down_unselect);
        }
    }

    /**
     * The button order here fixes the indices 0, 1 and 2 that onOtherButtonClick maps to day,
     * month and year.
     */
    private void showTimeSheet() {
        ActionSheet.createBuilder(mActivity, fragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("过去24小时", "过去一个月", "过去一年")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // An index outside 0 to 2 leaves dateType and the label unchanged, but the request below
        // is still sent.
        switch (index){
            case 0:
                dateType = "day";
                ViewUtil.setText(tvTimeFilter,"过去24小时");
                break;
            case 1:
                dateType = "month";
                ViewUtil.setText(tvTimeFilter,"过去一个月");
                break;
            case 2:
                dateType = "year";
                ViewUtil.setText(tvTimeFilter,"过去一年");
                break;
        }
        getAreaAlarmList();
    }

    @Override
    public void onAlarmClick(int position) {
        Intent intent = new Intent(mActivity, AlarmPortActivity.class);
        intent.putExtra("company",datas.get(position));
        intent.putExtra("dateType",dateType);
        startActivity(intent);
    }

    @Override
    public void loadding() {
        showProgress();
    }

    @Override
    public void loaddingFinish() {
        dismissProgress();
        // Also stops the pull-to-refresh spinner, which is needed when the load began from a
        // swipe.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void requestSuccess(Object object) {
        // Only List responses are handled. An empty list clears the screen, and a non-empty one is
        // copied in only if its first element is a ModelAlarmCompany; only that first element is
        // type-checked.
        if(object instanceof List){
            datas.clear();

            if (!CollectionUtils.isEmpty((Collection<?>) object)) {
                if(((List) object).get(0) instanceof ModelAlarmCompany){
                    datas.addAll((Collection<? extends ModelAlarmCompany>) object);
                }
            }
            alarmCompanyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestError(String msg) {
        // Only the refresh spinner is stopped here; the list keeps the rows from the previous
        // successful load.
        swipeRefreshLayout.setRefreshing(false);
    }
}
