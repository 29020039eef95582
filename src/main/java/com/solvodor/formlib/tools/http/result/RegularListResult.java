/*
 * Holds the parsed reply to the regularList request, which FormRequest handles under code 21. The
 * top level carries code, message and success as strings, plus a DataDTO. DataDTO holds one page
 * of ListDTO records and a PbDTO with the paging figures. @JSONField annotations tie the server's
 * snake_case keys to camelCase fields, and the String getters turn null or empty values into "".
 */
package com.solvodor.formlib.tools.http.result;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class RegularListResult {

    private String code;
    private DataDTO data;
    private String message;
    /**
     * Unlike DLoginResult, success is a String here, so callers must compare text rather than test
     * a boolean. An absent value reads as "".
     */
    private String success;

    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

    /**
     * Returns null when the reply has no data object, so check it before calling getList or getPb.
     */
    public DataDTO getData() {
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

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public static class DataDTO {

        private List<ListDTO> list;
        private PbDTO pb;

        /**
         * When no list was parsed, this returns a new empty list on each call. Items added to that
         * returned list are not stored and disappear on the next call.
         */
        public List<ListDTO> getList() {
            return null == list ? new ArrayList<>() : list;
        }

        /**
         * Returns null when the reply has no paging object.
         */
        public PbDTO getPb() {
            return pb;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setPb(PbDTO pb) {
            this.pb = pb;
        }

        public static class ListDTO {
            @JSONField(name = "aid_amount")
            private String aidAmount;
            /**
             * The key "contace_phone" must match the server's spelling exactly; correcting it here
             * would leave the field empty.
             */
            @JSONField(name = "contace_phone")
            private String contacePhone;
            @JSONField(name = "hh_id")
            private String hhId;
            /**
             * Where the key equals the field name, the annotation only restates the default
             * mapping. Keeping it means that renaming the field does not change the key.
             */
            @JSONField(name = "identity")
            private String identity;
            @JSONField(name = "iscity")
            private String iscity;
            @JSONField(name = "name")
            private String name;
            @JSONField(name = "now_address")
            private String nowAddress;
            @JSONField(name = "phone_number")
            private String phoneNumber;
            @JSONField(name = "regular_type")
            private String regularType;
            @JSONField(name = "unit_id")
            private String unitId;
            @JSONField(name = "unitname")
            private String unitname;

            /**
             * As with every String getter in this class, a missing or empty amount reads as "".
             * Parse it as a number only after checking for "".
             */
            public String getAidAmount() {
                return TextUtils.isEmpty(aidAmount) ? "" : aidAmount;
            }

            public String getContacePhone() {
                return TextUtils.isEmpty(contacePhone) ? "" : contacePhone;
            }

            public String getHhId() {
                return TextUtils.isEmpty(hhId) ? "" : hhId;
            }

            public String getIdentity() {
                return TextUtils.isEmpty(identity) ? "" : identity;
            }

            public String getIscity() {
                return TextUtils.isEmpty(iscity) ? "" : iscity;
            }

            public String getName() {
                return TextUtils.isEmpty(name) ? "" : name;
            }

            public String getNowAddress() {
                return TextUtils.isEmpty(nowAddress) ? "" : nowAddress;
            }

            public String getPhoneNumber() {
                return TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber;
            }

            public String getRegularType() {
                return TextUtils.isEmpty(regularType) ? "" : regularType;
            }

            public String getUnitId() {
                return TextUtils.isEmpty(unitId) ? "" : unitId;
            }

            public String getUnitname() {
                return TextUtils.isEmpty(unitname) ? "" : unitname;
            }

            public void setAidAmount(String aidAmount) {
                this.aidAmount = aidAmount;
            }

            public void setContacePhone(String contacePhone) {
                this.contacePhone = contacePhone;
            }

            public void setHhId(String hhId) {
                this.hhId = hhId;
            }

            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public void setIscity(String iscity) {
                this.iscity = iscity;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNowAddress(String nowAddress) {
                this.nowAddress = nowAddress;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public void setRegularType(String regularType) {
                this.regularType = regularType;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setUnitname(String unitname) {
                this.unitname = unitname;
            }
        }

        /**
         * Paging information for the returned page. The fields are Integer wrappers, so any key
         * missing from the reply stays null. Unboxing such a value into an int, for example in
         * totalPage > pageNum, throws a NullPointerException.
         */
        public static class PbDTO {
            @JSONField(name = "end")
            private Integer end;
            @JSONField(name = "endIndex")
            private Integer endIndex;
            @JSONField(name = "pageNum")
            private Integer pageNum;
            @JSONField(name = "pageSize")
            private Integer pageSize;
            @JSONField(name = "start")
            private Integer start;
            @JSONField(name = "startIndex")
            private Integer startIndex;
            @JSONField(name = "totalPage")
            private Integer totalPage;
            @JSONField(name = "totalRecord")
            private Integer totalRecord;

            public Integer getEnd() {
                return end;
            }

            public Integer getEndIndex() {
                return endIndex;
            }

            public Integer getPageNum() {
                return pageNum;
            }

            public Integer getPageSize() {
                return pageSize;
            }

            public Integer getStart() {
                return start;
            }

            public Integer getStartIndex() {
                return startIndex;
            }

            /**
             * Null when the server omits totalPage; check before using it to decide whether
             * another page can be requested.
             */
            public Integer getTotalPage() {
                return totalPage;
            }

            public Integer getTotalRecord() {
                return totalRecord;
            }

            public void setEnd(Integer end) {
                this.end = end;
            }

            public void setEndIndex(Integer endIndex) {
                this.endIndex = endIndex;
            }

            public void setPageNum(Integer pageNum) {
                this.pageNum = pageNum;
            }

            public void setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
            }

            public void setStart(Integer start) {
                this.start = start;
            }

            public void setStartIndex(Integer startIndex) {
                this.startIndex = startIndex;
            }

            public void setTotalPage(Integer totalPage) {
                this.totalPage = totalPage;
            }

            public void setTotalRecord(Integer totalRecord) {
                this.totalRecord = totalRecord;
            }
        }
    }
}
