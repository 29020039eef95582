/*
 * Holds a result with a code, a message, a success flag and a data block of paging numbers plus
 * RecordsItem rows, each made of six text fields. Unlike the record getters, the three top-level
 * string getters return null when unset. getData never returns null. When the data block is unset,
 * getData hands back a new empty Data whose paging numbers are null and whose lists read as empty.
 */
package com.almera.tools.http.resultbean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgResultBean {

    private String message;
    private String success;
    private String code;
    private Data data;

    /**
     * There is no fallback here: an unset code, message or success returns null, so compare with a
     * constant on the left, as in "200".equals(getCode()).
     */
    public String getCode() {
        return code;
    }

    /**
     * A null field yields a new Data on every call, and that object is not stored. Setters called
     * on it change nothing in this bean, and two calls return different objects.
     */
    public Data getData() {
        return data == null ? new Data() : data;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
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

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Data is a non-static inner class. The new Data() in getData compiles because it runs inside
     * an instance method of the outer bean, which supplies the enclosing instance.
     */
    public class Data {

        private Integer total;
        private Integer current;
        private List<Object> orders;
        private List<RecordsItem> records;
        private Integer size;
        private Boolean searchCount;
        private Integer pages;

        public Integer getCurrent() {
            return current;
        }

        public List<Object> getOrders() {
            return orders==null? new ArrayList<>() : orders;
        }

        public Integer getPages() {
            return pages;
        }

        /**
         * A null field gives a fresh empty list that is not kept. A stored list is returned by
         * reference.
         */
        public List<RecordsItem> getRecords() {
            return records==null?new ArrayList<>():records;
        }

        public Boolean getSearchCount() {
            return searchCount;
        }

        public Integer getSize() {
            return size;
        }

        public Integer getTotal() {
            return total;
        }

        public void setCurrent(Integer current) {
            this.current = current;
        }

        public void setOrders(List<Object> orders) {
            this.orders = orders;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        public void setRecords(List<RecordsItem> records) {
            this.records = records;
        }

        public void setSearchCount(Boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * RecordsItem is an inner class of Data, so it needs a Data instance to be built. Each of
         * its getters turns null or "" into "".
         */
        public class RecordsItem {

            private String createTime;
            private String readState;
            private String title;
            private String personId;
            private String mesRecipient;
            private String content;

            public String getContent() {
                return TextUtils.isEmpty(content)? "" : content;
            }

            public String getCreateTime() {
                return TextUtils.isEmpty(createTime)? "" : createTime;
            }

            public String getMesRecipient() {
                return TextUtils.isEmpty(mesRecipient)? "" : mesRecipient;
            }

            public String getPersonId() {
                return TextUtils.isEmpty(personId)? "" : personId;
            }

            /**
             * The read state is returned as raw text, with no mapping to a boolean. An unset value
             * reads as "".
             */
            public String getReadState() {
                return TextUtils.isEmpty(readState)? "" : readState;
            }

            public String getTitle() {
                return TextUtils.isEmpty(title)? "" : title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setMesRecipient(String mesRecipient) {
                this.mesRecipient = mesRecipient;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public void setReadState(String readState) {
                this.readState = readState;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
