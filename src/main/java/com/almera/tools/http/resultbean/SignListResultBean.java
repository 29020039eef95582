/*
 * Holds a response whose data is a list of DataBean entries, each with seven string fields, along
 * with message, success and code strings. The beans only store and return values. getData and four
 * DataBean getters shield callers from null. getMessage, getSuccess, getCode, getUnit_id, getName
 * and getVp_state return the stored value as is, null included.
 */
package com.almera.tools.http.resultbean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SignListResultBean {

    private String message;
    private String success;
    private String code;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public List<DataBean> getData() {
        // On a null list this builds a fresh empty ArrayList on every call without storing it, so
        // items added to that result are lost; to keep entries, pass a list to setData. A non-null
        // list is returned itself, so changes to it show in the bean.
        return (data == null ? new ArrayList<>() : data);
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String unit_id;
        private String name;
        private String identity;
        private String headPic;
        private String vp_state;
        private String isSign;
        private String signId;

        public String getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A null or empty identity comes back as "", never null.
         */
        public String getIdentity() {
            return (TextUtils.isEmpty(identity)? "" : identity);
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getHeadPic() {
            return (TextUtils.isEmpty(headPic)? "" : headPic);
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getVp_state() {
            return vp_state;
        }

        public void setVp_state(String vp_state) {
            this.vp_state = vp_state;
        }

        public String getIsSign() {
            return (TextUtils.isEmpty(isSign)? "" : isSign);
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getSignId() {
            return (TextUtils.isEmpty(signId)? "" : signId);
        }

        public void setSignId(String signId) {
            this.signId = signId;
        }
    }
}
