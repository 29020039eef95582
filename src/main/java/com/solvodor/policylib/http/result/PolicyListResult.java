/*
 * Models a paged list reply from the server: an outer envelope of code, message and success
 * strings wraps a DataDTO, which holds the item list and a PbDTO of paging numbers. fastjson fills
 * the objects through the setters. The nested types name each JSON key in @JSONField, while the
 * outer fields rely on their own names. Readers go from the envelope to getData, then to getList
 * for the items and getPb for paging. The string getters never return null, but getData and getPb
 * pass null through, so each needs a check before chaining.
 */
package com.solvodor.policylib.http.result;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PolicyListResult implements Serializable {

    private String code;
    private DataDTO data;
    private String message;
    private String success;

    /**
     * Null and empty are folded together, so a caller cannot tell a missing code from an empty
     * one.
     */
    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

    /**
     * Returns the stored object or null; unlike the string getters it has no fallback.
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

    /**
     * Payload of a list reply: the page of items plus the paging block that says where that page
     * sits.
     */
    public static class DataDTO implements Serializable {

        private List<ListDTO> list;
        private PbDTO pb;

        /**
         * A null list yields a fresh empty ArrayList on every call, so callers can loop without a
         * check, but anything added to that returned list is lost because it is never stored back.
         */
        public List<ListDTO> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        /**
         * May be null when the reply has no paging block.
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

        /**
         * One policy entry; the same type is the single-item payload of the detail reply, so
         * changes to its fields affect both replies.
         */
        public static class ListDTO implements Serializable {

            /**
             * The JSON keys keep their underscore and mixed-case spellings, and the annotations
             * bind each field to its key however the accessor names are formed.
             */
            @JSONField(name = "a_id")
            private String a_id;
            @JSONField(name = "content")
            private String content;
            @JSONField(name = "fDate")
            private String fDate;
            @JSONField(name = "title")
            private String title;
            @JSONField(name = "unit_id")
            private String unit_id;
            @JSONField(name = "unit_name")
            private String unit_name;

            /**
             * Each string getter here maps null or empty to an empty string, so text views can be
             * filled straight from them.
             */
            public String getA_id() {
                return TextUtils.isEmpty(a_id) ? "" : a_id;
            }

            public String getContent() {
                return TextUtils.isEmpty(content) ? "" : content;
            }

            public String getTitle() {
                return TextUtils.isEmpty(title) ? "" : title;
            }

            public String getUnit_id() {
                return TextUtils.isEmpty(unit_id) ? "" : unit_id;
            }

            public String getUnit_name() {
                return TextUtils.isEmpty(unit_name) ? "" : unit_name;
            }

            /**
             * Returned as the raw string from the server; this type does no date parsing.
             */
            public String getfDate() {
                return TextUtils.isEmpty(fDate) ? "" : fDate;
            }

            public void setA_id(String a_id) {
                this.a_id = a_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUnit_id(String unit_id) {
                this.unit_id = unit_id;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public void setfDate(String fDate) {
                this.fDate = fDate;
            }
        }

        /**
         * Paging numbers from the server, kept as Integer so a missing key stays null; unboxing
         * any getter into an int without a check throws on null.
         */
        public static class PbDTO implements Serializable {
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
