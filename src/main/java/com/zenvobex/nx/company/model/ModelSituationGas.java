/*
 * Yearly waste-gas totals. It holds the year and the three totals named in the class comment, each
 * as a string with a getter and a setter.
 */
package com.zenvobex.nx.company.model;

/**
 * 废气排放总量（年度）：SO2、氮氧化物、烟尘
 */
public class ModelSituationGas {
    private String year;
    private String so2;
    private String no;
    private String smoke;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }
}
