/*
 * Signed message-list query body holding the page, plus a recipient, unit id and membership read
 * from stored preferences rather than passed as arguments.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.almera.main.MyApp;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

public class MsgRequestBean extends CommonPramBean {
    String mesRecipient;
    String page;
    String unitId;
    String accountMembership;

    public MsgRequestBean(String page) {
        this.page = page;
        String worker = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "worker");
        // userid is already filled here, because the CommonPramBean constructor runs before this
        // constructor body.
        mesRecipient = userid;
        // When the stored worker value is "2", the recipient becomes the value stored under
        // "password". Any other or missing worker value keeps the user id as the recipient.
        if ("2".equals(worker)) {
            mesRecipient = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "password");
        }
        unitId = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "unitid");
        // Reads the same "worker" preference as the inherited userType, so accountMembership and
        // userType carry the same value.
        accountMembership = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "worker");
        sign = TokenUtils.getToken(JSON.parseObject(this.toString(), SortedMap.class));
    }

    public String getAccountMembership() {
        return TextUtils.isEmpty(accountMembership) ? "" : accountMembership;
    }

    public String getMesRecipient() {
        return TextUtils.isEmpty(mesRecipient) ? "" : mesRecipient;
    }

    public String getPage() {
        return TextUtils.isEmpty(page) ? "" : page;
    }

    public String getUnitId() {
        return TextUtils.isEmpty(unitId) ? "" : unitId;
    }

    public void setAccountMembership(String accountMembership) {
        this.accountMembership = accountMembership;
    }

    public void setMesRecipient(String mesRecipient) {
        this.mesRecipient = mesRecipient;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
