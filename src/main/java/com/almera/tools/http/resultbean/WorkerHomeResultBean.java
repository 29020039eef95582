/*
 * Holds a response with msg, a Boolean success flag, a code string and one DataBean of sixteen
 * string fields. Every getter here returns the stored value unchanged, null included, so unlike
 * beans that default to "", any read can yield null. Nothing checks, parses or combines the
 * values; the setters and getters are the whole behaviour.
 */
package com.almera.tools.http.resultbean;

public class WorkerHomeResultBean {

    private String msg;
    private DataBean data;
    /**
     * success is a Boolean, so it is null when unset, and unboxing it in an if or into a boolean
     * throws NullPointerException; Boolean.TRUE.equals(getSuccess()) avoids that.
     */
    private Boolean success;
    private String code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null when no DataBean was set, so check it before calling its getters.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * All sixteen fields are strings; code that needs a number from one must parse it, and
     * Integer.parseInt throws NumberFormatException for null, "" or non-numeric text.
     */
    public static class DataBean {

        private String db;
        private String wjm;
        private String rztg;
        private String hs;
        private String csrz;
        private String spdsh;
        private String mxdsh;
        private String ge;
        private String cwrz;
        private String drz;
        private String et;
        private String bm;
        private String tk;
        private String gl;
        private String cj;
        private String rs;

        /**
         * Returns null when unset because no "" default is applied, so getDb().length() on an
         * unset field throws NullPointerException.
         */
        public String getDb() {
            return db;
        }

        public void setDb(String db) {
            this.db = db;
        }

        public String getWjm() {
            return wjm;
        }

        public void setWjm(String wjm) {
            this.wjm = wjm;
        }

        public String getRztg() {
            return rztg;
        }

        public void setRztg(String rztg) {
            this.rztg = rztg;
        }

        public String getHs() {
            return hs;
        }

        public void setHs(String hs) {
            this.hs = hs;
        }

        public String getCsrz() {
            return csrz;
        }

        public void setCsrz(String csrz) {
            this.csrz = csrz;
        }

        public String getSpdsh() {
            return spdsh;
        }

        public void setSpdsh(String spdsh) {
            this.spdsh = spdsh;
        }

        public String getMxdsh() {
            return mxdsh;
        }

        public void setMxdsh(String mxdsh) {
            this.mxdsh = mxdsh;
        }

        public String getGe() {
            return ge;
        }

        public void setGe(String ge) {
            this.ge = ge;
        }

        public String getCwrz() {
            return cwrz;
        }

        public void setCwrz(String cwrz) {
            this.cwrz = cwrz;
        }

        public String getDrz() {
            return drz;
        }

        public void setDrz(String drz) {
            this.drz = drz;
        }

        public String getEt() {
            return et;
        }

        public void setEt(String et) {
            this.et = et;
        }

        public String getBm() {
            return bm;
        }

        public void setBm(String bm) {
            this.bm = bm;
        }

        public String getTk() {
            return tk;
        }

        public void setTk(String tk) {
            this.tk = tk;
        }

        public String getGl() {
            return gl;
        }

        public void setGl(String gl) {
            this.gl = gl;
        }

        public String getCj() {
            return cj;
        }

        public void setCj(String cj) {
            this.cj = cj;
        }

        /**
         * Like the other fifteen getters, this one returns the raw field, null when unset.
         */
        public String getRs() {
            return rs;
        }

        public void setRs(String rs) {
            this.rs = rs;
        }
    }
}
