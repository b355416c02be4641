/*
 * Alarm company record. It adds an alarm count and the latest alarm time, both strings, to the id
 * and name from ModelBase.
 */
package com.zenvobex.nx.bean;

import com.zenvobex.mobile.bean.ModelBase;

/**
 * 报警企业：报警次数及最近报警时间
 */
public class ModelAlarmCompany extends ModelBase {
    private String num;
    private String time;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
