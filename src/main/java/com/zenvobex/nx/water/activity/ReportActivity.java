/*
 * Shows a monthly report of monitored sections as a table: a fixed column of names beside a
 * horizontally scrolling block whose header row and value cells are built at run time from the
 * titles in the server reply. The starting month comes from the intent extras and can then be
 * stepped back or forward, or picked in a DateDialog; each accepted month sends a new request
 * through ReportPresenter. The presenter answers through the BaseNetworkInterface callbacks, and
 * requestSuccess rebuilds the header, the per-column width flags and both list adapters from the
 * returned ModelWaterReportDto. The header and content scroll views are registered in one shared
 * list, so each of their scroll listeners is given the same set of views.
 */
package com.zenvobex.nx.water.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseActivity;
import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.abc.CHScrollView;
import com.zenvobex.nx.water.abc.ListViewForScrollView;
import com.zenvobex.nx.water.abc.OnScrollChangedListenerImp;
import com.zenvobex.nx.water.model.ContentBean;
import com.zenvobex.nx.water.model.ModelWaterReportDto;
import com.zenvobex.nx.water.model.ModelWaterReportItem;
import com.zenvobex.nx.water.model.TitleBean;
import com.zenvobex.nx.water.presenter.ReportPresenter;
import com.zenvobex.nx.water.util.DateDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * 水质月报页面
 *
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener, BaseNetworkInterface, View.OnTouchListener {

    private ImageView mIvLeft;

    private TextView mTvTitle, tvWaterQuality, mTvLmonth, mTvMonth, mTvNmonth;


    ListViewForScrollView mListView;
    /**
     * Every horizontal scroll view registered by addHViews; each one's scroll listener is built
     * with this same list object.
     */
    protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();


    private LinearLayout layoutTitleTop;
    private ReportSurfaceAdapter reportSurfaceAdapter;
    /**
     * Built in setDate: params and paramsValue are 40 dp wide, paramsT and paramsValueT are 50 dp
     * wide; the first of each pair sizes header cells, the second sizes value cells.
     */
    private LinearLayout.LayoutParams params;
    private LinearLayout.LayoutParams paramsT;
    private LinearLayout.LayoutParams paramsValue;
    private LinearLayout.LayoutParams paramsValueT;
    /**
     * Column titles of the latest reply; their count fixes how many header cells and value cells
     * are built, and requestSuccess replaces this list with the reply's list.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * One flag per title, set in requestSuccess: true when the title has at most three characters,
     * which picks the narrower params for both the header cell and the value cells of that column.
     */
    private Boolean[] strsName;

    private Drawable drawableDown;
    private Drawable drawableUp;


    ArrayList<ModelWaterReportItem> datas;
    private ModelWaterReportDto modelWaterReportDto;

    ArrayList<ContentBean> btData;
    private NameAdapter nameAdapter;
    ArrayList<String> nameData;
    ArrayList<TitleBean> factorData;

    // 系统时间
    private int currentYear;
    /**
     * Filled in initView from the device clock after setDate has attached the month listeners;
     * those listeners read them only on a click, so they are set by then.
     */
    private int currentMonth;

    private int currentDay;
    /**
     * Intent extra that picks the report kind: "3" and "4" switch the title, hide the section
     * heading and the level column, and use getReportData3; any other value, null included, uses
     * getReportData2.
     */
    private String areaType;

    /**
     * Month now selected, kept in 1 to 12 by the arrow listeners and sent as text to getData.
     */
    private int mYear;
    private int mMonth;
    private String month;
    private String year;
    private String sessionId;
    private ReportPresenter reportPresenter;
    ListView mListViewName;


    @Override
    public void preData() {

    }

    /**
     * setCompoundDrawables, used to put the arrow beside the month label, needs drawables whose
     * bounds are already set, so the bounds are fixed here once.
     */
    private void initDrawable() {
        drawableDown = getResources().getDrawable(R.mipmap.report_down);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        drawableUp = getResources().getDrawable(R.mipmap.report_up);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report);
        setStatusBar(R.color.main_color);
        // Read before initView, because initView sends the first request with it.
        sessionId = BaseApplication.getInstance().getSessionId();
        initView();
    }

    private void initView() {
        layoutTitleTop = (LinearLayout) findViewById(R.id.layout_titletop);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mTvLmonth = (TextView) findViewById(R.id.tv_lmonth);
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mTvNmonth = (TextView) findViewById(R.id.tv_nmonth);
        //本月各断面详细水质
        tvWaterQuality = (TextView) findViewById(R.id.tv_currentmonth_country_section);

        mIvLeft.setOnClickListener(this);

        initDrawable();
        mIvLeft.setImageResource(R.mipmap.icon_left);
        areaType = getIntent().getStringExtra("areaType");
        if ("3".equals(areaType) || "4".equals(areaType)){
            mTvTitle.setText("考核月报");
            tvWaterQuality.setVisibility(View.GONE);
        }else {
            mTvTitle.setText("水质月报");
        }
        // setDate parses both extras with Integer.valueOf, so they must be numeric strings; a
        // missing or non-numeric extra throws there.
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        setDate(year,month);
        // The first request uses sortLevel "0", as every later request in this class does.
        getData(mYear+"",mMonth+"","0",sessionId);
        mListView = (ListViewForScrollView) findViewById(R.id.scroll_list);
        mListView.setDivider(null);
        mListView.setFocusable(true);
        mListView.setFocusableInTouchMode(true);
        mListView.requestFocus();
        mListView.requestFocusFromTouch();
        mListView.setEnabled(false);
        mListViewName = (ListView) findViewById(R.id.lv_renovation);

        // Both views join mHScrollViews; only the header gets this activity as touch listener, and
        // onTouch consumes its touches so it cannot be dragged on its own.
        final CHScrollView headerScroll = (CHScrollView) findViewById(R.id.item_scroll_title_country);
        CHScrollView scrollContent = (CHScrollView) findViewById(R.id.scroll_content_country);
        addHViews(headerScroll);
        addHViews(scrollContent);
        headerScroll.setOnTouchListener(this);
        mTvMonth.setOnClickListener(this);
            // Date counts years from 1900 and months from 0, hence the offsets before comparing
            // with the 1-based mMonth.
            Date date = new Date(
                    System.currentTimeMillis());
            currentYear = date.getYear() + 1900;
            currentMonth = date.getMonth() + 1;
            currentDay = date.getDate();
            mTvMonth.setCompoundDrawables(null, null,  drawableDown, null);


    }

    /**
     * A new presenter is created on each call. For areaType "3" the flag passed to getReportData3
     * is "1", for "4" it is "0"; sortLevel and areaType are passed only on the getReportData2
     * path.
     */
    private void getData(String year, String month, String sortLevel, String sessionId) {
        reportPresenter = new ReportPresenter(this);
        if ("3".equals(areaType) || "4".equals(areaType)) {
            reportPresenter.getReportData3(year,month,("3".equals(areaType))?"1":"0",sessionId);
        }else {
            reportPresenter.getReportData2(year,month, sortLevel,areaType,sessionId);
        }
    }

    /**
     * Parses the year and month, writes the label with a two-digit month (month 5 gives "05月"),
     * attaches the arrow listeners and builds the four cell params that requestSuccess and the row
     * adapter read later.
     */
    private void setDate(String year, String month) {
        mYear = Integer.valueOf(year);
        mMonth = Integer.valueOf(month);
        if (mMonth < 10) {
            mTvMonth.setText(mYear + "年" + 0 + mMonth + "月");
        } else {
            mTvMonth.setText(mYear + "年" + mMonth + "月");
        }
        mTvLmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back from January wraps to December of the previous year: month 1
                // becomes 12 and the year drops by one.
                mMonth = mMonth - 1;
                if (mMonth <= 0) {
                    mMonth = 12;
                    mYear = mYear - 1;
                }
                if (mMonth < 10) {
                    mTvMonth.setText(mYear + "年" + 0 + mMonth + "月");
                } else {
                    mTvMonth.setText(mYear + "年" + mMonth + "月");
                }
                // The request goes out only when the new month is not after the current one; the
                // same check guards the forward arrow and the picker.
                if (mYear > currentYear) {
                    showToast("无效的时间!");
                } else if (mYear == currentYear
                        && mMonth > currentMonth) {
                    showToast("无效的时间!");
                } else {
                    getData(mYear+"",mMonth+"","0",sessionId);
                }
            }
        });
        mTvNmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward from December wraps to January of the next year: month 12 becomes 1 and
                // the year rises by one. mYear, mMonth and the label change before the check, so a
                // refused month stays selected and the next back step starts from it.
                mMonth = mMonth + 1;
                if (mMonth > 12) {
                    mMonth = 1;
                    mYear = mYear + 1;
                }
                if (mMonth < 10) {
                    mTvMonth.setText(mYear + "年" + 0 + mMonth + "月");
                } else {
                    mTvMonth.setText(mYear + "年" + mMonth + "月");
                }
                if (mYear > currentYear) {
                    showToast("无效的时间!");
                } else if (mYear == currentYear
                        && mMonth > currentMonth) {
                    showToast("无效的时间!");
                } else {
                    getData(mYear+"",mMonth+"","0",sessionId);
                }
            }
        });
        // Widths scale with screen density, so 40 dp on a density of 2.0 gives 80 px; the margins
        // of 20 are passed as raw pixels.
        float scale = this.getResources().getDisplayMetrics().density;
        params = new LinearLayout.LayoutParams((int) (40 * scale), ViewGroup.LayoutParams.MATCH_PARENT);
        paramsValue = new LinearLayout.LayoutParams((int) (40 * scale), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(20, 0, 20, 0);
        paramsValue.setMargins(20, 0, 20, 0);
        paramsT = new LinearLayout.LayoutParams((int) (50 * scale), ViewGroup.LayoutParams.MATCH_PARENT);
        paramsValueT = new LinearLayout.LayoutParams((int) (50 * scale), ViewGroup.LayoutParams.MATCH_PARENT);
        paramsT.setMargins(20, 0, 20, 0);
        paramsValueT.setMargins(20, 0, 20, 0);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left) { // 返回
            this.finish();

        } else if (i == R.id.tv_month) {
            // The arrow points up while the picker is open; getTime, cancel and the dismiss
            // listener each turn it back down.
            mTvMonth.setCompoundDrawables(null, null, drawableUp, null);
            DateDialog dateDialog = new DateDialog(ReportActivity.this, "时间日期",
                    4, new DateDialog.InterfaceDateDialog() {
                @Override
                public void getTime(String date) {
                    mTvMonth.setCompoundDrawables(null, null, drawableDown, null);
                    // The returned date is split on "-" and its first two parts parsed, so the
                    // dialog must return at least "year-month" with numeric parts.
                    int year = Integer.parseInt(date.split("-")[0]);
                    int month = Integer.parseInt(date.split("-")[1]);
                    if (year > currentYear) {
                        showToast("不能超越当前时间");
                    } else if (year == currentYear
                            && month > currentMonth) {
                        showToast("不能超越当前时间");
                    }else {
                        mYear = year;
                        mMonth = month;
                        // Unlike the arrow listeners, this label gets no leading zero for months
                        // below 10.
                        mTvMonth.setText(year + "年" + month + "月");
                        getData(mYear+"",mMonth+"","0",sessionId);
                    }
                }

                @Override
                public void cancel() {
                    mTvMonth.setCompoundDrawables(null, null, drawableDown, null);
                }
            });
            dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mTvMonth.setCompoundDrawables(null, null, drawableDown, null);
                }
            });
            dateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dateDialog.show();
        }
    }



    /**
     * Gives the view a scroll listener holding both the view and the shared list, then adds the
     * view to that list; views registered earlier hold the same list object, so they also see
     * views added later.
     */
    public void addHViews(final CHScrollView hScrollView) {
        hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView, mHScrollViews));
        mHScrollViews.add(hScrollView);
    }
    @Override
    public void loadding() {
        showProgress();
    }

    @Override
    public void loaddingFinish() {
        dismissProgress();
    }

    @Override
    public void requestSuccess(Object info) {

        // Only ModelWaterReportDto replies are handled; any other object is ignored. When the
        // reply has no titles, the header is left empty and the previous adapters stay in place.
        if (info instanceof ModelWaterReportDto) {
            modelWaterReportDto = (ModelWaterReportDto) info;
            if (titles.size() != 0){
                titles.clear();
            }
            titles = modelWaterReportDto.getTitles();
            layoutTitleTop.removeAllViews();

            if (titles.size() != 0){
                // Sized to the new title count, so strsName[k] lines up with title k and with
                // value cell k in ReportSurfaceAdapter.
                strsName = new Boolean[titles.size()];
                for (int k= 0;k < titles.size();k++){
                    TextView textView = new TextView(ReportActivity.this);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(titles.get(k));
                    // A title of at most three characters gets the 40 dp params, a longer one the
                    // 50 dp params; a two-character title is narrow, a five-character title is
                    // wide.
                    if (titles.get(k).length() <= 3){
                        textView.setLayoutParams(params);
                        strsName[k] = true;
                    }else {
                        strsName[k] = false;
                        textView.setLayoutParams(paramsT);
                    }

                    textView.setTextSize(12);
                    textView.setTextColor(getResources().getColor(R.color.report_text));
                    layoutTitleTop.addView(textView);
                }

                titles = modelWaterReportDto.getTitles();
                datas = modelWaterReportDto.getDatas();
                btData = new ArrayList<>();
                nameData = new ArrayList<>();
                factorData = new ArrayList<>();
                if (nameData.size() != 0) {
                    nameData.clear();
                }
                // Names are copied in reply order, so row i of the name list sits beside row i of
                // the value list.
                for (int i = 0; i < datas.size(); i++){
                    nameData.add(datas.get(i).getName());
                }

                // Both adapters are rebuilt for each reply; ReportSurfaceAdapter reads the
                // activity's titles, strsName and params fields directly, so those must already
                // match this reply.
                nameAdapter = new NameAdapter(ReportActivity.this, nameData);
                mListViewName.setAdapter(nameAdapter);
                reportSurfaceAdapter = new ReportSurfaceAdapter(ReportActivity.this, datas);
                mListView.setAdapter(reportSurfaceAdapter);

            }

        }
    }

    @Override
    public void requestError(String msg) {

    }

    /**
     * Returning false for any other view lets that view's own touch handling run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 表头滚动视图不响应触摸
        return v.getId() == R.id.item_scroll_title_country;
    }

    // 名称列表适配器
    class NameAdapter extends BaseAdapter {
        /**
         * Backs the fixed name column; nameData is the list built in requestSuccess, one entry per
         * row of the value list.
         */
        private Context mContext;
        ArrayList<String> nameData;
        private NameAdapter(Context context,ArrayList<String> nameData){
            this.mContext = context;
            this.nameData = nameData;
        }


        @Override
        public int getCount() {
            return nameData.size();
        }

        @Override
        public Object getItem(int i) {
            return nameData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through ViewHolder, so a row is inflated only when the list has no
            // view to reuse.
            ViewHolder viewHolder;
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.textview_name_scroll, null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_scroll);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Log.d("abcthb----------","--------name:  " + nameData.get(position));
            viewHolder.tvName.setText(nameData.get(position));

            return convertView;
        }

        class ViewHolder {
            TextView tvName;

        }
    }

    // ListView适配器
    class ReportSurfaceAdapter extends BaseAdapter {
        /**
         * Each row shows the item's river text, its level class, its getInOrOut value and one cell
         * per title taken from its factors.
         */
        private ArrayList<ModelWaterReportItem> data;

        private Context mContext;

        private ReportSurfaceAdapter(Context context, ArrayList<ModelWaterReportItem> data) {
            mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContentHolder mHolder;
            // Value cells are added only on first inflation, so a recycled view keeps the cell
            // count of the titles that were current when it was built.
            if (convertView == null) {
                mHolder = new ContentHolder();

                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.fragment_water_surface_report_item, null);
                mHolder.mLinear = (LinearLayout) convertView.findViewById(R.id.linear_country_view);
                mHolder.tvContent1 = (TextView) convertView.findViewById(R.id.tv_content1);
                mHolder.tvContent3 = (TextView) convertView.findViewById(R.id.tv_content3);
                // The level column is hidden for areaType "3" and "4" but is still filled below.
                if ("3".equals(areaType) || "4".equals(areaType)){
                    mHolder.tvContent3.setVisibility(View.GONE);
                }
                mHolder.tvInOut = (TextView) convertView.findViewById(R.id.tv_inout);
                // One value cell is built per title, and cell i reads factor i of the row, so each
                // item's factor list must hold at least titles.size() entries in the same order as
                // the titles. The cells are built only when a row view is first inflated, and
                // filled for each row below.
                for (int i = 0;i < titles.size();i++){
                    TextView textView = new TextView(mContext);
                    Log.d("abcthb----------","--------value:  " +data.get(position).getFactors().get(i).getValue());
                    mHolder.mLinear.addView(textView);
                    if (strsName[i]){
                        textView.setLayoutParams(paramsValue);
                    }else {
                        textView.setLayoutParams(paramsValueT);
                    }
                    textView.setTextSize(12);
                    textView.setTextColor(getResources().getColor(R.color.report_text1));
                    textView.setGravity(Gravity.CENTER);
                }
                convertView.setTag(mHolder);

            } else {
                mHolder = (ContentHolder) convertView.getTag();
            }
            // 父列表测量期间不填充内容
            if (!(parent instanceof ListViewForScrollView) || !((ListViewForScrollView) parent).isOnMeasure) {
                    mHolder.tvContent1.setText("" + data.get(position).getRiver());
                    for (int i = 0;i < titles.size();i++){
                        // Cells are read back by index from 0, which finds the added cells only
                        // when linear_country_view holds no children of its own from the layout.
                        TextView textView = (TextView) mHolder.mLinear.getChildAt(i);
                        // An empty factor value shows "--"; any other value is padded with three
                        // spaces on each side.
                        if (StringTool.isEmpty(data.get(position).getFactors().get(i).getValue())){
                            textView.setText("   --   ");
                        }else {
                            textView.setText("   " + data.get(position).getFactors().get(i).getValue() + "   ");
                        }
                    }
                    // An empty getInOrOut value shows "--" instead.
                    if (StringTool.isEmpty(data.get(position).getInOrOut())){
                        mHolder.tvInOut.setText("--");
                    }else {
                        mHolder.tvInOut.setText("" + data.get(position).getInOrOut());

                    }
                    // Levels "1" to "5" map to class numerals Ⅰ to Ⅴ, "6" to the worse-than-Ⅴ
                    // class and "0" to "--"; any other value leaves the text unchanged, which on a
                    // recycled row is the previous row's text.
                    String waterLevelName = data.get(position).getLevel();
                    if (waterLevelName.equals("1")) {
                        mHolder.tvContent3.setText("Ⅰ类");
                    } else if (waterLevelName.equals("2")) {
                        mHolder.tvContent3.setText("Ⅱ类");
                    } else if (waterLevelName.equals("3")) {
                        mHolder.tvContent3.setText("Ⅲ类");
                    } else if (waterLevelName.equals("4")) {
                        mHolder.tvContent3.setText("Ⅳ类");
                    } else if (waterLevelName.equals("5")) {
                        mHolder.tvContent3.setText("Ⅴ类");
                    } else if (waterLevelName.equals("6")) {
                        mHolder.tvContent3.setText("劣Ⅴ类");
                    } else if(waterLevelName.equals("0")){
                        mHolder.tvContent3.setText("--");
                    }

            }
            return convertView;
        }

        /**
         * Applies the narrow value-cell style: 40 dp params, text size 12, the report_text1 colour
         * and centred text.
         */
        void setContentTextStyle(TextView tv) {
            tv.setLayoutParams(paramsValue);
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(R.color.report_text1));
            tv.setGravity(Gravity.CENTER);
        }


        /**
         * Holds the views found when the row was inflated; mLinear also holds the value cells
         * added then, in title order.
         */
        class ContentHolder {
            LinearLayout mLinear;
            TextView tvContent1, tvInOut;

            TextView tvContent3;

        }
    }



}
