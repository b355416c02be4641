/*
 * Loads the workstations of type "WW" for the id in the fragment arguments and shows each one in
 * its own PortFragment inside layout_watercontent. The root view is inflated and cached on the
 * first onCreateView call, and that same inflation sends the list request with the application's
 * session id. requestSuccess turns the returned list into child fragments in list order. The
 * progress callbacks show and dismiss the base progress indicator, and onDestroy detaches the
 * presenter.
 */
package com.zenvobex.nx.company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.model.ModelPort;
import com.zenvobex.nx.company.presenter.PortPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 水质工位
 */
public class WaterPortFragmnet extends BaseFragment implements BaseNetworkInterface,View.OnClickListener{
    private View mView;
    //工位实体类
    private ArrayList<ModelPort> modelPort;
    private PortPresenter portPresenter;
    /**
     * Type code used for the list request and passed to each child PortFragment.
     */
    private String portType="WW";
    LinearLayout layoutContent;
    ScrollView scrollView;
    private String id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated and the request sent only while mView is null; later calls just
        // return the cached view, detached from any old parent.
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

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.frag_waterport,container,false);
        layoutContent = ((LinearLayout) mView.findViewById(R.id.layout_watercontent));
        scrollView = ((ScrollView) mView.findViewById(R.id.layout_waterscroll));
        // The arguments must carry an "id" string; without any arguments, getArguments() returns
        // null and this call throws.
        id = this.getArguments().getString("id");
        getPortListData(id,portType);
    }


    @Override
    public void preData() {

    }
    /**
     * 得到传递的id，请求现场水质数据
     * @param id
     * @param portType 工位类型
     */
    private void getPortListData(final String id, String portType) {
        // The presenter reports back to this fragment and is stored so onDestroy can detach it.
        portPresenter = new PortPresenter(this);
        portPresenter.getPortList(id, portType, BaseApplication.getInstance().getSessionId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A port list that answers after this gets no fragments added to a manager that is gone.
        if (portPresenter != null) {
            portPresenter.detachView();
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
        if(object instanceof List){
            // The cast relies on the presenter returning an ArrayList of ModelPort, because only
            // the List type is checked.
            modelPort= (ArrayList<ModelPort>) object;
            // An empty list leaves the container without children.
            if(modelPort.size()!=0) {
                for (int i = 0; i < modelPort.size(); i++) {
                    // Each port gets its own card; a list of two ports commits two separate add
                    // transactions, in list order, and each card then loads its own chart.
                    PortFragment portFragment = new PortFragment(modelPort.get(i),portType);
                    getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.layout_watercontent, portFragment)
                            .commit();
                }
            }
        }
    }



    @Override
    public void requestError(String message) {

    }

    @Override
    public void onClick(View v) {

    }
}
