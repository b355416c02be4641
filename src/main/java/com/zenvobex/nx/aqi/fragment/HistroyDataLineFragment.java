/*
 * Shows a horizontally scrollable history line chart for one factor at a time, chosen with seven
 * factor tabs. The selected factor is kept in factor, starting at AQI, and goes with each history
 * request through AqiPresenter. requestSuccess passes the returned values to the chart view and
 * scrolls to the right end. Tapping a different tab changes factor, requests again and restyles
 * the tabs, while refresh re-requests the current factor and keeps a listener that loaddingFinish
 * notifies.
 */
package com.zenvobex.nx.aqi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.nx.aqi.R;
import com.zenvobex.nx.aqi.bean.ModelAqiHistoryDto;
import com.zenvobex.nx.aqi.fragment.presenter.AqiPresenter;
import com.zenvobex.nx.aqi.interfaces.RefreshListener;
import com.zenvobex.nx.aqi.view.line.AQIHistoryLineView;
import com.zenvobex.nx.commonlibrary.bean.ModelValue;

import java.util.ArrayList;

/**
 * 
 * 历史数据曲线图Fragment
 *
 */
@SuppressLint("ValidFragment")
public class HistroyDataLineFragment extends BaseFragment implements BaseNetworkInterface, View.OnClickListener {
	private View mView;
	private AQIHistoryLineView historyLine_view = null;
	private HorizontalScrollView horizontalScrollView;
	
	/**
	 * Holds one of AQI, PM25, PM10, O3, CO, SO2 or NO2. The same code is sent in the request and
	 * chooses which tab setTextBG highlights.
	 */
	private String factor = "AQI";
	private AqiPresenter aqiPresenter;
	/**
	 * The value series from the last reply, replaced on each success.
	 */
	ArrayList<ModelValue> datas ;
	ModelAqiHistoryDto modelAqiHistoryDto;
	
	/**
	 * One tab per factor; tvFactorSO and tvFactorNO stand for the SO2 and NO2 codes.
	 */
	private TextView tvFactorAqi,tvFactorPm25,tvFactorPm10,tvFactorO3,tvFactorCo,tvFactorSO,tvFactorNO;
	
