/*
 * ListView adapter that lists monitoring sections with their name, area and a level icon from the
 * item_section layout, reusing rows through a ViewHolder stored in the view tag. Level icons are
 * looked up in imageMap, which only hashMap() builds, so hashMap() must run before the first
 * getView.
 */
package com.zenvobex.nx.water.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.model.ModelWaterMonitorBase;

import java.util.ArrayList;
import java.util.HashMap;

public class SectionListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ModelWaterMonitorBase> modelWaterMonitorBaseList = new ArrayList<ModelWaterMonitorBase>();

    /**
     * Raw map from level strings "0" to "6" to drawable ids, so lookups need a cast to Integer.
     */
    private HashMap imageMap;

    public  SectionListAdapter(Context mContext, ArrayList<ModelWaterMonitorBase> list) {
        this.mContext = mContext;
        // The caller's list is used directly, not copied.
        modelWaterMonitorBaseList = list;

    }

    class ViewHolder {
        TextView name;
        TextView areaName;
        ImageView stendard;
        View line;

    }


    public void hashMap(){
        imageMap = new HashMap();
        imageMap.clear();
        imageMap.put("0", R.mipmap.no_stand);
        imageMap.put("1", R.mipmap.list_first);
        imageMap.put("2", R.mipmap.list_second);
        imageMap.put("3", R.mipmap.list_third);
        imageMap.put("4", R.mipmap.list_fourth);
        imageMap.put("5", R.mipmap.list_fifth);
        imageMap.put("6", R.mipmap.list_six);

    }



    @Override
    public int getCount() {
        return modelWaterMonitorBaseList.size();
    }

    @Override
    public Object getItem(int i) {
        return modelWaterMonitorBaseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null convertView means a new row is inflated and its views are cached in the tag;
        // otherwise the cached holder is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_section, null);
            viewHolder.line = view.findViewById(R.id.line);
            viewHolder.name = (TextView) view.findViewById(R.id.section_name);
            viewHolder.areaName = (TextView) view.findViewById(R.id.section_rivename);
            viewHolder.stendard = (ImageView) view.findViewById(R.id.section_standard);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // setEms fixes both the minimum and maximum width, so a 6-character name is held to 4 ems
        // and wraps. Shorter names reset both widths so a recycled row does not keep that limit.
        if (modelWaterMonitorBaseList.get(i).getName().length()>5){
            viewHolder.name.setEms(4);
        } else {
            viewHolder.name.setMinWidth(0);
            viewHolder.name.setMaxWidth(Integer.MAX_VALUE);
        }

        if(modelWaterMonitorBaseList.get(i)!=null){
            viewHolder.name.setText(modelWaterMonitorBaseList.get(i).getName());
            viewHolder.areaName.setText(modelWaterMonitorBaseList.get(i).getArea());
            // For example, level "2" shows list_second. A level that StringTool.isEmpty rejects
            // shows no_stand.
            if(!StringTool.isEmpty(modelWaterMonitorBaseList.get(i).getLevel())){
                viewHolder.stendard.setImageResource((Integer)imageMap.get(modelWaterMonitorBaseList.get(i).getLevel()));
            }else {
                viewHolder.stendard.setImageResource(R.mipmap.no_stand);
            }

        }

        return view;
    }
}
