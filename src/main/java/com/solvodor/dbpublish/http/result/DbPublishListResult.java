/*
 * Maps the JSON reply of the pending-publication list query into objects that fastjson fills
 * through the setters, with JSONField tying snake_case keys to camelCase fields. The top level
 * holds a status code, message and success flag around data, which holds the page of household
 * entries and a paging block. String getters turn null or empty values into "", and getList turns
 * a null list into an empty one, so callers such as InfoAdapter can call length() or size()
 * without null checks. getData and every PbDTO getter can still return null.
 */
package com.solvodor.dbpublish.http.result;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level fields have no JSONField, so they bind to keys matching their property names:
 * code, data, message and success.
 */
public class DbPublishListResult {
    private String code;
    private DataDTO data;
    private String message;
    private String success;

    public String getCode() {
        return TextUtils.isEmpty(code)?"":code;
    }
    /**
     * This may be null when the reply has no data object; check it before calling getList or
     * getPb.
     */
    public DataDTO getData() {
        return data;
    }
    public String getMessage() {
        return TextUtils.isEmpty(message)?"":message;
    }
    public String getSuccess() {
        return TextUtils.isEmpty(success)?"":success;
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
        /**
         * Holds whatever fastjson set, possibly null; read it through getList to get the
         * empty-list fallback.
         */
        private List<ListDTO> list;
        private PbDTO pb;
        public List<ListDTO> getList() {
            // The empty list built for a null field is not stored, so each call returns a fresh
            // list and items added to it are lost. A list that was set is returned as is.
            return list==null?new ArrayList<>():list;
        }
        public PbDTO getPb() {
            return pb;
        }
        /**
         * Stores the list it is given, null included; getList hides a null.
         */
        public void setList(List<ListDTO> list) {
            this.list = list;
        }
        public void setPb(PbDTO pb) {
            this.pb = pb;
        }


        /**
         * One household waiting for publication. Every value, counts and amount included, is kept
         * as the text received.
         */
        public static class ListDTO {
            @JSONField(name = "ensure_typecn")
            private String ensureTypecn;
            @JSONField(name = "hh_id")
            private String hhId;
            /**
             * InfoAdapter masks this ID number and also passes it to IDCardUtil.getSex to choose
             * the sex icon.
             */
            @JSONField(name = "hh_identity")
            private String hhIdentity;
            @JSONField(name = "hh_name")
            private String hhName;
            @JSONField(name = "iscity")
            private String iscity;
            @JSONField(name = "mem_count")
            private String memCount;
            @JSONField(name = "money")
            private String money;
            @JSONField(name = "sure_population")
            private String surePopulation;
            @JSONField(name = "unit_id")
            private String unitId;
            /**
             * The JSON key unit_name fills a field spelled unitname, so its accessors are
             * getUnitname and setUnitname.
             */
            @JSONField(name = "unit_name")
            private String unitname;
            @JSONField(name = "version_num")
            private String versionNum;
            public String getEnsureTypecn() {
                return TextUtils.isEmpty(ensureTypecn)?"":ensureTypecn;
            }
            public String getHhId() {
                return TextUtils.isEmpty(hhId)?"":hhId;
            }
            /**
             * An empty or missing number comes back as "". InfoAdapter treats that as too short to
             * mask and shows it blank.
             */
            public String getHhIdentity() {
                return TextUtils.isEmpty(hhIdentity)?"":hhIdentity;
            }
            public String getHhName() {
                return TextUtils.isEmpty(hhName)?"":hhName;
            }
            public String getIscity() {
                return TextUtils.isEmpty(iscity)?"":iscity;
            }
            public String getMemCount() {
                return TextUtils.isEmpty(memCount)?"":memCount;
            }
            /**
             * Returned as text, not a number; InfoAdapter only appends a unit after it.
             */
            public String getMoney() {
                return TextUtils.isEmpty(money)?"":money;
            }
            /**
             * InfoAdapter shows this value, not memCount, as the row's people count.
             */
            public String getSurePopulation() {
                return TextUtils.isEmpty(surePopulation)?"":surePopulation;
            }
            public String getUnitId() {
                return TextUtils.isEmpty(unitId)?"":unitId;
            }
            public String getUnitname() {
                return TextUtils.isEmpty(unitname)?"":unitname;
            }
            public String getVersionNum() {
                return TextUtils.isEmpty(versionNum)?"":versionNum;
            }

            public void setEnsureTypecn(String ensureTypecn) {
                this.ensureTypecn = ensureTypecn;
            }
            public void setHhId(String hhId) {
                this.hhId = hhId;
            }
            public void setHhIdentity(String hhIdentity) {
                this.hhIdentity = hhIdentity;
            }
            public void setHhName(String hhName) {
                this.hhName = hhName;
            }
            public void setIscity(String iscity) {
                this.iscity = iscity;
            }
            public void setMemCount(String memCount) {
                this.memCount = memCount;
            }
            public void setMoney(String money) {
                this.money = money;
            }
            public void setSurePopulation(String surePopulation) {
                this.surePopulation = surePopulation;
            }
            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }
            public void setUnitname(String unitname) {
                this.unitname = unitname;
            }
            public void setVersionNum(String versionNum) {
                this.versionNum = versionNum;
            }
        }

        /**
         * Paging block. All fields are boxed Integers, so a missing key leaves null, and unboxing
         * that into an int throws NullPointerException.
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
             * This is null when the reply omits totalPage; check for null before comparing it with
             * pageNum.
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
