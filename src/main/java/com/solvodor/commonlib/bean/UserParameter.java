package com.solvodor.commonlib.bean;

/**
 * The user fields every form-service request carries.
 */
public class UserParameter {
    private String userid = "";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? "" : userid;
    }
}
