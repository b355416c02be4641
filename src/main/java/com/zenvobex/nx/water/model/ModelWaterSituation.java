/*
 * A plain holder for the water situation result that WaterPresenter decodes and passes to its
 * view. It carries the area type, the publish time, four counts as strings and two ModelLevelNum
 * breakdowns.
 */
package com.zenvobex.nx.water.model;

public class ModelWaterSituation {

    private String areaType;
    private String publishTime;
    /**
     * These counts are strings like the ModelLevelNum counts, so parse them before comparing or
     * summing.
     */
    private String numUp,numDown,numNormal,numNull;
    /**
     * The Out and In breakdowns are separate objects and stay null until set, so readers should
     * check each one before use.
     */
    private ModelLevelNum modelLevelNumOut;
    private ModelLevelNum modelLevelNumIn;

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getNumUp() {
        return numUp;
    }

    public void setNumUp(String numUp) {
        this.numUp = numUp;
    }

    public String getNumDown() {
        return numDown;
    }

    public void setNumDown(String numDown) {
        this.numDown = numDown;
    }

    public String getNumNormal() {
        return numNormal;
    }

    public void setNumNormal(String numNormal) {
        this.numNormal = numNormal;
    }

    public String getNumNull() {
        return numNull;
    }

    public void setNumNull(String numNull) {
        this.numNull = numNull;
    }

    public ModelLevelNum getModelLevelNumOut() {
        return modelLevelNumOut;
    }

    public void setModelLevelNumOut(ModelLevelNum modelLevelNumOut) {
        this.modelLevelNumOut = modelLevelNumOut;
    }

    public ModelLevelNum getModelLevelNumIn() {
        return modelLevelNumIn;
    }

    public void setModelLevelNumIn(ModelLevelNum modelLevelNumIn) {
        this.modelLevelNumIn = modelLevelNumIn;
    }
}
