/*
 * Shows a monthly water-quality summary for one of four categories of monitoring sections: counts
 * per quality level, counts of sections that rose, held steady, fell or had no data, and one or
 * two pie charts. The view is built once, and building it starts the first request.
 * getWaterSituation passes the selected category and month to a WaterPresenter, which is given
 * this fragment as its BaseNetworkInterface callback, and requestSuccess fills the screen from the
 * returned model. The category is stored only as the title text, which getAreaType maps back to a
 * code. The month is kept in mYear and mMonth, which the date picker and each parsed response both
 * overwrite. Tapping the title, the time, the map, the report or a trend tile opens a popup, a
 * date dialog or another activity.
 */
package com.zenvobex.nx.water.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.NumberUtil;
import com.zenvobex.mobile.utils.ScreenUtil;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.activity.MapActivity;
import com.zenvobex.nx.water.activity.ReportActivity;
import com.zenvobex.nx.water.fragment.presenter.WaterPresenter;
import com.zenvobex.nx.water.model.ModelLevelNum;
import com.zenvobex.nx.water.model.ModelWaterSituation;
import com.zenvobex.nx.water.util.DateDialog;
import com.zenvobex.nx.water.widget.chart.ChartData;
import com.zenvobex.nx.water.widget.chart.PieChart;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class WaterFragment extends BaseFragment implements View.OnClickListener, BaseNetworkInterface {
    private RelativeLayout pieLayout;
    /**
     * Cached root view, inflated on the first onCreateView only, so listeners, the popup and the
     * first request are set up once per fragment instance.
     */
    private View mView;
    private TextView tvTitle;
    private RelativeLayout layout_top;//标题栏布局，弹出框的锚点
    private ImageView ivLeft;
    private ImageView ivRight;
    /**
     * Null until initDrwable runs inside preView; every setCompoundDrawables call that uses these
     * drawables depends on that having happened.
     */
    private Drawable drawableDown;
    private Drawable drawableUp;

    private Drawable drawableBlackUp;//控件黑色背景下的三角标
    private Drawable drawableBlackDown;

    private RelativeLayout rise;
    private RelativeLayout noChange;
    private RelativeLayout down;
    private RelativeLayout noData;
    private RelativeLayout sectionalMap;
    private RelativeLayout waterMonthlyReport;


    private TextView tvTime;
    private TextView tvMaterMapReport;//考核月报/水质月报

    private TextView tvNumLevel1;
    private TextView tvNumLevel2;
    private TextView tvNumLevel3;
    private TextView tvNumLevel4;
    private TextView tvNumLevel5;
    private TextView tvNumLevel6;

    private TextView tvNumUp;
    private TextView tvNumDown;
    private TextView tvNumNodata;
    private TextView tvNumNormal;
    private SwipeRefreshLayout swipeRefreshLayout;
    private WaterPresenter waterPresenter;
    PieChart pieChartIn;
    PieChart pieChartOut;


    /**
     * The selected category, held as display text. The four strings here, in poptvClicker and in
     * getAreaType must match exactly, or getAreaType falls back to the last code it stored.
     */
    private String str_title = "县控以上交界断面";
    /**
     * Year and month strings taken from the last parsed publish time; both stay null until a
     * response has a publish time of the form "YYYY-MM-DD hh:mm".
     */
    private String year = null;
    private String month = null;

    /**
     * The month when the view was built, used to reject months chosen in the date dialog that lie
     * in the future.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * The month sent with each request; 0 means no month has been picked or parsed yet.
     */
    private int mYear;
    private int mMonth;
    private PopupWindow popupWindow;
    private View popupView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view, so state such as the chosen title, the numbers shown
        // and the charts survives the fragment's view being recreated.
        if (mView == null) {
            initView(inflater, container);
        }

        // The same view object is returned every time, and a view that still has a parent cannot
        // be added to a new container, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.frag_water, container, false);
        swipeRefreshLayout = mView.findViewById(R.id.swipeLayout);
        pieLayout = mView.findViewById(R.id.pie_layout);
        ivLeft = mView.findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);
        tvTitle = mView.findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);
        ivRight = mView.findViewById(R.id.iv_right);
        ivRight.setOnClickListener(this);
        rise = mView.findViewById(R.id.rise);
        rise.setOnClickListener(this);
        noChange = mView.findViewById(R.id.no_change);
        noChange.setOnClickListener(this);
        down = mView.findViewById(R.id.down);
        down.setOnClickListener(this);
        noData = mView.findViewById(R.id.no_data);
        noData.setOnClickListener(this);
        sectionalMap = mView.findViewById(R.id.sectional_map);
        sectionalMap.setOnClickListener(this);
        waterMonthlyReport = mView.findViewById(R.id.water_monthly_report);
        waterMonthlyReport.setOnClickListener(this);
        layout_top = mView.findViewById(R.id.layout_top);

        // Must run here: preView uses swipeRefreshLayout, tvTitle and ivLeft found above, and it
        // loads the drawables that the tvTime line below needs.
        preView();
        tvNumLevel1 = mView.findViewById(R.id.tv_num_level_1);
        tvNumLevel1.setOnClickListener(this);
        tvNumLevel2 = mView.findViewById(R.id.tv_num_level_2);
        tvNumLevel2.setOnClickListener(this);
        tvNumLevel3 = mView.findViewById(R.id.tv_num_level_3);
        tvNumLevel3.setOnClickListener(this);
        tvNumLevel4 = mView.findViewById(R.id.tv_num_level_4);
        tvNumLevel4.setOnClickListener(this);
        tvNumLevel5 = mView.findViewById(R.id.tv_num_level_5);
        tvNumLevel5.setOnClickListener(this);
        tvNumLevel6 = mView.findViewById(R.id.tv_num_level_6);
        tvNumLevel6.setOnClickListener(this);
        tvNumUp = mView.findViewById(R.id.tv_num_up);
        tvNumNormal = mView.findViewById(R.id.tv_num_normal);
        tvNumDown = mView.findViewById(R.id.tv_num_down);
        tvNumNodata = mView.findViewById(R.id.tv_num_nodata);


        pieChartIn = mView.findViewById(R.id.pie_chart_in);
        pieChartOut = mView.findViewById(R.id.pie_chart_out);

        tvTime = mView.findViewById(R.id.tv_time);
        tvMaterMapReport = mView.findViewById(R.id.tv_water_report);
        tvTime.setOnClickListener(this);
        // drawableBlackDown is set only because preView already ran; calling this earlier would
        // set no arrow.
        tvTime.setCompoundDrawables(null, null, drawableBlackDown, null);
        Date date = new Date(System.currentTimeMillis());
        // Date counts years from 1900 and months from 0, so a year stored as 100 becomes 2000 and
        // a month of 2 becomes March, 3.
        currentYear = date.getYear() + 1900;
        currentMonth = date.getMonth() + 1;
        popupView = inflater.inflate(R.layout.layout_pw, null);
        // Width matches the parent and height wraps the list; the true argument makes the popup
        // take focus so it receives the back key.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // A background drawable with no image, so nothing is painted behind the popup's own
        // layout.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Runs on every dismissal, including the back key, so the arrow and window dimming set
        // when opening are always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTitle.setCompoundDrawables(null, null, drawableDown, null);
                backgroundAlpha(1f);

            }
        });
        popClick();
    }

    private void preView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.c_03,
                R.color.green, R.color.orange, R.color.red);
        swipeRefreshLayout
                .setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 0);
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);
        // A pull to refresh reloads with the current category and month and does not reset either.
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getWaterSituation();
                    }
                });

        initDrwable();
        tvTitle.setText(str_title);
        tvTitle.setCompoundDrawables(null, null, drawableDown, null);
        ivLeft.setVisibility(View.GONE);
        // Starts the first request; tvTitle was set just above, so getAreaType resolves to code 1
        // at this point.
        getWaterSituation();
    }

    private void getWaterSituation() {
        // Created lazily on the first load and reused afterwards.
        if (waterPresenter == null) {
            waterPresenter = new WaterPresenter(this);
        }
        // Month 7 is sent as "Y-07" and month 11 as "Y-11". With no month yet, an empty date is
        // passed instead.
        if (mYear != 0) {

            waterPresenter.getWaterSituation(getAreaType(), BaseApplication.getInstance().getSessionId(), mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : mMonth));
        } else {
            waterPresenter.getWaterSituation(getAreaType(), BaseApplication.getInstance().getSessionId(), "");
        }
    }

    /**
     * 绘制Drawable
     */
    private void initDrwable() {
        drawableDown = getResources().getDrawable(R.mipmap.icon_arrow_down);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        drawableUp = getResources().getDrawable(R.mipmap.icon_arrow_up);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        drawableBlackDown = getResources().getDrawable(R.mipmap.report_down);
        drawableBlackDown.setBounds(0, 0, drawableBlackDown.getMinimumWidth(), drawableBlackDown.getMinimumHeight());
        drawableBlackUp = getResources().getDrawable(R.mipmap.report_up);
        drawableBlackUp.setBounds(0, 0, drawableBlackUp.getMinimumWidth(), drawableBlackUp.getMinimumHeight());

    }

    @Override
    public void preData() {

    }

    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window, not just this fragment; needs the fragment to be
        // attached, since getActivity is used without a check.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    private void popClick() {
        //设置popWindow点击监听

        popupView.findViewById(R.id.tv_nx).setOnClickListener(poptvClicker);
        // All four category entries share one listener that tells them apart by view id.
        popupView.findViewById(R.id.tv_country).setOnClickListener(poptvClicker);
        popupView.findViewById(R.id.tv_province).setOnClickListener(poptvClicker);
        popupView.findViewById(R.id.tv_city).setOnClickListener(poptvClicker);
        // str_title still holds its default here, so the title shows the first category.
        tvTitle.setText(str_title);
    }

    /**
     * 弹出框中选择断面类型
     */
    View.OnClickListener poptvClicker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An id outside these four cases leaves str_title unchanged, and the same category is
            // reloaded.
            switch (view.getId()) {
                case R.id.tv_nx:
                    str_title = "县控以上交界断面";
                    break;
                case R.id.tv_country:
                    str_title = "地表水监测断面";
                    break;
                case R.id.tv_province:
                    str_title = "镇（开发区）交界断面";
                    break;
                case R.id.tv_city:
                    str_title = "镇区监测点";
                    break;
            }
            tvTitle.setText(str_title);
            tvTitle.setCompoundDrawables(null, null, drawableDown, null);
            // Dismissing also fires the popup's dismiss listener, so the arrow and alpha are reset
            // twice, which is harmless.
            popupWindow.dismiss();
            backgroundAlpha(1f);
            // Reloads right away for the new category, keeping the current month.
            getWaterSituation();
        }
    };
    /**
     * Last resolved area code. It is updated only as a side effect of getAreaType and is read
     * directly by the map and trend links.
     */
    String areaType = "1";//地区类型

    private String getAreaType() {
        // Maps the title back to codes "1" to "4". For any other text, such as the timestamp the
        // report branch writes into the title, the previous code is kept and returned.
        String title = tvTitle.getText().toString();
        if (title.equals("县控以上交界断面")) {
            areaType = "1";
        } else if (title.equals("地表水监测断面")) {
            areaType = "2";
        } else if (title.equals("镇（开发区）交界断面")) {
            areaType = "3";
        } else if (title.equals("镇区监测点")) {
            areaType = "4";
        }
        return areaType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                break;
            case R.id.tv_title:
                tvTitle.setCompoundDrawables(null, null, drawableUp, null);
                backgroundAlpha(0.6f);
                // Below Android 7.0 the popup drops down under the title bar as an anchor. From
                // 7.0 on it is placed at screen coordinates instead: a bar at y 72 with height 128
                // puts the popup's top at 200.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//7.0以下
                    popupWindow.showAsDropDown(layout_top);
                } else {
                    int[] location = new int[2];
                    layout_top.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标

                    int y = location[1];
                    popupWindow.showAtLocation(layout_top, Gravity.NO_GRAVITY, 0, y + layout_top.getHeight());
                }

                break;
            case R.id.tv_time:
                tvTime.setCompoundDrawables(null, null, drawableBlackUp, null);
                // The "-" separated time from the dialog is read as year in part 0 and month in
                // part 1, so "Y-07" gives month 7.
                DateDialog dateDialog = new DateDialog(getActivity(), "时间日期", 4, new DateDialog.InterfaceDateDialog() {
                    @Override
                    public void getTime(String time) {
                        int year = Integer.parseInt(time.split("-")[0]);
                        int month = Integer.parseInt(time.split("-")[1]);
                        // With the view built in month 5 of year Y, month 6 of Y is refused with a
                        // toast while month 6 of Y minus 1 is accepted. A refused pick leaves
                        // mYear and mMonth unchanged.
                        if (year > currentYear || (year == currentYear && month > currentMonth)) {
                            showToast("不能超越当前时间");
                        } else {
                            mYear = year;
                            mMonth = month;
                            // The dialog's dismiss listener resets the time arrow, so success
                            // needs no extra reset here.
                            getWaterSituation();
                        }
                    }

                    @Override
                    public void cancel() {
                        tvTime.setCompoundDrawables(null, null, drawableBlackDown, null);
                    }
                });
                dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        tvTime.setCompoundDrawables(null, null, drawableBlackDown, null);
                    }
                });
                // Window features must be requested before the dialog is shown, so this call has
                // to stay ahead of show().
                dateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dateDialog.show();
                break;
            case R.id.sectional_map://断面地图
                HashMap<String, String> mapHashMap = new HashMap<>();
                // Uses the stored areaType, not getAreaType, so it reflects the last resolved
                // category. With no month yet, both values are 0 and the date goes out as "0-00".
                mapHashMap.put("areaType", areaType);
                mapHashMap.put("date", mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : mMonth));

                goActivity(MapActivity.class, mapHashMap);
                break;
            case R.id.water_monthly_report://水质月报,考核月报

                HashMap<String, String> reportHashMap = new HashMap<>();
                reportHashMap.put("areaType", getAreaType());
                // Prefers the month of the last publish time. Otherwise it uses today's year and
                // month, unpadded, and also replaces the title with a date and hour text.
                if (year != null && month != null) {
                    reportHashMap.put("year", year);
                    reportHashMap.put("month", month);
                } else {
                    Date date = new Date(System.currentTimeMillis());
                    // After this, the title no longer names a category, so getAreaType keeps
                    // returning the code stored before.
                    tvTitle.setText((date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日" + date.getHours() + "时");
                    reportHashMap.put("year", (date.getYear() + 1900) + "");
                    reportHashMap.put("month", (date.getMonth() + 1) + "");
                }
                goActivity(ReportActivity.class, reportHashMap);

                break;
            case R.id.rise://上涨
                // Opens the list only when the count, parsed as a number and truncated, is
                // nonzero, so "0", "0.5" or the "-" placeholder opens nothing. Change code 1 is
                // rise, 2 steady, 3 down and 4 no data.
                if (!StringTool.isEmpty(tvNumUp.getText().toString())) {
                    if ((int) NumberUtil.parseDouble(tvNumUp.getText().toString()) != 0) {
                        HashMap<String, String> risehashMap = new HashMap<>();
                        risehashMap.put("page", "list");
                        risehashMap.put("areaType", areaType);
                        risehashMap.put("change", "1");
                        risehashMap.put("date", mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : mMonth));

                        goActivity(MapActivity.class, risehashMap);
                    }
                }
                break;
            case R.id.down://下降
                if (!StringTool.isEmpty(tvNumDown.getText().toString())) {
                    if ((int) NumberUtil.parseDouble(tvNumDown.getText().toString()) != 0) {
                        HashMap<String, String> downhashMap = new HashMap<>();
                        downhashMap.put("page", "list");
                        downhashMap.put("areaType", areaType);
                        downhashMap.put("change", "3");
                        downhashMap.put("date", mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : mMonth));

                        goActivity(MapActivity.class, downhashMap);
                    }
                }
                break;
            case R.id.no_change://平稳
                if (!StringTool.isEmpty(tvNumNormal.getText().toString())) {
                    if ((int) NumberUtil.parseDouble(tvNumNormal.getText().toString()) != 0) {
                        HashMap<String, String> changehashMap = new HashMap<>();
                        changehashMap.put("page", "list");
                        changehashMap.put("areaType", areaType);
                        changehashMap.put("change", "2");
                        changehashMap.put("date", mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : mMonth));

                        goActivity(MapActivity.class, changehashMap);
                    }
                }
                break;
            case R.id.no_data://无数据
                if (!StringTool.isEmpty(tvNumNodata.getText().toString())) {
                    if ((int) NumberUtil.parseDouble(tvNumNodata.getText().toString()) != 0) {
                        HashMap<String, String> nodatahashMap = new HashMap<>();
                        nodatahashMap.put("page", "list");
                        nodatahashMap.put("areaType", areaType);
                        nodatahashMap.put("change", "4");
                        nodatahashMap.put("date", mYear + "-" + (mMonth < 10 ? ("0" + mMonth) : mMonth));

                        goActivity(MapActivity.class, nodatahashMap);
                    }
                }
                break;
        }

    }

    @Override
    public void loadding() {

    }

    @Override
    public void loaddingFinish() {
        // Guards against this callback arriving before the view and its refresh layout exist.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * The last successful response, kept after the screen is filled.
     */
    ModelWaterSituation mModelWaterSituation;
    /**
     * Per-level totals across incoming and outgoing sections; levels 4 to 6 are declared further
     * down but are fields of the same class.
     */
    int numLevel1 = 0;
    int numLevel2 = 0;
    int numLevel3 = 0;

    ModelLevelNum modelOut;
    ModelLevelNum modelIn;

    @Override
    public void requestSuccess(Object object) {
        if (object instanceof ModelWaterSituation) {
            if (object == null) {
                return;
            }
            mModelWaterSituation = (ModelWaterSituation) object;
            modelOut = mModelWaterSituation.getModelLevelNumOut();
            modelIn = mModelWaterSituation.getModelLevelNumIn();

            // Resets all six totals, so a response without either model shows zeros rather than
            // the previous numbers.
            numLevel1 = numLevel2 = numLevel3 = numLevel4 = numLevel5 = numLevel6 = 0;
            if (modelIn != null) {
                numLevel1 = NumberUtil.parseInteger(modelIn.getNumLevel1());//一级 入境
                numLevel2 = NumberUtil.parseInteger(modelIn.getNumLevel2());
                numLevel3 = NumberUtil.parseInteger(modelIn.getNumLevel3());
                numLevel4 = NumberUtil.parseInteger(modelIn.getNumLevel4());
                numLevel5 = NumberUtil.parseInteger(modelIn.getNumLevel5());
                numLevel6 = NumberUtil.parseInteger(modelIn.getNumLevel6());
            }
            // The level tiles show incoming plus outgoing: an incoming level-2 count of "3" and an
            // outgoing "4" display 7.
            if (modelOut != null) {
                numLevel1 += NumberUtil.parseInteger(modelOut.getNumLevel1());//一级 出境
                numLevel2 += NumberUtil.parseInteger(modelOut.getNumLevel2());
                numLevel3 += NumberUtil.parseInteger(modelOut.getNumLevel3());
                numLevel4 += NumberUtil.parseInteger(modelOut.getNumLevel4());
                numLevel5 += NumberUtil.parseInteger(modelOut.getNumLevel5());
                numLevel6 += NumberUtil.parseInteger(modelOut.getNumLevel6());
            }

            // ViewUtil.setText is given "-" as fallback text. The trend counts below come straight
            // from the model as strings, which is how the tile clicks can find "-" there.
            ViewUtil.setText(tvNumLevel1, numLevel1 + "", "-");
            ViewUtil.setText(tvNumLevel2, numLevel2 + "", "-");
            ViewUtil.setText(tvNumLevel3, numLevel3 + "", "-");
            ViewUtil.setText(tvNumLevel4, numLevel4 + "", "-");
            ViewUtil.setText(tvNumLevel5, numLevel5 + "", "-");
            ViewUtil.setText(tvNumLevel6, numLevel6 + "", "-");
            ViewUtil.setText(tvNumUp, mModelWaterSituation.getNumUp(), "-");
            ViewUtil.setText(tvNumDown, mModelWaterSituation.getNumDown(), "-");
            ViewUtil.setText(tvNumNormal, mModelWaterSituation.getNumNormal(), "-");
            ViewUtil.setText(tvNumNodata, mModelWaterSituation.getNumNull(), "-");

            // Only a publish time with a space and a "-" in its first part sets the month. Any
            // other form is shown as it stands and leaves year, month, mYear and mMonth untouched.
            if (mModelWaterSituation.getPublishTime().split(" ").length > 1) {
                if (mModelWaterSituation.getPublishTime().split(" ")[0].split("-").length > 1) {
                    ViewUtil.setText(tvTime, mModelWaterSituation.getPublishTime().split(" ")[0].split("-")[0] + "-" + mModelWaterSituation.getPublishTime().split(" ")[0].split("-")[1]);
                    year = mModelWaterSituation.getPublishTime().split(" ")[0].split("-")[0];
                    month = mModelWaterSituation.getPublishTime().split(" ")[0].split("-")[1];
                    // Integer.parseInt reads "07" as 7. The next refresh and the month-based links
                    // then use the published month, even if a different month was picked.
                    mYear = Integer.parseInt(year);
                    mMonth = Integer.parseInt(month);
                } else {
                    ViewUtil.setText(tvTime, mModelWaterSituation.getPublishTime());
                }
            } else {
                ViewUtil.setText(tvTime, mModelWaterSituation.getPublishTime());
            }
            // Types 1 and 3 show separate incoming and outgoing pies. Types 2 and 4 hide the pie
            // layout and draw one merged pie in pieChartOut, summing each field of both models,
            // or of the one model the response has.
            // The constructor arguments follow the order total, levels 1 to 6, then break count.
            if (getAreaType().equals("1") || getAreaType().equals("3")) {
                pieLayout.setVisibility(View.VISIBLE);
                setPieChartView(modelIn, pieChartIn, "入境断面");
                setPieChartView(modelOut, pieChartOut, "出境断面");
            } else {
                pieLayout.setVisibility(View.GONE);
                ModelLevelNum modelLevelNums = modelIn == null ? modelOut : modelOut == null ? modelIn : new ModelLevelNum(
                        (NumberUtil.parseInteger(modelIn.getTotalNum()) + NumberUtil.parseInteger(modelOut.getTotalNum())) + "",
                        (NumberUtil.parseInteger(modelIn.getNumLevel1()) + NumberUtil.parseInteger(modelOut.getNumLevel1())) + "",
                        (NumberUtil.parseInteger(modelIn.getNumLevel2()) + NumberUtil.parseInteger(modelOut.getNumLevel2())) + "",
                        (NumberUtil.parseInteger(modelIn.getNumLevel3()) + NumberUtil.parseInteger(modelOut.getNumLevel3())) + "",
                        (NumberUtil.parseInteger(modelIn.getNumLevel4()) + NumberUtil.parseInteger(modelOut.getNumLevel4())) + "",
                        (NumberUtil.parseInteger(modelIn.getNumLevel5()) + NumberUtil.parseInteger(modelOut.getNumLevel5())) + "",
                        (NumberUtil.parseInteger(modelIn.getNumLevel6()) + NumberUtil.parseInteger(modelOut.getNumLevel6())) + "",
                        (NumberUtil.parseInteger(modelIn.getNumBreak()) + NumberUtil.parseInteger(modelOut.getNumBreak())) + "");
                setPieChartView(modelLevelNums, pieChartOut, "断面数");
            }
        }
        // Runs even when the object is not a ModelWaterSituation. Codes 1 and 2 label the report
        // tile one way, 3 and 4 the other.
        if ("1".equals(getAreaType()) || "2".equals(getAreaType())) {
            tvMaterMapReport.setText("水质月报");
        } else {
            tvMaterMapReport.setText("考核月报");
        }

    }

    /**
     * 设置不同饼状图的数据
     *
     * @param model
     * @param pieChart
     * @param str_pie_title
     */
    private void setPieChartView(ModelLevelNum model, PieChart pieChart, String str_pie_title) {
        // A null model leaves the chart as it was, keeping whatever it showed before.
        if (model != null) {
            String totalNum = model.getTotalNum();

            // With no total, only the centre text "--" is set; the title and slices are left as
            // before.
            if (StringTool.isEmpty(totalNum)) {
                pieChart.setAboutChart("--");
            } else {
                pieChart.setAboutChart(totalNum);
                pieChart.setDownText(str_pie_title);
                ArrayList<ChartData> data = new ArrayList<>();
                try {
                    int level1 = NumberUtil.parseInteger(model.getNumLevel1());
                    int level2 = NumberUtil.parseInteger(model.getNumLevel2());
                    int level3 = NumberUtil.parseInteger(model.getNumLevel3());
                    int level4 = NumberUtil.parseInteger(model.getNumLevel4());
                    int level5 = NumberUtil.parseInteger(model.getNumLevel5());
                    int level6 = NumberUtil.parseInteger(model.getNumLevel6());
                    // The total is parsed separately from the text shown in the centre, so the
                    // percentages use it as a number.
                    int total = NumberUtil.parseInteger(model.getTotalNum());
                    int nodata = NumberUtil.parseInteger(model.getNumBreak());

                    // Zero counts are skipped so the chart gets no empty slices; slices keep the
                    // order level 1 to 6, then breaks.
                    if (level1 != 0) {
                        // Each slice is its share of the total in percent: 3 sections out of 12
                        // give 25.0.
                        data.add(new ChartData("", level1 * 100f / total, Color.WHITE, getResources().getColor(R.color.c_water_level_1)));//level1
                    }
                    if (level2 != 0) {
                        data.add(new ChartData("", level2 * 100f / total, Color.WHITE, getResources().getColor(R.color.c_water_level_2)));//level2
                    }
                    if (level3 != 0) {
                        data.add(new ChartData("", level3 * 100f / total, Color.WHITE, getResources().getColor(R.color.c_water_level_3)));//level3
                    }
                    if (level4 != 0) {
                        data.add(new ChartData("", level4 * 100f / total, Color.WHITE, getResources().getColor(R.color.c_water_level_4)));//level4
                    }
                    if (level5 != 0) {
                        data.add(new ChartData("", level5 * 100f / total, Color.WHITE, getResources().getColor(R.color.c_water_level_5)));//level5
                    }
                    if (level6 != 0) {
                        data.add(new ChartData("", level6 * 100f / total, Color.WHITE, getResources().getColor(R.color.c_water_level_6)));//level6
                    }
                    if (nodata != 0) {
                        data.add(new ChartData("", nodata * 100f / total, Color.WHITE, getResources().getColor(R.color.gray)));//nodata
                    }
                    pieChart.setChartData(data);
                    // With a total of 0 and every count zero, the list is empty at this point, so
                    // a single full gray slice is added and the chart is set again.
                    if (total == 0) {
                        data.add(new ChartData("", 100f, Color.WHITE, getResources().getColor(R.color.gray)));//nodata
                        pieChart.setChartData(data);
                    }

                    // Sizes are given in dp and converted to pixels, 24 for the centre number and
                    // 11 for the title below it.
                    pieChart.setAboutTextSize(ScreenUtil.dip2px(24));
                    pieChart.setDownTextSize(ScreenUtil.dip2px(11));

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }


    /**
     * Totals for levels 4 to 6, reset and summed in requestSuccess together with the first three.
     */
    int numLevel4 = 0;
    int numLevel5 = 0;
    int numLevel6 = 0;

    @Override
    public void requestError(String error) {

    }

}
