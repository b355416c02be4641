/*
 * Binds a list of ModelAlarmCompany entries to RecyclerView rows built from item_alarm_company,
 * showing each entry's name, number and time. The adapter keeps the caller's list by reference,
 * and getItemCount and onBindViewHolder read from it directly. An item click is reported as its
 * list position through ClickAlarm, but only for rows bound after a listener was set.
 */
package com.zenvobex.nx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.R;
import com.zenvobex.nx.bean.ModelAlarmCompany;

import java.util.List;

public class AlarmCompanyAdapter extends RecyclerView.Adapter<AlarmCompanyAdapter.ViewHolder> {
    //创建一个List集合进行作为RecyclerView的Adapter的数据
    private List<ModelAlarmCompany> datas;
    private Context context;
    /**
     * Stays null until setOnItemClickLitener is called. setView checks it on each bind.
     */
    ClickAlarm mClickAlarm;

    public interface ClickAlarm {
        void onAlarmClick(int pos);
    }

    /**
     * Rows bound before this call get no click listener until they are bound again.
     */
    public void setOnItemClickLitener(ClickAlarm mClickAlarm) {
        this.mClickAlarm = mClickAlarm;
    }

    public AlarmCompanyAdapter(Context context, List<ModelAlarmCompany> mList) {
        this.datas = mList;
        this.context = context;
    }

    /**
     * The position is captured when the row is bound. If items move without a rebind, a click
     * reports the old position.
     */
    private void setView(ModelAlarmCompany model, ViewHolder mViewHolder, final int position) {
        ViewUtil.setText(mViewHolder.tvName, model.getName());
        ViewUtil.setText(mViewHolder.tvNum, model.getNum());
        ViewUtil.setText(mViewHolder.tvTime, model.getTime());
        if (mClickAlarm != null) {
            // Only the inner item layout takes the click; AlarmPortAdapter uses the whole row
            // instead.
            mViewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickAlarm.onAlarmClick(position);
                }
            });
        }
    }

    //创建ViewHolder类，该类继承RecyclerView.ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LinearLayout layoutItem;
        public TextView tvName, tvNum, tvTime;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            layoutItem = view.findViewById(R.id.layout_item);
            tvName = view.findViewById(R.id.tv_name);
            tvNum = view.findViewById(R.id.tv_num);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    //重写的第一个方法，该方法关联Item视图，视图通过LayoutInflater获取xml并返回
    @Override
    public AlarmCompanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_company, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //第二个方法，该方法将数据与界面关联，与上面传入的List进行关联，通过List的position获取所有数据信息
    @Override
    public void onBindViewHolder(AlarmCompanyAdapter.ViewHolder holder, int position) {
        //对配置的控件进行赋值
        ModelAlarmCompany bean = datas.get(position);
        // All filling of views and listener wiring happens in setView, so every rebind refreshes
        // both.
        setView(bean, holder, position);
    }

    //返回数据的总条数
    @Override
    public int getItemCount() {
        // Reads the shared list each time, so the count follows changes the caller makes to that
        // list.
        return datas.size();
    }
}
