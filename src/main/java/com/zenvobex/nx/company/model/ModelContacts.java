/*
 * Holder for one company contact: name, mobile number and role. Each is stored as a string with a
 * getter and a setter.
 */
package com.zenvobex.nx.company.model;

/**
 * 企业联系人：姓名、手机号及职务
 */
public class ModelContacts {
    private String name;
    private String mobile;
    private String role;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
