/*
 * Holds the parsed detail response (code 25): a code, message and success string around one
 * suggestion record, which reuses SuggestListResult's ListDTO so a detail carries the same fields
 * as a list entry.
 */
package com.solvodor.suggestlib.http.result;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SuggestDetailResult implements Serializable {
    /**
     * code : 200
     * message : 操作成功
     * success : true
     */

    @JSONField(name = "code")
    private String code;
    /**
     * May be null when the payload has no data key; unlike the string getters, getData substitutes
     * no default.
     */
    @JSONField(name = "data")
    private SuggestListResult.DataDTO.ListDTO data;
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "success")
    private String success;

    /**
     * A null or empty value comes back as "", so callers can compare with equals without a null
     * check; success is likewise a string, not a boolean.
     */
    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

    public SuggestListResult.DataDTO.ListDTO getData() {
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

    public void setData(SuggestListResult.DataDTO.ListDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
