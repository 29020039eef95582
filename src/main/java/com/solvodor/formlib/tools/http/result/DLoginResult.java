/*
 * Holds the parsed reply to the login request, which FormRequest handles under code 18. It carries
 * a code, a message, a success flag and a nested Data record describing the logged-in member. The
 * String getters return "" when the value is null or empty, so callers get no null strings from
 * them. getData, however, returns null when the reply had no data object.
 */
package com.solvodor.formlib.tools.http.result;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class DLoginResult {

    private String code;
    private Data data;
    private String message;
    private boolean success;

    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return TextUtils.isEmpty(message) ? "" : message;
    }

    /**
     * Success is a primitive boolean, so it reads false whenever the reply omits it.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {

        // Serializes this object to JSON through fastjson, including the nested Data.
        return JSON.toJSONString(this);
    }

    /**
     * Data is a non-static inner class, so creating one outside parsing needs an enclosing
     * instance, as in outer.new Data(). Each getter maps a null or empty value to "", so an absent
     * id and an empty id cannot be told apart.
     */
    public class Data {
        private String create_date;
        private String hhid;
        private String hidentity;
        private String hname;
        private String memid;
        private String userid;
        private String vp_state;

        public String getCreate_date() {
            return TextUtils.isEmpty(create_date) ? "" : create_date;
        }

        public String getHhid() {
            return TextUtils.isEmpty(hhid) ? "" : hhid;
        }

        public String getHidentity() {
            return TextUtils.isEmpty(hidentity) ? "" : hidentity;
        }

        public String getHname() {
            return TextUtils.isEmpty(hname) ? "" : hname;
        }

        public String getMemid() {
            return TextUtils.isEmpty(memid) ? "" : memid;
        }

        public String getUserid() {
            return TextUtils.isEmpty(userid) ? "" : userid;
        }

        public String getVp_state() {
            return TextUtils.isEmpty(vp_state) ? "" : vp_state;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setHhid(String hhid) {
            this.hhid = hhid;
        }

        public void setHidentity(String hidentity) {
            this.hidentity = hidentity;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setVp_state(String vp_state) {
            this.vp_state = vp_state;
        }
    }


}
