/*
 * Extends the base company record with two ModelContacts objects and three classification strings.
 * The constructor passes its first five arguments straight to ModelCompanyBase and stores the rest
 * here. CompanyInfoPresenter builds instances from the detail response body with getObject. No
 * argument is checked, so any field may be null.
 */
package com.zenvobex.nx.company.model;

/**
 * 企业详细信息
 */

public class ModelCompanyDetail extends ModelCompanyBase {
    /**
     * userLegal and userEnv have package-private access, unlike the other fields, so any class in
     * this package can read or replace them without going through the accessors.
     */
    ModelContacts userLegal;
    ModelContacts userEnv;
    private String manageLevel;//管控等级
    private String companyType;//企业类型
    private String industryType;//风险行业

    public ModelCompanyDetail(String longitude, String latitude, String gasNum, String waterNum, String status,
                              ModelContacts userLegal, ModelContacts userEnv, String manageLevel, String companyType, String industryType) {
        super(longitude, latitude, gasNum, waterNum, status);
        this.userLegal = userLegal;
        this.userEnv = userEnv;
        this.manageLevel = manageLevel;
        this.companyType = companyType;
        this.industryType = industryType;
    }

    public ModelContacts getUserLegal() {
        return userLegal;
    }

    public void setUserLegal(ModelContacts userLegal) {
        this.userLegal = userLegal;
    }

    public ModelContacts getUserEnv() {
        return userEnv;
    }

    public void setUserEnv(ModelContacts userEnv) {
        this.userEnv = userEnv;
    }

    public String getManageLevel() {
        return manageLevel;
    }

    public void setManageLevel(String manageLevel) {
        this.manageLevel = manageLevel;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

}