	/**
	 * Set only by refresh, so the first load notifies no one when it finishes.
	 */
	RefreshListener refreshListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 创建视图
		if (mView == null) {
			super.onCreateView(null, null, null);// 无需传递参数给BaseFragment
			initView(inflater, container);
		}
		// The cached view is detached from any earlier parent, because a view can have only one
		// parent.
		ViewGroup viewgroup = (ViewGroup) mView.getParent();
		if (viewgroup != null) {
			viewgroup.removeAllViewsInLayout();
		}
		return mView;
	}
	
	/**
	 * Inflates the chart layout and makes this fragment the click listener for all seven tabs,
	 * which onClick then tells apart by id.
	 */
	private void initView(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.frag_history, container, false);
		horizontalScrollView = (HorizontalScrollView) mView.findViewById(R.id.hs_view);
		historyLine_view = (AQIHistoryLineView) mView.findViewById(R.id.historyLine_view);
		tvFactorAqi = (TextView) mView.findViewById(R.id.tv_factor_aqi);
		tvFactorAqi.setOnClickListener(this);
		tvFactorPm25 = (TextView) mView.findViewById(R.id.tv_factor_pm25);
		tvFactorPm25.setOnClickListener(this);
		tvFactorPm10 = (TextView) mView.findViewById(R.id.tv_factor_pm10);
		tvFactorPm10.setOnClickListener(this);
		tvFactorO3 = (TextView) mView.findViewById(R.id.tv_factor_o3);
		tvFactorO3.setOnClickListener(this);
		tvFactorCo = (TextView) mView.findViewById(R.id.tv_factor_co);
		tvFactorCo.setOnClickListener(this);
		tvFactorSO = (TextView) mView.findViewById(R.id.tv_factor_so);
		tvFactorSO.setOnClickListener(this);
		tvFactorNO = (TextView) mView.findViewById(R.id.tv_factor_no);
		tvFactorNO.setOnClickListener(this);
		
		
	}

	@Override
	public void preData() {
		// getAqiHistory and refresh both use this presenter, so preData must run first.
		aqiPresenter = new AqiPresenter(this);
		getAqiHistory();
	}

	private void getAqiHistory() {
		// Sends the fixed first argument, the selected factor, an empty third argument and the
		// session id.
		aqiPresenter.getAqiHistory("575aaa0fa3aa4b04a79e35e6fab11abb", factor,"", BaseApplication.getInstance().getSessionId());
	}

	@Override
	public void loadding() {

	}

	@Override
	public void loaddingFinish() {
		if(refreshListener != null){
			refreshListener.onComplete();
		}
	}

	@Override
	public void requestSuccess(Object object) {

		// Replies of any other type are ignored, and the chart gets the new series even when it is
		// empty.
		if(object instanceof ModelAqiHistoryDto){
			modelAqiHistoryDto = (ModelAqiHistoryDto) object;
			datas = modelAqiHistoryDto.getDatas();
			historyLine_view.setmDatas(datas);
			// Scrolls to the right end of the chart, but only when there are values to show.
			if(!CollectionUtils.isEmpty(datas)){
				horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
			}
		}
	
	}

	@Override
	public void requestError(String errContent) {

	}

	@Override
	public void onClick(View v) {
		// Each branch acts only when the tab differs from the current factor, so tapping the
		// selected tab sends no request. For example, with factor AQI, tapping PM10 sets PM10,
		// requests its history and restyles the tabs.
		int id = v.getId();
		if (id == R.id.tv_factor_aqi) {
			if(!factor.equals("AQI")){
				factor = "AQI";
				getAqiHistory();
				setTextBG();
			}
		} else if (id == R.id.tv_factor_pm25) {
			if(!factor.equals("PM25")){
				factor = "PM25";
				getAqiHistory();
				setTextBG();
			}
		} else if (id == R.id.tv_factor_pm10) {
			if(!factor.equals("PM10")){
				factor = "PM10";
				getAqiHistory();
				setTextBG();
			}
		} else if (id == R.id.tv_factor_o3) {
			if(!factor.equals("O3")){
				factor = "O3";
				getAqiHistory();
				setTextBG();
			}
		} else if (id == R.id.tv_factor_co) {
			if(!factor.equals("CO")){
				factor = "CO";
				getAqiHistory();
				setTextBG();
			}
		} else if (id == R.id.tv_factor_so) {
			if(!factor.equals("SO2")){
				factor = "SO2";
				getAqiHistory();
				setTextBG();
			}
		} else if (id == R.id.tv_factor_no) {
			if(!factor.equals("NO2")){
				factor = "NO2";
				getAqiHistory();
				setTextBG();
			}
		}
	}

	/**
	 * Resets every tab first, then gives the tab matching factor the filled background and white
	 * text. A factor that matches no tab leaves every tab in the reset style.
	 */
	private void setTextBG() {
		clearBg();
		if("AQI".equals(factor)){
			tvFactorAqi.setBackgroundResource(R.drawable.factor_history_shape_03);
			tvFactorAqi.setTextColor(mActivity.getResources().getColor(R.color.white));
		}else if("PM25".equals(factor)){
			tvFactorPm25.setBackgroundResource(R.drawable.factor_history_shape_03);
			tvFactorPm25.setTextColor(mActivity.getResources().getColor(R.color.white));
		}else if("PM10".equals(factor)){
			tvFactorPm10.setBackgroundResource(R.drawable.factor_history_shape_03);
			tvFactorPm10.setTextColor(mActivity.getResources().getColor(R.color.white));
		}else if("O3".equals(factor)){
			tvFactorO3.setBackgroundResource(R.drawable.factor_history_shape_03);
			tvFactorO3.setTextColor(mActivity.getResources().getColor(R.color.white));
		}else if("CO".equals(factor)){
			tvFactorCo.setBackgroundResource(R.drawable.factor_history_shape_03);
			tvFactorCo.setTextColor(mActivity.getResources().getColor(R.color.white));
		}else if("SO2".equals(factor)){
			tvFactorSO.setBackgroundResource(R.drawable.factor_history_shape_03);
			tvFactorSO.setTextColor(mActivity.getResources().getColor(R.color.white));
		}else if("NO2".equals(factor)){
			tvFactorNO.setBackgroundResource(R.drawable.factor_history_shape_03);
			tvFactorNO.setTextColor(mActivity.getResources().getColor(R.color.white));
		}
	}

	/**
	 * Puts all seven tabs back in the unselected style, with the light background and grey text.
	 */
	private void clearBg() {
		tvFactorAqi.setBackgroundResource(R.drawable.factor_history_shape_ee);
		tvFactorAqi.setTextColor(mActivity.getResources().getColor(R.color.c_75));
		tvFactorPm25.setBackgroundResource(R.drawable.factor_history_shape_ee);
		tvFactorPm25.setTextColor(mActivity.getResources().getColor(R.color.c_75));
		tvFactorPm10.setBackgroundResource(R.drawable.factor_history_shape_ee);
		tvFactorPm10.setTextColor(mActivity.getResources().getColor(R.color.c_75));
		tvFactorO3.setBackgroundResource(R.drawable.factor_history_shape_ee);
		tvFactorO3.setTextColor(mActivity.getResources().getColor(R.color.c_75));
		tvFactorCo.setBackgroundResource(R.drawable.factor_history_shape_ee);
		tvFactorCo.setTextColor(mActivity.getResources().getColor(R.color.c_75));
		tvFactorSO.setBackgroundResource(R.drawable.factor_history_shape_ee);
		tvFactorSO.setTextColor(mActivity.getResources().getColor(R.color.c_75));
		tvFactorNO.setBackgroundResource(R.drawable.factor_history_shape_ee);
		tvFactorNO.setTextColor(mActivity.getResources().getColor(R.color.c_75));
	}

	/**
	 * Keeps the listener, then requests the history again for the factor already selected.
	 */
	public void refresh(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		getAqiHistory();
	}
}
