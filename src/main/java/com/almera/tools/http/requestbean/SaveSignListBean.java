/*
 * Holds one sign-in entry (random id, address, date, sign id, picture) for serialization. Values
 * are stored exactly as passed, and signDate is not reformatted here. The getters map null or
 * empty to "", and toString runs fastjson over those getters, so each of the five keys is written
 * with at least an empty string. No sign value is computed for this bean.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class SaveSignListBean {
    /**
     * randomId : 67
     * signAddr : utr==
     * signDate : 2020- 12-12 12:22:22
     * signId : 111
     * signPicAl : fhh6
     */

    String randomId;
    String signAddr;
    String signDate;
    String signId;
    String signPicAl;

    /**
     * Any argument may be null; the getters replace it with "" when the bean is serialized.
     */
    public SaveSignListBean(String randomId, String signAddr, String signDate, String signId, String signPicAl) {
        this.randomId = randomId;
        this.signAddr = signAddr;
        this.signDate = signDate;
        this.signId = signId;
        this.signPicAl = signPicAl;
    }

    public String getRandomId() {
        return TextUtils.isEmpty(randomId)?"":randomId;
    }

    public String getSignAddr() {
        return TextUtils.isEmpty(signAddr)?"":signAddr;
    }

    public String getSignDate() {
        return TextUtils.isEmpty(signDate)?"":signDate;
    }

    public String getSignId() {
        return TextUtils.isEmpty(signId)?"":signId;
    }

    public String getSignPicAl() {
        return TextUtils.isEmpty(signPicAl)?"":signPicAl;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setSignAddr(String signAddr) {
        this.signAddr = signAddr;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setSignPicAl(String signPicAl) {
        this.signPicAl = signPicAl;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
