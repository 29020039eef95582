/*
 * Request body for an audit action. It carries authid, op, checktype and reason on top of the
 * common parameters and is signed once in the constructor.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

public class AuditBean extends CommonPramBean {
    String authid = "";
    String op = "";
    String checktype = "";
    String reason = "";

    public AuditBean(String authid, String op, String checktype, String reason) {
        this.authid = authid;
        this.op = op;
        this.checktype = checktype;
        this.reason = reason;
        // The sign covers every getter property. fastjson serializes them, and the JSON is read
        // back into a SortedMap so the keys arrive ordered by name. sign itself is still "" here
        // and enters the map empty. The fields must be assigned before this line, and setters
        // called later do not refresh the sign.
        sign = TokenUtils.getToken(JSON.parseObject(this.toString(), SortedMap.class));
    }

    public String getAuthid() {
        return TextUtils.isEmpty(authid) ? "" : authid;
    }

    public String getChecktype() {
        return TextUtils.isEmpty(checktype) ? "" : checktype;
    }

    public String getOp() {
        return TextUtils.isEmpty(op) ? "" : op;
    }

    public String getReason() {
        return TextUtils.isEmpty(reason) ? "" : reason;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public void setChecktype(String checktype) {
        this.checktype = checktype;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
