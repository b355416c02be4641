/*
 * Shows one workstation: its name, a status banner, its factors in a grid and a horizontal list,
 * and a line chart of one factor's values. The port comes in through the two-argument constructor.
 * initView inflates the layout, selects cb1 and then calls setData, which fills the views and
 * requests data for the first factor. Tapping a factor changes fatorId, and switching checkboxes
 * changes the interval, and both send a new request. requestSuccess draws the returned values on
 * the LineView. getPort reads modelPort, fatorId and cb1, so all three must be set before a
 * request is sent.
 */
package com.zenvobex.nx.company.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.nx.commonlibrary.bean.ModelFactor;
import com.zenvobex.nx.commonlibrary.bean.ModelValue;
import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.adapter.FactorGcAdapter;
import com.zenvobex.nx.company.adapter.FactorLvAdapter;
import com.zenvobex.nx.company.adapter.OnRecFactorItemClickListener;
import com.zenvobex.nx.company.model.ModelNewFactors;
import com.zenvobex.nx.company.model.ModelPort;
import com.zenvobex.nx.company.presenter.PortPresenter;
import com.zenvobex.nx.company.view.GvOnScroll;
import com.zenvobex.nx.company.view.LineView;

import java.util.ArrayList;

/**
 * 监测因子详情
 */
@SuppressLint("ValidFragment")
public class PortFragment extends BaseFragment implements View.OnClickListener, BaseNetworkInterface {
    private GvOnScroll gvFactor;//因子名称
    private RecyclerView recFactor;//因子状态
    private RelativeLayout layoutTop;
    /**
     * Port shown here; it stays null after the no-argument constructor, and then setData shows
     * nothing and getPort returns early.
     */
    private ModelPort modelPort;
    private FactorGcAdapter factorGcAdapter;
    private FactorLvAdapter factorLvAdapter;
    private TextView tvStandard;
    private TextView tvName;
    private PortPresenter portPresenter;
    private CheckBox cb1, cb2;
    private View mView;
    private LineView lineView;
    private String portType;
    /**
     * Id of the factor whose values the chart shows; setData sets it to the first factor, and each
     * factor tap replaces it.
     */
    private String fatorId;//因子ID
    /**
     * Replaced with the data list of every successful chart response.
     */
    private ArrayList<ModelValue> modelValues;
    private ArrayList<ModelValue> pointData = new ArrayList<>();

    /**
     * When this constructor is used the port is null, so the fragment shows no data and sends no
     * request.
     */
    public PortFragment() {
    }

