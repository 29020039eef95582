/*
 * Holds the server's reply for a single policy item, which fastjson binds through the @JSONField
 * names, with code, message and success kept as strings. The data payload reuses the per-item type
 * from the list reply, so one item decodes the same way in both replies. The string getters turn
 * null or empty into an empty string, while getData can return null when the key is absent.
 */
package com.solvodor.policylib.http.result;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PolicyDetailResult implements Serializable {
    @JSONField(name = "code")
    private String code;
    @JSONField(name = "data")
    private PolicyListResult.DataDTO.ListDTO data;
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "success")
    private String success;

    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

    public PolicyListResult.DataDTO.ListDTO getData() {
        return data;
    }

    public String getMessage() {
        return TextUtils.isEmpty(message) ? "" : message;
    }

    public String getSuccess() {
        return TextUtils.isEmpty(success) ? "" : success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(PolicyListResult.DataDTO.ListDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
