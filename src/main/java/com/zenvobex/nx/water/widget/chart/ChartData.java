package com.zenvobex.nx.water.widget.chart;

/**
 * One slice of a PieChart: its label, its share of the circle in percent (25f is a quarter), the
 * label's colour and the slice's colour.
 */
public class ChartData {
    private String name;
    private float percent;
    private int textColor;
    private int color;

    public ChartData(String name, float percent, int textColor, int color) {
        this.name = name;
        this.percent = percent;
        this.textColor = textColor;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public float getPercent() {
        return percent;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getColor() {
        return color;
    }
}
