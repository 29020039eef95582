/*
 * Describes the paged list response that SuggestRequest parses for request code 24. It is an
 * envelope of code, message and success around a DataDTO that holds the page's records and a PbDTO
 * with paging counters. fastjson fills fields by the names in @JSONField, so Java field names can
 * differ from the snake_case keys. String and list getters never return null, substituting "" or a
 * new empty list, while Integer and nested-object getters return null when the key was absent.
 */
package com.solvodor.suggestlib.http.result;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuggestListResult implements Serializable {


    /**
     * code : 200
     * message : 操作成功
     * success : true
     */

    @JSONField(name = "code")
    private String code;
    /**
     * Null when the response has no data key, so check it before calling getList or getPb.
     */
    @JSONField(name = "data")
    private DataDTO data;
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "success")
    private String success;

    /**
     * With the "" substitution, a sample code such as "200" can be compared with equals even when
     * the key is missing.
     */
    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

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
     * One page of results: the record list and its paging block.
     */
    public static class DataDTO implements Serializable {

        @JSONField(name = "list")
        private List<ListDTO> list;
        @JSONField(name = "pb")
        private PbDTO pb;

        /**
         * When the list key is absent, each call returns a new empty list that is not stored, so
         * items added to it are lost; use setList to keep a list.
         */
        public List<ListDTO> getList() {
            return list == null ? new ArrayList<>() : list;
        }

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
         * One suggestion record, also used as the single payload of SuggestDetailResult. Its keys
         * match those apply sends, plus fields apply does not send, such as state, times, reply
         * and user_id.
         */
        public static class ListDTO implements Serializable {

            /**
             * Attachment entries kept as plain strings; getAdjuncts returns a fresh empty list
             * when the key is missing.
             */
            @JSONField(name = "adjuncts")
            private List<String> adjuncts;
            @JSONField(name = "complaint_type")
            private String complaintType;
            @JSONField(name = "content")
            private String content;
            @JSONField(name = "create_time")
            private String createTime;
            @JSONField(name = "id_card")
            private String idCard;
            @JSONField(name = "open_id")
            private String openId;
            @JSONField(name = "phone")
            private String phone;
            @JSONField(name = "reply_content")
            private String replyContent;
            @JSONField(name = "reply_time")
            private String replyTime;
            /**
             * The only boxed field in the record, and it has no default, so getState can return
             * null and unboxing that into an int throws NullPointerException.
             */
            @JSONField(name = "state")
            private Integer state;
            @JSONField(name = "suggestion_id")
            private String suggestionId;
            @JSONField(name = "title")
            private String title;
            @JSONField(name = "unit_id")
            private String unitId;
            @JSONField(name = "unit_name")
            private String unitName;
            @JSONField(name = "user_id")
            private String userId;
            /**
             * The key is spelt user_ture_name, matching the key apply writes, so renaming it on
             * one side breaks the round trip.
             */
            @JSONField(name = "user_ture_name")
            private String userTureName;

            public List<String> getAdjuncts() {
                return adjuncts == null ? new ArrayList<>() : adjuncts;
            }

            public String getComplaintType() {
                return TextUtils.isEmpty(complaintType) ? "" : complaintType;
            }

            public String getContent() {
                return TextUtils.isEmpty(content) ? "" : content;
            }

            public String getCreateTime() {
                return TextUtils.isEmpty(createTime) ? "" : createTime;
            }

            public String getIdCard() {
                return TextUtils.isEmpty(idCard) ? "" : idCard;
            }

            public String getOpenId() {
                return TextUtils.isEmpty(openId) ? "" : openId;
            }

            public String getPhone() {
                return TextUtils.isEmpty(phone) ? "" : phone;
            }

            public String getReplyContent() {
                return TextUtils.isEmpty(replyContent) ? "" : replyContent;
            }

            public String getReplyTime() {
                return TextUtils.isEmpty(replyTime) ? "" : replyTime;
            }

            public Integer getState() {
                return state;
            }

            public String getSuggestionId() {
                return TextUtils.isEmpty(suggestionId) ? "" : suggestionId;
            }

            public String getTitle() {
                return TextUtils.isEmpty(title) ? "" : title;
            }

            public String getUnitId() {
                return TextUtils.isEmpty(unitId) ? "" : unitId;
            }

            public String getUnitName() {
                return TextUtils.isEmpty(unitName) ? "" : unitName;
            }

            public String getUserId() {
                return TextUtils.isEmpty(userId) ? "" : userId;
            }

            public String getUserTureName() {
                return TextUtils.isEmpty(userTureName) ? "" : userTureName;
            }

            public void setAdjuncts(List<String> adjuncts) {
                this.adjuncts = adjuncts;
            }

            public void setComplaintType(String complaintType) {
                this.complaintType = complaintType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public void setReplyTime(String replyTime) {
                this.replyTime = replyTime;
            }

            public void setState(Integer state) {
                this.state = state;
            }

            public void setSuggestionId(String suggestionId) {
                this.suggestionId = suggestionId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserTureName(String userTureName) {
                this.userTureName = userTureName;
            }
        }

        /**
         * Paging counters copied as sent; the sample above shows 5 records on one page of size 20.
         * Every getter returns its boxed value unchanged, so a missing key yields null and must be
         * checked before unboxing.
         */
        public static class PbDTO implements Serializable {
            /**
             * end : 5
             * endIndex : 5
             * pageNum : 1
             * pageSize : 20
             * start : 1
             * startIndex : 0
             * totalPage : 1
             * totalRecord : 5
             */

            @JSONField(name = "end")
            private Integer end;
            @JSONField(name = "endIndex")
            private Integer endIndex;
            @JSONField(name = "pageNum")
            private Integer pageNum;
            @JSONField(name = "pageSize")
            private Integer pageSize;
            /**
             * The sample has start 1 while startIndex is 0, so the two pairs count from different
             * bases and must not be mixed when computing positions.
             */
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

            /**
             * pageNum is the page this response holds; in the sample it equals totalPage (both 1),
             * the case where it is the final page.
             */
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
