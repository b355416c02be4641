/*
 * Serializable value holder for one area's rectification statistics: an AreaDto plus seven
 * categories, each kept as a G and an S integer count. It only stores and returns values. The
 * setters do no validation, so negative or inconsistent counts pass through unchanged.
 */
package com.zenvobex.nx.company.view;

import java.io.Serializable;

public class CityTestDto implements Serializable {
    /**
     * 城市的整改情况统计
     */
    private static final long serialVersionUID = 1L;

    /**
     * When it is non-null, the referenced AreaDto must itself be Serializable, or writing this
     * object throws NotSerializableException.
     */
    private AreaDto areaDto;

    /**场内外经营面积*/
    private int accessG;
    /**
     * Every count is a primitive int, so a category that was never set reads as 0 and cannot be
     * told apart from a real zero.
     */
    private int accessS;

    /**进场前所有经营单位 整改前进场单位  待整改单位*/
    private int beforeG;
    private int beforeS;

    /**上次临时进场已整改单位*/
    private int lastG;
    private int lastS;

    /**本次进场检测未合格*/
    private int currentNoG;
    private int currentNoS;

    /**本次较上次进步单位*/
    private int currentYesG;
    private int currentYesS;

    /**本次未检测单位*/
    private int currentNumG;
    private int currentNumS;

    /**已退场或吊销证照的场内单位*/
    private int noDataNumG;
    private int noDataNumS;

    public AreaDto getAreaDto() {
        return areaDto;
    }

    /**
     * Stores the reference as given, so later changes to that AreaDto show through this object.
     */
    public void setAreaDto(AreaDto areaDto) {
        this.areaDto = areaDto;
    }

    public int getAccessG() {
        return accessG;
    }

    public void setAccessG(int accessG) {
        this.accessG = accessG;
    }

    public int getAccessS() {
        return accessS;
    }

    public void setAccessS(int accessS) {
        this.accessS = accessS;
    }

    public int getBeforeG() {
        return beforeG;
    }

    public void setBeforeG(int beforeG) {
        this.beforeG = beforeG;
    }

    public int getBeforeS() {
        return beforeS;
    }

    public void setBeforeS(int beforeS) {
        this.beforeS = beforeS;
    }

    public int getLastG() {
        return lastG;
    }

    public void setLastG(int lastG) {
        this.lastG = lastG;
    }

    public int getLastS() {
        return lastS;
    }

    public void setLastS(int lastS) {
        this.lastS = lastS;
    }

    public int getCurrentNoG() {
        return currentNoG;
    }

    public void setCurrentNoG(int currentNoG) {
        this.currentNoG = currentNoG;
    }

    public int getCurrentNoS() {
        return currentNoS;
    }

    public void setCurrentNoS(int currentNoS) {
        this.currentNoS = currentNoS;
    }

    public int getCurrentYesG() {
        return currentYesG;
    }

    public void setCurrentYesG(int currentYesG) {
        this.currentYesG = currentYesG;
    }

    public int getCurrentYesS() {
        return currentYesS;
    }

    public void setCurrentYesS(int currentYesS) {
        this.currentYesS = currentYesS;
    }

    public int getCurrentNumG() {
        return currentNumG;
    }

    public void setCurrentNumG(int currentNumG) {
        this.currentNumG = currentNumG;
    }

    public int getCurrentNumS() {
        return currentNumS;
    }

    public void setCurrentNumS(int currentNumS) {
        this.currentNumS = currentNumS;
    }

    public int getNoDataNumG() {
        return noDataNumG;
    }

    public void setNoDataNumG(int noDataNumG) {
        this.noDataNumG = noDataNumG;
    }

    public int getNoDataNumS() {
        return noDataNumS;
    }

    public void setNoDataNumS(int noDataNumS) {
        this.noDataNumS = noDataNumS;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, using areaDto's own toString or printing null
        // when it is unset.
        return "CityTestDto{" +
                "areaDto=" + areaDto +
                ", accessG=" + accessG +
                ", accessS=" + accessS +
                ", beforeG=" + beforeG +
                ", beforeS=" + beforeS +
                ", lastG=" + lastG +
                ", lastS=" + lastS +
                ", currentNoG=" + currentNoG +
                ", currentNoS=" + currentNoS +
                ", currentYesG=" + currentYesG +
                ", currentYesS=" + currentYesS +
                ", currentNumG=" + currentNumG +
                ", currentNumS=" + currentNumS +
                ", noDataNumG=" + noDataNumG +
                ", noDataNumS=" + noDataNumS +
                '}';
    }
}
