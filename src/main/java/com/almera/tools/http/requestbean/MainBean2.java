/*
 * Same list query body as MainBean with an extra objType filter. It extends CommonPramBean
 * directly rather than MainBean, so the shared fields are declared again here.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

public class MainBean2 extends CommonPramBean {
    String page = "";
    String limit = "";
    String key = "";
    String accountMembership = "";
    String unitId = "";
    String state = "";
    String objType = "";

    /**
     * The parameters follow MainBean's alphabetical order, with objType appended last and out of
     * that order. For example, new MainBean2("", "k", "10", "2", "", "", "1") sends key "k", limit
     * "10", page "2" and objType "1".
     */
    public MainBean2(String accountMembership, String key, String limit, String page, String state, String unitId, String objType) {
        this.accountMembership = accountMembership;
        this.key = key;
        this.limit = limit;
        this.page = page;
        this.state = state;
        this.unitId = unitId;
        this.objType = objType;
        // Signs after all seven fields are set. The SortedMap orders the serialized properties by
        // name, so the order of the constructor arguments does not change the signed content.
        sign = TokenUtils.getToken(JSON.parseObject(this.toString(), SortedMap.class));
    }

    public String getAccountMembership() {
        return TextUtils.isEmpty(accountMembership) ? "" : accountMembership;
    }

    public String getKey() {
        return TextUtils.isEmpty(key) ? "" : key;
    }

    public String getLimit() {
        return TextUtils.isEmpty(limit) ? "" : limit;
    }

    public String getObjType() {
        return TextUtils.isEmpty(objType) ? "" : objType;
    }

    public String getPage() {
        return TextUtils.isEmpty(page) ? "" : page;
    }

    public String getState() {
        return TextUtils.isEmpty(state) ? "" : state;
    }

    public String getUnitId() {
        return TextUtils.isEmpty(unitId) ? "" : unitId;
    }

    public void setAccountMembership(String accountMembership) {
        this.accountMembership = accountMembership;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
