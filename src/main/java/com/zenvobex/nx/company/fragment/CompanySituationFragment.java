/*
 * Shows a summary screen of company emissions and status counts for a chosen area type, fetched
 * through CompanySituationPresenter with the session id. The title text doubles as the current
 * selection: getAreaType maps it to the request parameter, and the popup list, the EventBus event
 * and pull-to-refresh all set or reread it before calling getData. Results arrive in
 * requestSuccess, which fills the gas and water totals and, in calTvRect, scales five status bars
 * to the largest count. Taps on a total or bar open a detail activity only when its displayed
 * value is positive or nonzero.
 */
package com.zenvobex.nx.company.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.NumberUtil;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.commonlibrary.bean.EModel;
import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.activity.CompanyListActivity;
import com.zenvobex.nx.company.activity.FactorOrderActivity;
import com.zenvobex.nx.company.model.ModelCompanySituationDto;
import com.zenvobex.nx.company.model.ModelSituationGas;
import com.zenvobex.nx.company.model.ModelSituationOverall;
import com.zenvobex.nx.company.model.ModelSituationWater;
import com.zenvobex.nx.company.presenter.CompanySituationPresenter;
import com.zenvobex.nx.company.util.UIHelper;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for every tappable view and as the network callback passed to the
 * presenter, so loading state and results come back through the interface methods below.
 */
public class CompanySituationFragment extends BaseFragment implements View.OnClickListener, BaseNetworkInterface {
    /**
     * Cached root view, kept across onCreateView calls so the layout, listeners and EventBus
     * registration are set up once per fragment instance.
     */
    private View mView;

    private TextView tvTitle;
    private RelativeLayout layout_top;
    private LinearLayout mLayoutSo2;
    private LinearLayout mLayoutNo;
    private LinearLayout mLayoutSmoke;
    private LinearLayout mLayoutCod;
    private LinearLayout mLayoutNhn;
    private LinearLayout mLayoutWater;


    private LinearLayout mLayoutCompany;
    private ImageView ivLeft;
    private SwipeRefreshLayout swipeRefreshLayout;
    //点击框体
    private TextView tvZc;
    private TextView tvCb;
    private TextView tvYj;
    private TextView tvYc;
    private TextView tvDx;
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Starts equal to the first label in getAreaType's table, which maps to a single space.
     */
    private String str_title = "南浔区";
    //填充数据
    private TextView tvGasYear, tvSo2, tvNo, tvSmoke, tvWaterYear, tvCod, tvNhn, tvWater, tvTime;
    private CompanySituationPresenter companySituationPresenter;
    private ModelSituationGas modelSituationGas;
    private ModelSituationWater modelSituationWater;
    private ModelSituationOverall modelSituationOverall;
    private ModelCompanySituationDto modelCompanySituationDto;
    /**
     * Arrow shown to the right of the title: down while the popup is closed, up while it is open.
     */
    private Drawable drawableDown;
    private Drawable drawableUp;
    private LinearLayout layoutRect;
    private LinearLayout layoutZc;
    private TextView tvZcnum;
    private LinearLayout layoutCb;
    private TextView tvCbnum;
    private LinearLayout layoutYj;
    private TextView tvYjnum;
    private LinearLayout layoutYc;
    private TextView tvYcnum;
    private LinearLayout layoutDx;
    private TextView tvDxnum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and registration happen only on the first call; onDestroy unregisters, so
        // there is one registration per instance.
        if (mView == null) {
            initView(inflater, container);
            EventBus.getDefault().register(this);
        }
        // A cached view may still sit in an old parent, and the framework throws when it adds a
        // view that already has one. Only mView is taken out of that parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned for onCreateView to hand back rather than
        // added to container here.
        mView = inflater.inflate(R.layout.frag_company_situation, container, false);

