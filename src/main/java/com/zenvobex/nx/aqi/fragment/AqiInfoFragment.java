/*
 * Displays the current AQI detail: publish and refresh times, the AQI number with its level icon
 * and background, the primary pollutant, and a two-column grid of factor cards. preData creates
 * the presenter and sends the first request. The presenter answers through BaseNetworkInterface,
 * and requestSuccess stores the ModelAqiDetail and fills the views. refresh repeats the request
 * and keeps a listener so that loaddingFinish can tell the parent page to stop its spinner.
 */
package com.zenvobex.nx.aqi.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.mobile.utils.ScreenUtil;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.aqi.R;
import com.zenvobex.nx.aqi.adapter.FactorAdapter;
import com.zenvobex.nx.aqi.adapter.SpaceItemDecoration;
import com.zenvobex.nx.aqi.bean.ModelAqiDetail;
import com.zenvobex.nx.aqi.bean.ModelFactorAqi;
import com.zenvobex.nx.aqi.fragment.presenter.AqiPresenter;
import com.zenvobex.nx.aqi.interfaces.RefreshListener;
import com.zenvobex.nx.aqi.util.UtilAqi;

import java.util.ArrayList;

/**
 * 空气质量详情
 */
public class AqiInfoFragment extends BaseFragment implements BaseNetworkInterface {

	private View mView;
	/**
	 * The latest detail received; setView reads only from this field.
	 */
	ModelAqiDetail currAqiDetail;

	private TextView tvPublishTime,tvRefreshTime,tvAqi;
	private ImageView ivAqi;
	private TextView tvPollutant;
	private RelativeLayout layoutAqiInfo;
	//aqi因子相关
	private FactorAdapter mFactorAdapter;
	/**
	 * The list shared with FactorAdapter. It is cleared and refilled in place so the adapter keeps
	 * the same reference.
	 */
	private ArrayList<ModelFactorAqi> datas = new ArrayList<ModelFactorAqi>();
	private RecyclerView mRecyclerView;
	
	private AqiPresenter aqiPresenter;
	/**
	 * Set only by refresh, so it is null during the first load and loaddingFinish then notifies no
	 * one.
	 */
	RefreshListener refreshListener;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 创建视图
		if (mView == null) {
			super.onCreateView(null, null, null);// 无需传递参数给BaseFragment
			initView(inflater, container);
		}
		// The cached view is detached from any earlier parent before reuse, because a view can
		// have only one parent.
		ViewGroup viewgroup = (ViewGroup) mView.getParent();
		if (viewgroup != null) {
			viewgroup.removeAllViewsInLayout();
		}
		return mView;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.frag_aqi_info, container, false);
		tvPublishTime = (TextView) mView.findViewById(R.id.tv_publish_time);
		tvRefreshTime = (TextView) mView.findViewById(R.id.tv_refresh_time);
		tvAqi = (TextView) mView.findViewById(R.id.tv_aqi);
		ivAqi = (ImageView) mView.findViewById(R.id.iv_aqi);
		tvPollutant = (TextView) mView.findViewById(R.id.tv_pollutant);
		layoutAqiInfo = (RelativeLayout) mView.findViewById(R.id.layout_aqi_info);
		mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_factor);
		
		preView();
	}

	private void preView() {
		
		mFactorAdapter = new FactorAdapter(datas);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
		// Item spacing of 16dp and 13dp, converted to pixels for the current screen.
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(16f),ScreenUtil.dip2px(13f)));
		mRecyclerView.setAdapter(mFactorAdapter);
		
	}

	@Override
	public void preData() {
		// refresh also uses this presenter, so preData must run before any refresh.
		aqiPresenter = new AqiPresenter(this);
		getAqiDetail();
	}

	private void getAqiDetail() {
		// Sends the fixed first argument together with the current session id.
		aqiPresenter.getAqiDetail("575aaa0fa3aa4b04a79e35e6fab11abb", BaseApplication.getInstance().getSessionId());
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
		// Replies of any other type are ignored.
		if(object instanceof ModelAqiDetail){
			currAqiDetail = (ModelAqiDetail) object;
			setView();
		}
	}

	private void setView() {
		if(currAqiDetail != null){
			// The publish line is written only when both the name and the time are present;
			// otherwise the earlier text stays on screen.
			if(!StringTool.isEmpty(currAqiDetail.getName()) && !StringTool.isEmpty(currAqiDetail.getPublishTime())){
				ViewUtil.setText(tvPublishTime, currAqiDetail.getName() + " " + currAqiDetail.getPublishTime());
			}
			ViewUtil.setText(tvRefreshTime, currAqiDetail.getRefreshTime());
			ViewUtil.setText(tvAqi, currAqiDetail.getAqi());
			// An empty pollutant leaves the earlier text in place instead of showing a bare label.
			if(!StringTool.isEmpty(currAqiDetail.getPollutant())){
				ViewUtil.setText(tvPollutant, "首要污染物：" + currAqiDetail.getPollutant());
			}
			layoutAqiInfo.setBackgroundResource(UtilAqi.getAqiBackgroundRes(currAqiDetail.getAqi()));
			// An empty factor list keeps the cards already shown rather than clearing the grid.
			if(!CollectionUtils.isEmpty(currAqiDetail.getFactors())){
				datas.clear();
				datas.addAll(currAqiDetail.getFactors());
				mFactorAdapter.notifyDataSetChanged();
			}
			ivAqi.setImageResource(UtilAqi.getAqiLevelRes(currAqiDetail.getAqi()));
			
			// The thin font is loaded from assets on every update and then applied to the AQI
			// number.
			Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/HelveticaThin.ttf"); 
			tvAqi.getPaint().setTypeface(typeface);
		}
	}

	@Override
	public void requestError(String errContent) {
		
	}

	/**
	 * Stores the listener before requesting, so loaddingFinish for this request can reach it.
	 */
	public void refresh(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		getAqiDetail();
	}
	
}
