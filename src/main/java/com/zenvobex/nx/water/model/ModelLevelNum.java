/*
 * Holds a total count, six per-level counts and a break count, all kept as strings and set through
 * the constructor or the individual setters. No arithmetic or validation happens here, so nothing
 * ties totalNum to the sum of the other fields.
 */
package com.zenvobex.nx.water.model;

public class ModelLevelNum {

    /**
     * The counts are strings, so callers must parse them before doing arithmetic, and any of them
     * may be null.
     */
    private String totalNum,numLevel1,numLevel2,numLevel3,numLevel4,numLevel5,numLevel6, numBreak;

    /**
     * The arguments are positional and all String, so swapping two levels still compiles; the
     * order is the total, then levels one to six, then the break count.
     */
    public ModelLevelNum(String totalNum, String numLevel1, String numLevel2, String numLevel3, String numLevel4,
                         String numLevel5,String numLevel6, String numBreak) {
        this.totalNum = totalNum;
        this.numLevel1 = numLevel1;
        this.numLevel2 = numLevel2;
        this.numLevel3 = numLevel3;
        this.numLevel4 = numLevel4;
        this.numLevel5 = numLevel5;
        this.numLevel6 = numLevel6;
        this.numBreak = numBreak;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getNumLevel1() {
        return numLevel1;
    }

    public void setNumLevel1(String numLevel1) {
        this.numLevel1 = numLevel1;
    }

    public String getNumLevel2() {
        return numLevel2;
    }

    public void setNumLevel2(String numLevel2) {
        this.numLevel2 = numLevel2;
    }

    public String getNumLevel3() {
        return numLevel3;
    }

    public void setNumLevel3(String numLevel3) {
        this.numLevel3 = numLevel3;
    }

    public String getNumLevel4() {
        return numLevel4;
    }

    public void setNumLevel4(String numLevel4) {
        this.numLevel4 = numLevel4;
    }

    public String getNumLevel5() {
        return numLevel5;
    }

    public void setNumLevel5(String numLevel5) {
        this.numLevel5 = numLevel5;
    }

    public String getNumLevel6() {
        return numLevel6;
    }

    public void setNumLevel6(String numLevel6) {
        this.numLevel6 = numLevel6;
    }

    public String getNumBreak() {
        return numBreak;
    }

    public void setNumBreak(String numBreak) {
        this.numBreak = numBreak;
    }
}