        swipeRefreshLayout = mView.findViewById(R.id.swipeLayout);
        tvTitle = mView.findViewById(R.id.tv_title);
        mLayoutSo2 = mView.findViewById(R.id.layout_so2);
        mLayoutNo = mView.findViewById(R.id.layout_no);
        mLayoutSmoke = mView.findViewById(R.id.layout_smoke);
        mLayoutCod = mView.findViewById(R.id.layout_cod);
        mLayoutNhn = mView.findViewById(R.id.layout_nhn);
        mLayoutWater = mView.findViewById(R.id.layout_water);
        mLayoutCompany = mView.findViewById(R.id.layout_company);

        layout_top = mView.findViewById(R.id.layout_top);
        tvTime = mView.findViewById(R.id.tv_time);
        tvGasYear = mView.findViewById(R.id.tv_gasyear);
        tvSo2 = mView.findViewById(R.id.tv_so2);
        tvNo = mView.findViewById(R.id.tv_no);
        tvSmoke = mView.findViewById(R.id.tv_smoke);
        tvWaterYear = mView.findViewById(R.id.tv_wateryear);
        tvCod = mView.findViewById(R.id.tv_cod);
        tvNhn = mView.findViewById(R.id.tv_nhn);
        tvWater = mView.findViewById(R.id.tv_water);
        ivLeft = mView.findViewById(R.id.iv_left);
        tvZc = mView.findViewById(R.id.tv_zc);
        tvCb = mView.findViewById(R.id.tv_cb);
        tvYj = mView.findViewById(R.id.tv_yj);
        tvYc = mView.findViewById(R.id.tv_yc);
        tvDx = mView.findViewById(R.id.tv_dx);

