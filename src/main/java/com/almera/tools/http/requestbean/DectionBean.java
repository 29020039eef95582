/*
 * Signed request body carrying an ID card number and a type, and optionally a pass flag and a
 * result JSON string. Either constructor assigns its fields and then signs the full property set.
 */
package com.almera.tools.http.requestbean;

import com.alibaba.fastjson.JSON;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

public class DectionBean extends CommonPramBean {

    String idCard = "";
    String type = "";
    String passOrNot = "";// 是否通过
    String resJson = "";

    /**
     * passOrNot and resJson keep their "" initializers here, so the signed JSON still contains
     * both keys with empty values.
     */
    public DectionBean(String idCard, String type) {
        this.idCard = idCard;
        this.type = type;
        sign = TokenUtils.getToken(JSON.parseObject(this.toString(), SortedMap.class));
    }

    public DectionBean(String idCard, String passOrNot, String resJson, String type) {
        this.idCard = idCard;
        this.passOrNot = passOrNot;
        this.resJson = resJson;
        this.type = type;
        sign = TokenUtils.getToken(JSON.parseObject(this.toString(), SortedMap.class));
    }

    /**
     * These getters replace only null with "", whereas other beans use isEmpty checks. Both
     * approaches send an empty string for a missing value.
     */
    public String getIdCard() {
        return idCard == null ? "" : idCard;
    }

    public String getPassOrNot() {
        return passOrNot == null ? "" : passOrNot;
    }

    public String getResJson() {
        return resJson == null ? "" : resJson;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPassOrNot(String passOrNot) {
        this.passOrNot = passOrNot;
    }

    public void setResJson(String resJson) {
        this.resJson = resJson;
    }

    public void setType(String type) {
        this.type = type;
    }
}
