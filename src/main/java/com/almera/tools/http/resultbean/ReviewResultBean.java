/*
 * Holds a response with a message, a success flag and a code as strings, plus one nested DataBean
 * of five string fields. Values only pass through setters and getters; no method computes
 * anything. Every DataBean getter and getMsg return "" in place of null. getData, getSuccess and
 * getCode can return null, so callers must check getData before reading its fields.
 */
package com.almera.tools.http.resultbean;

import android.text.TextUtils;

public class ReviewResultBean {

    private String msg;
    private DataBean data;
    private String success;
    private String code;

    /**
     * TextUtils.isEmpty is true for null or zero length, so a null msg becomes "" and "" stays "";
     * the result is never null.
     */
    public String getMsg() {
        return (TextUtils.isEmpty(msg)? "" : msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class DataBean {

        private String auth_id;
        private String headURL;
        private String idCardURL;
        private String videoURL;
        private String checktype;

        public String getAuth_id() {
            return (TextUtils.isEmpty(auth_id)? "" : auth_id);
        }

        public void setAuth_id(String auth_id) {
            this.auth_id = auth_id;
        }

        /**
         * The plain null check gives the same result as the isEmpty form in getAuth_id, because an
         * empty string is simply returned as itself.
         */
        public String getHeadURL() {
            return (headURL == null ? "" : headURL);
        }

        public void setHeadURL(String headURL) {
            this.headURL = headURL;
        }

        public String getIdCardURL() {
            return (idCardURL == null ? "" : idCardURL);
        }

        public void setIdCardURL(String idCardURL) {
            this.idCardURL = idCardURL;
        }

        public String getVideoURL() {
            return (videoURL == null ? "" : videoURL);
        }

        public void setVideoURL(String videoURL) {
            this.videoURL = videoURL;
        }

        public String getChecktype() {
            return (checktype == null? "" : checktype);
        }

        public void setChecktype(String checktype) {
            this.checktype = checktype;
        }
    }
}