        // Inflated with no parent because it becomes the content of the popup window, not part of
        // the fragment layout.
        popupView = inflater.inflate(R.layout.layout_popupwindow, null);
        popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Restores the down arrow and full window opacity however the popup closes, undoing what
        // the title tap set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTitle.setCompoundDrawables(null, null, drawableDown, null);
                backgroundAlpha(1f);
            }
        });
        // Must run before the title's compound drawable is set below, since that call reads
        // drawableDown.
        initDrawable();
        tvTitle.setText(str_title);
        tvTitle.setCompoundDrawables(null, null, drawableDown, null);
        ivLeft.setImageResource(R.mipmap.mine);
        UIHelper.setMargins(ivLeft, 14, 0, 0, 0);
        popClick();
        // These views must be found before preView, which attaches listeners to them.
        tvZcnum = mView.findViewById(R.id.tv_zcnum);
        layoutZc = mView.findViewById(R.id.layout_zc);
        tvCbnum = mView.findViewById(R.id.tv_cbnum);
        layoutCb = mView.findViewById(R.id.layout_cb);
        tvYjnum = mView.findViewById(R.id.tv_yjnum);
        layoutYj = mView.findViewById(R.id.layout_yj);
        tvYcnum = mView.findViewById(R.id.tv_ycnum);
        layoutYc = mView.findViewById(R.id.layout_yc);
        tvDxnum = mView.findViewById(R.id.tv_dxnum);
        layoutDx = mView.findViewById(R.id.layout_dx);
        layoutRect = mView.findViewById(R.id.layout_rect);

        // Listeners are attached and the first request is made only after every view lookup, so
        // the response callbacks find all fields set.
        preView();
        getData(getAreaType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it may touch views directly; the subscriber is not marked
     * sticky, so only events posted while this fragment is registered reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EModel model) {
        switch (model.getType()) {
            // Sets the title first because getAreaType reads the area back from the title text;
            // other event types are ignored.
            case "SwitchCompanyArea":
                ViewUtil.setText(tvTitle, model.getData());
                getData(getAreaType());
                break;
        }
    }

    private void preView() {
        // Spinner colors, a white disc, and an end position 100 pixels below the top.
        swipeRefreshLayout.setColorSchemeResources(R.color.c_03, R.color.green, R.color.orange, R.color.red);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 0);
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reuses the area currently shown in the title, so a pull refresh does not
                        // change the selection.
                        getData(getAreaType());
                    }
                }
        );
        tvZc.setOnClickListener(this);
        tvCb.setOnClickListener(this);
        tvYj.setOnClickListener(this);
        tvYc.setOnClickListener(this);
        tvDx.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        mLayoutSo2.setOnClickListener(this);
        mLayoutNo.setOnClickListener(this);
        mLayoutSmoke.setOnClickListener(this);
        mLayoutCod.setOnClickListener(this);
        mLayoutNhn.setOnClickListener(this);
        mLayoutWater.setOnClickListener(this);
        mLayoutCompany.setOnClickListener(this);
        tvZcnum.setOnClickListener(this);
        layoutZc.setOnClickListener(this);
        tvCbnum.setOnClickListener(this);
        layoutCb.setOnClickListener(this);
        tvYjnum.setOnClickListener(this);
        layoutYj.setOnClickListener(this);
        tvYcnum.setOnClickListener(this);
        layoutYc.setOnClickListener(this);
        tvDxnum.setOnClickListener(this);
        layoutDx.setOnClickListener(this);
        layoutRect.setOnClickListener(this);
    }

    /**
     * Builds a presenter bound to this fragment as callback and asks it for the situation of
     * areaType with the application's session id; results come back through loadding,
     * loaddingFinish, requestSuccess and requestError.
     */
    private void getData(String areaType) {
        companySituationPresenter = new CompanySituationPresenter(this);
        companySituationPresenter.getCompanySituation(areaType, BaseApplication.getInstance().getSessionId());
    }

    private void initDrawable() {
        // setCompoundDrawables uses the drawable's own bounds, so each arrow gets bounds equal to
        // its minimum size; without them it would have zero size.
        drawableDown = getResources().getDrawable(R.mipmap.icon_arrow_down);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        drawableUp = getResources().getDrawable(R.mipmap.icon_arrow_up);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
    }

    @Override
    public void preData() {

    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Shared extras for the pollutant branches; the status branches build their own map with
        // the same areaType key.
        HashMap<String, String> map = new HashMap<>();
        map.put("areaType", getAreaType());
        if (viewId == R.id.tv_title) {
            tvTitle.setCompoundDrawables(null, null, drawableUp, null);
            backgroundAlpha(0.6f);
            // Below Android N the popup is anchored under layout_top; from N on it is placed at
            // absolute screen coordinates, with y set to the anchor's top on screen plus its
            // height. For example, a bar at y 72 with height 48 gives y 120.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(layout_top);
            } else {
                int[] location = new int[2];
                layout_top.getLocationOnScreen(location);
                int y = location[1];
                popupWindow.showAtLocation(layout_top, Gravity.NO_GRAVITY, 0, y + layout_top.getHeight());
            }
        } else if (viewId == R.id.iv_left) {
            goActivityByName("com.zenvobex.nx.activity.MineActivity");
        } else if (viewId == R.id.layout_so2) {
            // Opens the factor ranking only for a nonblank total above zero, so "0.00" is ignored.
            // The text must parse as a number, since Double.parseDouble throws
            // NumberFormatException otherwise.
            if (StringTool.isEmpty(tvSo2.getText().toString())) {
                return;
            } else if (Double.parseDouble(tvSo2.getText().toString()) <= 0d) {
                return;
            } else {
                map.put("model", "SO2");
                goActivity(FactorOrderActivity.class, map);
            }
        } else if (viewId == R.id.layout_no) {
            if (StringTool.isEmpty(tvNo.getText().toString())) {
                return;
            } else if (Double.parseDouble(tvNo.getText().toString()) <= 0d) {
                return;
            } else {
                map.put("model", "氮氧化物");
                goActivity(FactorOrderActivity.class, map);
            }
        } else if (viewId == R.id.layout_smoke) {
            if (StringTool.isEmpty(tvSmoke.getText().toString())) {
                return;
            } else if (Double.parseDouble(tvSmoke.getText().toString()) <= 0d) {
                return;
            } else {
                map.put("model", "烟尘");
                goActivity(FactorOrderActivity.class, map);
            }
        } else if (viewId == R.id.layout_cod) {
            if (StringTool.isEmpty(tvCod.getText().toString())) {
                return;
            } else if (Double.parseDouble(tvCod.getText().toString()) <= 0d) {
                return;
            } else {
                map.put("model", "COD");
                goActivity(FactorOrderActivity.class, map);
            }
        } else if (viewId == R.id.layout_nhn) {
            if (StringTool.isEmpty(tvNhn.getText().toString())) {
                return;
            } else if (Double.parseDouble(tvNhn.getText().toString()) <= 0d) {
                return;
            } else {
                map.put("model", "氨氮");
                goActivity(FactorOrderActivity.class, map);
            }
        } else if (viewId == R.id.layout_water) {
            if (StringTool.isEmpty(tvWater.getText().toString())) {
                return;
            } else if (Double.parseDouble(tvWater.getText().toString()) <= 0d) {
                return;
            } else {
                map.put("model", "废水");
                goActivity(FactorOrderActivity.class, map);
            }
        } else if (viewId == R.id.layout_zc || viewId == R.id.tv_zc) {
            if (!StringTool.isEmpty(tvZcnum.getText().toString()) && ((int) Double.parseDouble(tvZcnum.getText().toString())) != 0) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("model", "正常");
                map1.put("areaType", getAreaType());
                goActivity(CompanyListActivity.class, map1);
            }
        } else if (viewId == R.id.layout_cb || viewId == R.id.tv_cb) {
            if (!StringTool.isEmpty(tvCbnum.getText().toString()) && ((int) Double.parseDouble(tvCbnum.getText().toString())) != 0) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("model", "超标");
                map1.put("areaType", getAreaType());
                goActivity(CompanyListActivity.class, map1);
            }
        } else if (viewId == R.id.layout_yj || viewId == R.id.tv_yj) {
            if (!StringTool.isEmpty(tvYjnum.getText().toString()) && ((int) Double.parseDouble(tvYjnum.getText().toString())) != 0) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("model", "预警");
                map1.put("areaType", getAreaType());
                goActivity(CompanyListActivity.class, map1);
            }
        } else if (viewId == R.id.layout_yc || viewId == R.id.tv_yc) {
            if (!StringTool.isEmpty(tvYcnum.getText().toString()) && ((int) Double.parseDouble(tvYcnum.getText().toString())) != 0) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("model", "异常");
                map1.put("areaType", getAreaType());
                goActivity(CompanyListActivity.class, map1);
            }
        } else if (viewId == R.id.layout_dx || viewId == R.id.tv_dx) {
            if (!StringTool.isEmpty(tvDxnum.getText().toString()) && ((int) Double.parseDouble(tvDxnum.getText().toString())) != 0) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("model", "断线");
                map1.put("areaType", getAreaType());
                goActivity(CompanyListActivity.class, map1);
            }
        }
    }

    /**
     * Routes all five popup entries to one listener; the setText repeats initView's title
     * assignment.
     */
    private void popClick() {
        popupView.findViewById(R.id.tv_nx).setOnClickListener(poptvClicker);
        popupView.findViewById(R.id.tv_country).setOnClickListener(poptvClicker);
        popupView.findViewById(R.id.tv_province).setOnClickListener(poptvClicker);
        popupView.findViewById(R.id.tv_city).setOnClickListener(poptvClicker);
        popupView.findViewById(R.id.tv_region).setOnClickListener(poptvClicker);
        tvTitle.setText(str_title);
    }

    /**
     * Each entry sets str_title to its label; an id outside the five keeps the previous label.
     */
    View.OnClickListener poptvClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tv_nx) {
                str_title = "南浔区";
            } else if (viewId == R.id.tv_country) {
                str_title = "国控";
            } else if (viewId == R.id.tv_province) {
                str_title = "省控";
            } else if (viewId == R.id.tv_city) {
                str_title = "市控";
            } else if (viewId == R.id.tv_region) {
                str_title = "区控";
            }
            tvTitle.setText(str_title);
            tvTitle.setCompoundDrawables(null, null, drawableDown, null);
            // Dismissing also fires the popup's dismiss listener, which sets the same arrow and
            // alpha.
            popupWindow.dismiss();
            backgroundAlpha(1f);
            // Called after setText so getAreaType sees the new label.
            getData(getAreaType());
            EModel model = new EModel();
            model.setType("SwitchCompanyArea");
            model.setData(str_title);
            // Because this fragment is registered, the post also reaches onMessageEvent here,
            // which sets the same title and calls getData again. postSticky also keeps the event
            // for sticky subscribers that register later.
            EventBus.getDefault().postSticky(model);
        }
    };

    /**
     * Maps the title label to the area code sent with the request. "南浔区" and any unknown text give
     * a single space; "国控", "省控", "市控" and "区控" give 1, 2, 4 and 7. For example, a title of "省控"
     * sends "2".
     */
    private String getAreaType() {
        String text = tvTitle.getText().toString();
        String type;
        if (text.equals("南浔区")) {
            type = " ";
        } else if (text.equals("国控")) {
            type = "1";
        } else if (text.equals("省控")) {
            type = "2";
        } else if (text.equals("市控")) {
            type = "4";
        } else if (text.equals("区控")) {
            type = "7";
        } else {
            type = " ";
        }
        return type;
    }

    /**
     * Dims or restores the whole host window, not just the fragment; needs the fragment attached
     * because getActivity is dereferenced.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadding() {
        showProgress();
    }

    @Override
    public void loaddingFinish() {
        dismissProgress();
        // Ends the pull-to-refresh spinner as well as the progress indicator from loadding,
        // whichever started the load.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void requestSuccess(Object obj) {
        // Other result types are ignored; the response must carry all three parts because setData
        // dereferences each.
        if (obj instanceof ModelCompanySituationDto) {//工业企业生产运行状况
            modelCompanySituationDto = (ModelCompanySituationDto) obj;
            modelSituationGas = modelCompanySituationDto.getModelSituationGas();
            modelSituationWater = modelCompanySituationDto.getModelSituationWater();
            modelSituationOverall = modelCompanySituationDto.getModelSituationOverall();
            setData(modelSituationOverall, modelSituationGas, modelSituationWater);
        }
    }

    @Override
    public void requestError(String s) {

    }

    private void setData(ModelSituationOverall modelSituationOverall, ModelSituationGas modelSituationGas, ModelSituationWater modelSituationWater) {
        // Stamps the screen with the device time at response, not a time from the server. Date
        // stores the year minus 1900 and a 0-based month, hence the corrections. Only minutes are
        // zero-padded: hour 9, minute 5 in March shows month 3 and time 9:05.
        Date date = new Date(System.currentTimeMillis());

        if (date.getMinutes()<10){
            tvTime.setText((date.getYear() + 1900) + "-" + (date.getMonth() + 1) + "-" + date.getDate() + " " + date.getHours() + ":" + "0"+date.getMinutes());

        }else {
            tvTime.setText((date.getYear()+1900)+"-"+(date.getMonth()+1)+"-"+date.getDate()+" "+date.getHours()+":"+date.getMinutes());

        }

        // Gas and water totals are shown as received strings; onClick later parses these same
        // texts.
        tvGasYear.setText(modelSituationGas.getYear() + "废气排放总量");
        tvSo2.setText(modelSituationGas.getSo2());
        tvNo.setText(modelSituationGas.getNo());
        tvSmoke.setText(modelSituationGas.getSmoke());

        tvWaterYear.setText(modelSituationWater.getYear() + "废水排放总量");
        tvCod.setText(modelSituationWater.getCod());
        tvNhn.setText(modelSituationWater.getNh3());
        tvWater.setText(modelSituationWater.getWater());

        calTvRect(modelSituationOverall);
    }

    private void calTvRect(ModelSituationOverall modelSituationOverall) {
        //将layoutRect高度乘以0.7058823529411765作为基准，然后再用这个基准乘以5种的具体占比
        Double tvRectHeight = 0.7058823529411765 * layoutRect.getHeight();


        String strZcNum = modelSituationOverall.getNormal();
        String strCbNum = modelSituationOverall.getExceed();
        String strYjNum = modelSituationOverall.getWarning();
        String strYcNum = modelSituationOverall.getAbnormal();
        String strDxNum = modelSituationOverall.getDisconnection();
        tvZcnum.setText(strZcNum);
        tvCbnum.setText(strCbNum);
        tvYjnum.setText(strYjNum);
        tvYcnum.setText(strYcNum);
        tvDxnum.setText(strDxNum);

        // Counts go through NumberUtil.parseInteger, and the loop finds the largest, so the
        // biggest status fills the whole base.
        int[] arr = new int[5];
        arr[0] = NumberUtil.parseInteger(strZcNum);
        arr[1] = NumberUtil.parseInteger(strCbNum);
        arr[2] = NumberUtil.parseInteger(strYjNum);
        arr[3] = NumberUtil.parseInteger(strYcNum);
        arr[4] = NumberUtil.parseInteger(strDxNum);

        int max = NumberUtil.parseInteger(strZcNum);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] >= max) {
                max = arr[i];
            }
        }
        // With all counts zero, max becomes 1 so each division gives 0 instead of NaN, and every
        // bar collapses to height 0 with the full top margin.
        if (max == 0) {
            max = 1;
        }

        //计算占比
        Double perZc = NumberUtil.parseInteger(strZcNum) / NumberUtil.parseDouble(String.valueOf(max));
        Double perCb = NumberUtil.parseInteger(strCbNum) / NumberUtil.parseDouble(String.valueOf(max));
        Double perYj = NumberUtil.parseInteger(strYjNum) / NumberUtil.parseDouble(String.valueOf(max));
        Double perYc = NumberUtil.parseInteger(strYcNum) / NumberUtil.parseDouble(String.valueOf(max));
        Double perDx = NumberUtil.parseInteger(strDxNum) / NumberUtil.parseDouble(String.valueOf(max));

        //根据占比设置layout和textview高度
        setTvHeight(layoutZc, tvZc, tvRectHeight, perZc);
        setTvHeight(layoutCb, tvCb, tvRectHeight, perCb);
        setTvHeight(layoutYj, tvYj, tvRectHeight, perYj);
        setTvHeight(layoutYc, tvYc, tvRectHeight, perYc);
        setTvHeight(layoutDx, tvDx, tvRectHeight, perDx);

    }


    /**
     * Pushes the layout down by the unused part of the base and gives the text bar the used part,
     * so margin plus height equals the base and the bars end on a common bottom line. For example,
     * a base of 120 and a share of 0.5 give margin 60 and height 60. The layout's params are
     * replaced with new wrap-content ones carrying only that margin, while the text view's
     * existing params are edited in place; both values are truncated to int.
     */
    private void setTvHeight(LinearLayout layout, TextView tv, Double tvRectHeight, Double percent) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marTop = (int) (tvRectHeight * (1 - percent));
        layoutParams.setMargins(0, marTop, 0, 0);
        layout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = tv.getLayoutParams();
        layoutParams2.height = (int) (tvRectHeight * (percent));
        tv.setLayoutParams(layoutParams2);
    }
}
