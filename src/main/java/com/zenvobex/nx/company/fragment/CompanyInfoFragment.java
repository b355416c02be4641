/*
 * Shows one company's details in a fragment. On first creation it inflates the layout, reads an
 * "id" argument and asks a presenter to load that company with the app's session id. The presenter
 * reports back through loadding, loaddingFinish and requestSuccess, and the result is written into
 * the text views by setData. The root view is cached across onCreateView calls. Tapping the
 * contact phone row, the legal person's phone row or the legal person text opens the dialer with a
 * number.
 */
package com.zenvobex.nx.company.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.base.BaseFragment;
import com.zenvobex.mobile.network.BaseNetworkInterface;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.model.ModelCompanyDetail;
import com.zenvobex.nx.company.model.ModelContacts;
import com.zenvobex.nx.company.presenter.CompanyInfoPresenter;

public class CompanyInfoFragment extends BaseFragment implements BaseNetworkInterface,View.OnClickListener {
    private View mView;
    private ModelCompanyDetail modelCompanyDetail;
    private TextView tv_nameenv;
    private TextView tv_phnoeenv;
    private RelativeLayout layout_phoneenv;
    private TextView tv_roleenv;
    private TextView tv_manageLevel;
    private TextView tv_companyType;
    private TextView tv_industryType;
    private TextView tv_userLegal;
    private RelativeLayout layout_phonelegal;
    private ModelContacts userLegal;
    private ModelContacts userEnv;
    private String manageLevel;
    private String companyType;
    private String industryType;
    private CompanyInfoPresenter companyInfoPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Inflate only once; later calls reuse the cached view, so fields already filled by a
        // finished request stay on screen.
        if (mView == null) {
            initView(inflater,container);
        }
        ViewGroup parent = (ViewGroup)mView.getParent();
        // 缓存的rootView需要判断是否已经被加过parent,如果有parent需要从parent删除,否则会发生这个rootview已经有parent的错误
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initView(LayoutInflater inflater,ViewGroup container) {
        mView =inflater.inflate(R.layout.frag_companyinfo,container,false);
        Bundle bundle = getArguments();
        //跳转传过来的id
        if(bundle.get("id")!=null){
            // A load is requested only when an id was passed; without one the views keep the
            // layout's defaults.
            getData(bundle.getString("id"));
        }
        // Each view is registered with this fragment as its click listener, but onClick acts on
        // only three of them.
        tv_nameenv= (TextView) mView.findViewById(R.id.tv_nameenv);
        tv_nameenv.setOnClickListener(this);
        tv_phnoeenv= (TextView) mView.findViewById(R.id.tv_phnoeenv);
        tv_phnoeenv.setOnClickListener(this);
        layout_phoneenv= (RelativeLayout) mView.findViewById(R.id.layout_phoneenv);
        layout_phoneenv.setOnClickListener(this);
        tv_roleenv= (TextView) mView.findViewById(R.id.tv_roleenv);
        tv_roleenv.setOnClickListener(this);
        tv_manageLevel= (TextView) mView.findViewById(R.id.tv_manageLevel);
        tv_manageLevel.setOnClickListener(this);
        tv_companyType= (TextView) mView.findViewById(R.id.tv_companyType);
        tv_companyType.setOnClickListener(this);
        tv_industryType=(TextView)mView.findViewById(R.id.tv_industryType);
        tv_industryType.setOnClickListener(this);
        tv_userLegal= (TextView) mView.findViewById(R.id.tv_userLegal);
        tv_userLegal.setOnClickListener(this);
        layout_phonelegal= (RelativeLayout) mView.findViewById(R.id.layout_phonelegal);
        layout_phonelegal.setOnClickListener(this);
    }
    @Override
    public void preData() {

    }
    private void getData(String id){
        // A new presenter is created for each load, with this fragment as its callback interface.
        companyInfoPresenter =new CompanyInfoPresenter(this);
        companyInfoPresenter.getCompanyInfo(id, BaseApplication.getInstance().getSessionId());
    }
    @Override
    public void loadding() {
        // Called by the presenter around the request to show and hide the progress indicator.
        showProgress();
    }

    @Override
    public void loaddingFinish() {
        dismissProgress();
    }

    @Override
    public void requestSuccess(Object object) {
        // Results of any other type are ignored and the views are left unchanged.
        if(object instanceof ModelCompanyDetail) {
            modelCompanyDetail = (ModelCompanyDetail) object;
            setData(modelCompanyDetail);
        }
    }

    @Override
    public void requestError(String error) {
        //请求数据失败,显示之前加载的数据
    }
    private void setData(ModelCompanyDetail m){
       userLegal=m.getUserLegal();
       userEnv=m.getUserEnv();
       // Appending an empty string turns each getter's value into display text, for example a
       // level of 3 becomes "3".
       manageLevel=m.getManageLevel()+"";
       companyType=m.getCompanyType()+"";
        industryType=m.getIndustryType()+"";
        //环境保护联系人
        ViewUtil.setText(tv_nameenv,userEnv.getName());
        ViewUtil.setText(tv_phnoeenv,userEnv.getMobile());
        ViewUtil.setText(tv_roleenv,userEnv.getRole());
        //经费保障等级
        ViewUtil.setText(tv_manageLevel,manageLevel);
        //企业单位类型
        ViewUtil.setText(tv_companyType,companyType);
        //行业类型
        ViewUtil.setText(tv_industryType,industryType);
        //企业法人
        if(!StringTool.isNull(userLegal.getName())&&!StringTool.isNull(userLegal.getMobile())){
            tv_userLegal.setText(userLegal.getName()+"("+userLegal.getMobile()+")");
        }else  if(!StringTool.isNull(userLegal.getName())&&StringTool.isNull(userLegal.getMobile())){
            tv_userLegal.setText(userLegal.getName());
        }else  if(StringTool.isNull(userLegal.getName())&&!StringTool.isNull(userLegal.getMobile())){
            tv_userLegal.setText(userLegal.getMobile());
        }else  if(StringTool.isNull(userLegal.getName())&&StringTool.isNull(userLegal.getMobile())){
            tv_userLegal.setText("");
        }

    }

    @Override
    public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_phoneenv) {
                // The contact number is read back from the displayed text and trimmed, so it
                // matches whatever setData wrote.
                call(tv_phnoeenv.getText().toString().trim());
            } else if (id == R.id.layout_phonelegal) {
                // The legal person's number comes from the model rather than the view, because
                // tv_userLegal may show the name and number together.
                if(userLegal!=null&&userLegal.getMobile()!=null)
                    call(userLegal.getMobile().toString());
            } else if (id == R.id.tv_userLegal) {
                if(userLegal!=null&&userLegal.getMobile()!=null)
                    call(userLegal.getMobile().toString());
            }
    }
    private void call(String phone){
        // A null or empty number skips dialing. ACTION_DIAL only opens the dialer with the number
        // filled in, so the user still has to place the call.
        if(!StringTool.isEmpty(phone)&&phone!=null){
            Intent i = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel://"+phone));
            startActivity(i);

        }
    }

}
