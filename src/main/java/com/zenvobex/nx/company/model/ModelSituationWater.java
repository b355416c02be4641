/*
 * Yearly waste-water totals. It holds the year and the three totals named in the class comment,
 * each as a string with a getter and a setter, with no parsing or unit handling.
 */
package com.zenvobex.nx.company.model;

/**
 * 废水排放总量（年度）：COD、氨氮、废水
 */
public class ModelSituationWater {
    private String year;
    private String cod;
    private String nh3;
    private String water;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public String getNh3() {
        return nh3;
    }

    public void setNh3(String nh3) {
        this.nh3 = nh3;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }
}
