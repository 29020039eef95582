/*
 * Builds the parameter object for SMS requests and signs it once, at construction. Each
 * constructor sets its fields, serializes the bean to JSON through its getters, reparses that into
 * a key-sorted map and passes it to TokenUtils.getToken. Getters turn null fields into empty text,
 * so fields a constructor leaves unset still appear in the signed map.
 */
package com.solvodor.commonlib.tools.http.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

public class SmsRequestBean {

    String sign = "";
    String phone;
    String code;
    String hhId;
    String unitId = "";


    public SmsRequestBean( String phone ,String hhId){
        this.phone = phone;
        this.hhId = hhId;
        // sign is still empty at this point, so the signed map holds the sign key with empty text
        // next to the other fields.
        sign = TokenUtils.getToken(JSON.parseObject(toString(), SortedMap.class));
    }

    public SmsRequestBean( String phone  ,String code,String hhId){
        this.phone = phone;
        this.code = code;
        this.hhId = hhId;
        sign = TokenUtils.getToken(JSON.parseObject(toString(), SortedMap.class));
    }

    public SmsRequestBean( String phone  ,String code,String hhId,String unitId){
        this.phone = phone;
        this.code = code;
        this.hhId = hhId;
        this.unitId = unitId;
        sign = TokenUtils.getToken(JSON.parseObject(toString(), SortedMap.class));
    }

    public SmsRequestBean( String phone){
        this.phone = phone;
        sign = TokenUtils.getToken(JSON.parseObject(toString(), SortedMap.class));
    }


    public String getCode(){
        return TextUtils.isEmpty(code) ? "" : code;
    }

    public String getHhId(){
        return TextUtils.isEmpty(hhId) ? "" : hhId;
    }

    public String getPhone(){
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    public String getSign() {
        return TextUtils.isEmpty(sign) ? "" : sign;
    }

    public String getUnitId() {
        return TextUtils.isEmpty(unitId) ? "" : unitId;
    }

    /**
     * Setters never recompute sign, so a field changed after construction is not covered by the
     * signature.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setHhId(String hhId) {
        this.hhId = hhId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @NonNull
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
