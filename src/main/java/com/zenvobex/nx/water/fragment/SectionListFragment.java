/*
 * Shows water monitoring sections in a grid and opens a section's detail screen when one is
 * tapped. onCreateView inflates the layout once and then reuses the cached root view. setParam
 * stores the four filter values and asks GetWaterMonitorListPresenter for the list. requestSuccess
 * refills the list the adapter was built with and notifies the adapter.
 */
package com.zenvobex.nx.water.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.activity.SectionInfoActivity;
import com.zenvobex.nx.water.adapter.SectionListAdapter;
import com.zenvobex.nx.water.model.ModelWaterMonitorBase;
import com.zenvobex.nx.water.presenter.GetWaterMonitorListPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class SectionListFragment extends BaseFragment implements BaseNetworkInterface {

    private View mView;
    private GridView gridView;
    private SectionListAdapter adapter;
    private GetWaterMonitorListPresenter getWaterMonitorListPresenter;
    /**
     * Created up front so the adapter in initView receives a non-null list; requestSuccess refills
     * this same object rather than assigning a new one.
     */
    private ArrayList<ModelWaterMonitorBase> modelWaterMonitorBaseList = new ArrayList<>();

    /**
     * Filter values sent with every list request; each stays empty until setParam runs.
     */
    private String areaType = "";
    private String change = "";
    private String level = "";
    private String time = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView survives view recreation, so inflation and listener setup run only the first time.
        if (mView == null) {
            initView(inflater, container);

        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            // Only mView is removed, so the cached view can be attached again.
            parent.removeView(mView);
        }

        return mView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.list_fragment_layout, container, false);
        gridView = (GridView) mView.findViewById(R.id.section_list);

        adapter = new SectionListAdapter(getActivity(), modelWaterMonitorBaseList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = new HashMap<>();
                // position is used directly as an index into modelWaterMonitorBaseList, the list
                // handed to the adapter.
                map.put("id", modelWaterMonitorBaseList.get(position).getId());
                map.put("name", modelWaterMonitorBaseList.get(position).getName());
                // time is read when the tap happens, so the value from the latest setParam call is
                // sent.
                map.put("time", time);
                goActivity(SectionInfoActivity.class, map);
            }
        });
        adapter.hashMap();
    }

    /**
     * Replaces all four filters and immediately starts a new request; in this class only this
     * method triggers loading.
     */
    public void setParam(String areaType, String change, String level, String time) {
        this.areaType = areaType;
        this.change = change;
        this.level = level;
        this.time = time;
        getWaterList();
    }

    private void getWaterList() {
        if (getWaterMonitorListPresenter == null) {
            getWaterMonitorListPresenter = new GetWaterMonitorListPresenter(this);
        }
        getWaterMonitorListPresenter
                .getWaterList(areaType, change, level, BaseApplication.getInstance().getSessionId(), time);
    }

    @Override
    public void preData() {

    }

    @Override
    public void loadding() {

    }

    @Override
    public void loaddingFinish() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void requestSuccess(Object object) {
        // A null result leaves the grid unchanged; the cast assumes the presenter delivers an
        // ArrayList of ModelWaterMonitorBase.
        if (object != null) {
            ArrayList<ModelWaterMonitorBase> modelWaterMonitorList =
                    (ArrayList<ModelWaterMonitorBase>) object;

            // Clearing before addAll makes a response replace the old rows instead of appending to
            // them; for example, five old rows followed by an empty response leave the grid empty.
            if (modelWaterMonitorBaseList != null && modelWaterMonitorBaseList.size() > 0) {
                modelWaterMonitorBaseList.clear();
            }

            modelWaterMonitorBaseList.addAll(modelWaterMonitorList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestError(String error_msg) {

    }

}
