/*
 * One row of the emission ranking: company name, percent share and color. All are strings with
 * getters and setters, and no parsing happens here.
 */
package com.zenvobex.nx.company.model;

/**
 * 企业排放比例排名：企业名称、占区域年排放总量的百分比及颜色
 */
public class ModelRank {
    private String name;
    private String percent;
    private String color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
