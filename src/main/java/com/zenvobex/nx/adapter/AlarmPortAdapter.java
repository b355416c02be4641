/*
 * Binds ModelAlarmPort entries to rows from item_alarm_port. Each row shows the name, the factor,
 * the value with its unit, the time and a bracketed standard value with the same unit. A click
 * anywhere on a row reports its position through ClickAlarm, if a listener was set before binding.
 * The divider under a row is hidden only for the last item, and this depends on the current size
 * of the shared list at bind time.
 */
package com.zenvobex.nx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.R;
import com.zenvobex.nx.bean.ModelAlarmPort;

import java.util.List;

public class AlarmPortAdapter extends RecyclerView.Adapter<AlarmPortAdapter.ViewHolder> {
    //创建一个List集合进行作为RecyclerView的Adapter的数据
    private List<ModelAlarmPort> datas;
    private Context context;
    /**
     * Null until setOnItemClickLitener is called; it is read when each row is bound.
     */
    ClickAlarm mClickAlarm;

    public interface ClickAlarm {
        void onAlarmClick(int pos);
    }

    public void setOnItemClickLitener(ClickAlarm mClickAlarm) {
        this.mClickAlarm = mClickAlarm;
    }

    public AlarmPortAdapter(Context context, List<ModelAlarmPort> mList) {
        this.datas = mList;
        this.context = context;
    }

    private void setView(ModelAlarmPort model, ViewHolder mViewHolder, final int position) {
        ViewUtil.setText(mViewHolder.tvName, model.getName());
        ViewUtil.setText(mViewHolder.tvFactor, model.getFactor());
        // The unit is added only when it is non-empty. For example, value "12" with unit "mg/L"
        // shows "12 mg/L", and with an empty unit it shows "12".
        String value = model.getValue();
        if (!StringTool.isEmpty(model.getUnit())) {
            value += " " + model.getUnit();
        }
        ViewUtil.setText(mViewHolder.tvValue, value);
        ViewUtil.setText(mViewHolder.tvTime, model.getTime());
        // Builds the standard value in the same way. Standard value "10" with unit "mg/L" gives
        // "(标：10 mg/L)", and with no unit it gives "(标：10)".
        ViewUtil.setText(mViewHolder.tvStand, "(标：" + model.getStandValue() + (StringTool.isEmpty(model.getUnit()) ? "" : " " + model.getUnit()) + ")");
        if (mClickAlarm != null) {
            // The listener goes on the whole row view, and the position is fixed at bind time.
            mViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickAlarm.onAlarmClick(position);
                }
            });
        }
        // With three items, only position 2 hides its divider. The else branch is needed because a
        // recycled holder may still have the divider hidden from an earlier last-row bind.
        if (position == datas.size() - 1) {
            mViewHolder.viewLine.setVisibility(View.GONE);
        } else {
            mViewHolder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    //创建ViewHolder类，该类继承RecyclerView.ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView, viewLine;

        public TextView tvName, tvFactor, tvValue, tvTime, tvStand;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            tvName = view.findViewById(R.id.tv_name);
            tvFactor = view.findViewById(R.id.tv_factor);
            tvValue = view.findViewById(R.id.tv_value);
            tvTime = view.findViewById(R.id.tv_time);
            tvStand = view.findViewById(R.id.tv_stand);
            viewLine = view.findViewById(R.id.view_line);
        }
    }

    //重写的第一个方法，该方法关联Item视图，视图通过LayoutInflater获取xml并返回
    @Override
    public AlarmPortAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_port, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //第二个方法，该方法将数据与界面关联，与上面传入的List进行关联，通过List的position获取所有数据信息
    @Override
    public void onBindViewHolder(AlarmPortAdapter.ViewHolder holder, int position) {
        //对配置的控件进行赋值
        ModelAlarmPort bean = datas.get(position);
        // setView sets the text, the listener and the divider state on every bind.
        setView(bean, holder, position);
    }

    //返回数据的总条数
    @Override
    public int getItemCount() {
        // Follows the caller's list, which is also what setView uses to find the last row.
        return datas.size();
    }
}
