/*
 * Holds one paged result as plain fields: three status strings, a PbBean page descriptor and a
 * list of DataBean records. Each getter and setter only reads or writes its own field. Nothing
 * here computes, checks or links values, and an unset field stays null, or 0 for the int fields of
 * the nested classes.
 */
package com.almera.tools.http.resultbean;

import java.util.List;

public class SignManagerResultBean {

    /**
     * The status code is kept as text, so callers must compare it as a string rather than as a
     * number.
     */
    private String code;
    private String message;
    /**
     * This is the paging block for data, and it stays null until setPb is called.
     */
    private PbBean pb;
    /**
     * The success flag is a String rather than a boolean, and it stays null until set, so any
     * check against it has to allow for null.
     */
    private String success;
    /**
     * The records of the page stay null until setData runs. setData keeps the caller's list
     * reference without copying it, so later changes to that list show through getData.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PbBean getPb() {
        return pb;
    }

    public String getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPb(PbBean pb) {
        this.pb = pb;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Page descriptor with eight int counters. Each setter stores its value alone, so nothing
     * keeps start, startIndex, end, endIndex, pageNum, pageSize, totalPage and totalRecord
     * consistent with one another.
     */
    public static class PbBean {

        /**
         * All counters default to 0, so a descriptor that was never filled looks the same as one
         * whose values really were zero.
         */
        private int end;
        private int endIndex;
        private int pageNum;
        private int pageSize;
        private int start;
        private int startIndex;
        private int totalPage;
        private int totalRecord;

        public int getEnd() {
            return end;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getStart() {
            return start;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }
    }

    /**
     * One record of the list, mixing String and int fields. The int fields aid_amount,
     * auth_status, head_status, is_apply, obj_type and sex default to 0 when unset, while the
     * String fields default to null.
     */
    public static class DataBean {

        private int aid_amount;
        private String allowAuth;
        private String auditReason;
        private String authReason;
        /**
         * Identifiers are held as strings, so leading zeros and non-digit characters survive
         * unchanged.
         */
        private String auth_id;
        private String auth_name;
        private int auth_status;
        private String authcycle;
        private String checktype;
        private String head_code;
        private String head_pic;
        private int head_status;
        private String hh_idcard;
        private String hh_name;
        private String id_card;
        private String id_card_pic;
        private int is_apply;
        private int obj_type;
        private int sex;
        private String unit_id;
        private String unit_name;

        public int getAid_amount() {
            return aid_amount;
        }

        public String getAllowAuth() {
            return allowAuth;
        }

        public String getAuditReason() {
            return auditReason;
        }

        public String getAuthReason() {
            return authReason;
        }

        public String getAuth_id() {
            return auth_id;
        }

        public String getAuth_name() {
            return auth_name;
        }

        public int getAuth_status() {
            return auth_status;
        }

        public String getAuthcycle() {
            return authcycle;
        }

        public String getChecktype() {
            return checktype;
        }

        public String getHead_code() {
            return head_code;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public int getHead_status() {
            return head_status;
        }

        public String getHh_idcard() {
            return hh_idcard;
        }

        public String getHh_name() {
            return hh_name;
        }

        public String getId_card() {
            return id_card;
        }

        public String getId_card_pic() {
            return id_card_pic;
        }

        public int getIs_apply() {
            return is_apply;
        }

        public int getObj_type() {
            return obj_type;
        }

        public int getSex() {
            return sex;
        }

        public String getUnit_id() {
            return unit_id;
        }

        public String getUnit_name() {
            return unit_name;
        }

        /**
         * The setters below store each argument as given, with no range or format check on any
         * field.
         */
        public void setAid_amount(int aid_amount) {
            this.aid_amount = aid_amount;
        }

        public void setAllowAuth(String allowAuth) {
            this.allowAuth = allowAuth;
        }

        public void setAuditReason(String auditReason) {
            this.auditReason = auditReason;
        }

        public void setAuthReason(String authReason) {
            this.authReason = authReason;
        }

        public void setAuth_id(String auth_id) {
            this.auth_id = auth_id;
        }

        public void setAuth_name(String auth_name) {
            this.auth_name = auth_name;
        }

        public void setAuth_status(int auth_status) {
            this.auth_status = auth_status;
        }

        public void setAuthcycle(String authcycle) {
            this.authcycle = authcycle;
        }

        public void setChecktype(String checktype) {
            this.checktype = checktype;
        }

        public void setHead_code(String head_code) {
            this.head_code = head_code;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setHead_status(int head_status) {
            this.head_status = head_status;
        }

        public void setHh_idcard(String hh_idcard) {
            this.hh_idcard = hh_idcard;
        }

        public void setHh_name(String hh_name) {
            this.hh_name = hh_name;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public void setId_card_pic(String id_card_pic) {
            this.id_card_pic = id_card_pic;
        }

        public void setIs_apply(int is_apply) {
            this.is_apply = is_apply;
        }

        public void setObj_type(int obj_type) {
            this.obj_type = obj_type;
        }

        /**
         * sex is a bare int with no named values, so any integer is accepted.
         */
        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }
    }
}
