/*
 * Holds one set of service credentials plus account metadata as mutable strings, and every getter
 * turns a null field into an empty string. BdAIUtils.getInstance(AccountBean) reads appId, appKey
 * and appSecret straight from the package-private fields, so that path sees null rather than an
 * empty string for unset values.
 */
package com.solvodor.bdailib;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;

public class AccountBean {
    String appId;
    String appKey;
    String aId;
    String appSecret;
    String createTime;
    String state;

    public String getAppId() {
        if(appId==null){
            return "";
        }
        return appId;
    }

    public String getAppKey() {
        if(appKey==null){
            return "";
        }
        return appKey;
    }

    public String getAppSecret() {
        if(appSecret==null){
            return "";
        }
        return appSecret;
    }

    public String getCreateTime() {
        if(createTime==null){
            return "";
        }
        return createTime;
    }

    public String getState() {
        if(state==null){
            return "";
        }
        return state;
    }

    public String getaId() {
        if(aId==null){
            return "";
        }
        return aId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    @NonNull
    @Override
    public String toString() {
        // fastjson reads the values through the getters, so unset fields come out as empty strings
        // instead of being left out of the JSON.
        return JSON.toJSONString(this);
    }
}
