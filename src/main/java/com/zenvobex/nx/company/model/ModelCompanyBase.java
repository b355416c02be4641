/*
 * Holds a company's base record as five plain strings: longitude, latitude, gasNum, waterNum and
 * status, on top of ModelBase. The only constructor sets all five at once, and the setters may
 * replace any of them later. Nothing is parsed or validated, so the coordinates stay text and null
 * is accepted for every field. ModelCompanyDetail builds on this record.
 */
package com.zenvobex.nx.company.model;

import com.zenvobex.mobile.bean.ModelBase;

/**
 * 企业基本信息
 */

public class ModelCompanyBase extends ModelBase {
    private String longitude;
    private String latitude;
    private String gasNum;
    private String waterNum;
    private String status;

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null' rather than being
     * left out.
     */
    @Override
    public String toString() {
        return "ModelCompanyBase{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", gasNum='" + gasNum + '\'' +
                ", waterNum='" + waterNum + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public ModelCompanyBase(String longitude, String latitude, String gasNum, String waterNum, String status) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.gasNum = gasNum;
        this.waterNum = waterNum;
        this.status = status;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getGasNum() {
        return gasNum;
    }

    public void setGasNum(String gasNum) {
        this.gasNum = gasNum;
    }

    public String getWaterNum() {
        return waterNum;
    }

    public void setWaterNum(String waterNum) {
        this.waterNum = waterNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
