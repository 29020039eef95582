/*
 * Result handed to the ID card listener: a success flag, a message and, for successful reads, the
 * name and card number. Every string getter returns "" for null or empty values.
 */
package com.solvodor.bdailib;

import android.text.TextUtils;

public class IdcardResult {
    boolean isSuccess;
    String msg;

    public IdcardResult(boolean isSuccess, String msg, String name, String idcard) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.name = name;
        this.idcard = idcard;
    }

    /**
     * Used for failures and client errors; name and idcard stay null, and their getters then
     * return empty strings.
     */
    public IdcardResult(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }

    String name;
    String idcard;

    public String getIdcard() {
        if(TextUtils.isEmpty(idcard)){
            return "";
        }
        return idcard;
    }

    public String getMsg() {
        if(TextUtils.isEmpty(msg)){
            return "";
        }
        return msg;
    }

    public String getName() {
        if(TextUtils.isEmpty(name)){
            return "";
        }
        return name;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
