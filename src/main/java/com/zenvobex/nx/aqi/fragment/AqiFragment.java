/*
 * Hosts the air-quality page: a title bar plus two child fragments, for the AQI details and the
 * history chart, inside a pull-to-refresh layout. A pull calls refresh on both children and passes
 * this fragment as their RefreshListener. Each child calls onComplete when its request ends, and
 * that stops the spinner, so it stops after whichever child finishes first.
 */
package com.zenvobex.nx.aqi.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.nx.aqi.R;
import com.zenvobex.nx.aqi.interfaces.RefreshListener;

/**
 * 
 * 空气质量分频道主页
 *   空气质量详情+污染物图表
 *
 */
public class AqiFragment extends BaseFragment implements View.OnClickListener, RefreshListener {

	private View mView;
	private ImageView ivLeft;
	private TextView tvTitle;
	
	private SwipeRefreshLayout swipeRefreshLayout;
	
	private HistroyDataLineFragment historyFragment;

	private AqiInfoFragment aqiInfoFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 创建视图
		if (mView == null) {
			super.onCreateView(null, null, null);//无需传递参数给BaseFragment
			initView(inflater, container);
		}
		// The view is built once and reused. A view can have only one parent, so it is detached
		// from any earlier parent before being returned again.
		ViewGroup viewgroup = (ViewGroup) mView.getParent();
		if (viewgroup != null) {
			viewgroup.removeAllViewsInLayout();
		}
		return mView;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.frag_aqi, container, false);
		ivLeft = (ImageView) mView.findViewById(R.id.iv_left);
		ivLeft.setOnClickListener(this);
		
		tvTitle = (TextView) mView.findViewById(R.id.tv_title);
		
		swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeLayout);
		
		preView();
	}
	

	private void preView() {
		tvTitle.setText("空气质量");
		//创建并提交Fragment
		getFragmentTransaction();
		// Both children are added and committed in one transaction, into their own containers in
		// frag_aqi.
		aqiInfoFragment = new AqiInfoFragment();
		fragmentTransaction.add(R.id.layout_content_aqi_info, aqiInfoFragment);
		
		historyFragment = new HistroyDataLineFragment();
		fragmentTransaction.add(R.id.layout_content_history, historyFragment);
		fragmentTransaction.commit();
		//初始化下拉刷新控件
		swipeRefreshLayout.setColorSchemeResources(R.color.c_03, R.color.green, R.color.orange, R.color.red);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // Turns on the scale animation with start and end offsets of 0; the next line then
        // replaces the end position.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 0);
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);//设置下拉刷新的按钮的高度
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				//刷新数据
				if(aqiInfoFragment != null){
					aqiInfoFragment.refresh(AqiFragment.this);
				}
				if(historyFragment != null){
					historyFragment.refresh(AqiFragment.this);
				}
			}
		});
		
	}

	@Override
	public void preData() {
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_left) {
		}
	}

	@Override
	public void onComplete() {
		//停止刷新
		swipeRefreshLayout.setRefreshing(false);
	}
}
