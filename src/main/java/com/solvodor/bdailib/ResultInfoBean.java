package com.solvodor.bdailib;

/**
 * The outcome of a face comparison: passed or not, a message, and the service's answer as JSON.
 */
public class ResultInfoBean {
    private final boolean success;
    private final String msg;
    private final String resJson;

    public ResultInfoBean(boolean success, String msg) {
        this(success, msg, "");
    }

    public ResultInfoBean(boolean success, String msg, String resJson) {
        this.success = success;
        this.msg = msg;
        this.resJson = resJson;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getResJson() {
        return resJson;
    }
}
