/*
 * A plain bean that a JSON parser can fill through its setters or public fields. Every String
 * field starts as "", so an absent key reads as empty, and data stays null until it is set.
 */
package com.solvodor.commonlib.tools.http.result;

/**
 * The envelope every server answer shares: success ("true"/"false"), code, msg or message, and
 * the data of the answer.
 */
public class ResponseResult<T> {
    public String success = "";
    public String code = "";
    public String msg = "";
    public String message = "";
    public T data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Only getCode turns a null code into ""; the other getters return whatever was stored, null
     * included.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