    /**
     * Both list screens in this package create a PortFragment this way, passing one port and their
     * own type code.
     */
    @SuppressLint("ValidFragment")
    public PortFragment(ModelPort modelPort, String portType) {
        this.modelPort = modelPort;
        this.portType = portType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Same caching as the list screens: the view is built and filled once, and setData with
        // its first request runs only on that first inflation.
        if (mView == null) {
            initView(inflater, container);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    /**
     * Each call builds a new presenter and sends one request for the current port, factor and
     * interval; cb1 is read here, so this must not run before initView has found the checkboxes.
     */
    private void getPort() {
        if (modelPort == null) return;
        portPresenter = new PortPresenter(this);
        // With cb1 checked the interval is "hour"; with it unchecked the interval is "day",
        // whatever cb2's state is.
        portPresenter.getPort(modelPort.getId(), fatorId,
                cb1.isChecked() ? "hour" : "day", BaseApplication.getInstance().getSessionId());
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fra_port, container, false);
        tvName = ((TextView) mView.findViewById(R.id.tv_name));
        tvStandard = ((TextView) mView.findViewById(R.id.tv_standard));
        gvFactor = ((GvOnScroll) mView.findViewById(R.id.gv_factor));
        recFactor = ((RecyclerView) mView.findViewById(R.id.rec_factor));
        layoutTop = ((RelativeLayout) mView.findViewById(R.id.layout_top));
        lineView = ((LineView) mView.findViewById(R.id.lineview));

        //Linearlayoutmanager与gridlayoutmanager不同，如果不设置方向，默认竖向显示，即相当于ListView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the factor status items scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recFactor.setLayoutManager(layoutManager);

        cb1 = (CheckBox) mView.findViewById(R.id.cb1);
        cb2 = (CheckBox) mView.findViewById(R.id.cb2);
        cb1.setOnClickListener(this);
        cb2.setOnClickListener(this);
        // cb1 must be checked before setData runs below, because setData sends the first request
        // and getPort reads cb1 to choose "hour".
        cb1.setChecked(true);
        changeCB();
        // setData comes last because it writes into the views found above and reads the checkbox
        // state.
        setData(modelPort);
    }

    /**
     * Only cb1's state decides the styling: when cb1 is checked it gets factor_shape and cb2 gets
     * factor_shape1, and otherwise the two are swapped.
     */
    private void changeCB() {
        if (cb1.isChecked()) {
            cb1.setBackgroundResource(R.drawable.factor_shape);
            cb1.setTextColor(Color.parseColor("#ffffff"));
            cb2.setBackgroundResource(R.drawable.factor_shape1);
            cb2.setTextColor(Color.parseColor("#212121"));
        } else {
            cb2.setBackgroundResource(R.drawable.factor_shape);
            cb2.setTextColor(Color.parseColor("#ffffff"));
            cb1.setBackgroundResource(R.drawable.factor_shape1);
            cb1.setTextColor(Color.parseColor("#212121"));
        }
    }

    /**
     * 设置详细信息的数据
     *
     * @param portData 工位数据
     */
    public void setData(ModelPort portData) {
        // Each call replaces the port and the adapters and sends a fresh request for the first
        // factor.
        modelPort = portData;
        //工位名称
        if (modelPort != null) {
            // The empty-string concatenation turns a null name into the text "null" instead of
            // throwing.
            tvName.setText("" + modelPort.getName());

            //工位状态
            if (modelPort.getIsStandard() != null) {
                // Five known codes each set a label and a banner color; any other non-null code
                // leaves both as they were.
                String standard = modelPort.getIsStandard();
                if (standard.equals("zc")) {
                    tvStandard.setText("正常");
                    layoutTop.setBackgroundColor(Color.parseColor("#2cdf7a"));
                } else if (standard.equals("cb")) {
                    tvStandard.setText("超标");
                    layoutTop.setBackgroundColor(Color.parseColor("#F44455"));
                } else if (standard.equals("yj")) {
                    tvStandard.setText("预警");
                    layoutTop.setBackgroundColor(Color.parseColor("#FF9800"));
                } else if (standard.equals("yc")) {
                    tvStandard.setText("异常");
                    layoutTop.setBackgroundColor(Color.parseColor("#B053FF"));
                } else if (standard.equals("dx")) {
                    tvStandard.setText("断线");
                    layoutTop.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            } else {
                // A port with no status code gets a neutral banner and name color, and tvStandard
                // keeps its earlier text.
                tvName.setTextColor(Color.parseColor("#212121"));
                layoutTop.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }

            //因子
            ArrayList<ModelFactor> listFactor = modelPort.getFactors();
            // For a null or empty factor list, no adapters are set and no request is sent, so the
            // chart stays empty.
            if (!CollectionUtils.isEmpty(listFactor)) {
                factorGcAdapter = new FactorGcAdapter(getActivity(), listFactor);
                gvFactor.setAdapter(factorGcAdapter);
                // The grid and the horizontal list are both built from the same factor list.
                factorLvAdapter = new FactorLvAdapter(getActivity());
                recFactor.setAdapter(factorLvAdapter);
                factorLvAdapter.setList(listFactor);
                factorLvAdapter.setOnItemClickListener(new OnRecFactorItemClickListener() {
                    @Override
                    public void onItemModelClick(View view, ModelFactor data, int pos) {
                        // A tap switches the chart to that factor and keeps the selected hour or
                        // day interval.
                        fatorId = data.getId();
                        getPort();
                    }
                });
                //默认查询第一个因子
                fatorId = listFactor.get(0).getId();
                getPort();
            }
        }
    }

    @Override
    public void preData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicking a CheckBox toggles it before this listener runs, so both states are set
        // explicitly here; otherwise tapping an already checked cb1 would uncheck it and leave
        // neither box selected.
        if (id == R.id.cb1) {
            cb1.setChecked(true);
            cb2.setChecked(false);
            changeCB();
            // Requests again with the same factor and the new interval.
            getPort();
        } else if (id == R.id.cb2) {
            cb1.setChecked(false);
            cb2.setChecked(true);
            changeCB();
            getPort();
        }
    }

    @Override
    public void loadding() {
        this.showProgress();
    }

    @Override
    public void loaddingFinish() {
        this.dismissProgress();
    }

    @Override
    public void requestSuccess(Object object) {
        // Any other result type is ignored and the chart keeps its previous data.
        if (object instanceof ModelNewFactors) {
            ModelNewFactors modelNewFactors = (ModelNewFactors) object;
            pointData.clear();
            modelValues = modelNewFactors.getDatas();
            // Along with the values, the response's upper and lower limits are passed to the
            // chart.
            lineView.setLineViewData(2, modelValues, 0,modelNewFactors.getUpValue(),modelNewFactors.getDownValue());
        }
    }

    @Override
    public void requestError(String message) {

    }
}
