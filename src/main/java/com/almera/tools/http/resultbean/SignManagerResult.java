/*
 * Holds a paged response: msg, an Integer code, a Boolean success flag and a Data page that
 * carries counters and a list of RecordsItem rows. Data is an inner class of the outer result and
 * RecordsItem is an inner class of Data, so each instance is tied to an enclosing instance, and
 * code that builds one by hand must write outer.new Data() and data.new RecordsItem(). No method
 * computes or checks anything: the counters are stored as given, and nothing ties records.size()
 * to size or total. Reading goes outer, then getData, then getRecords; only getMsg and getRecords
 * are null-shielded on that path.
 */
package com.almera.tools.http.resultbean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SignManagerResult {

    private String msg;
    /**
     * code and success are boxed, so they stay null when never set; assigning getCode() to an int
     * or testing getSuccess() in an if unboxes and throws NullPointerException on null.
     */
    private Integer code;
    /**
     * data stays null until setData is called, and getData passes that null through.
     */
    private Data data;
    private Boolean success;

    /**
     * Returns "" for a null or empty msg, so the result can go to string methods without a null
     * check.
     */
    public String getMsg() {
        return (TextUtils.isEmpty(msg)? "" : msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored Integer, null included; compare it with equals, because == on two Integer
     * objects compares references and is only reliable inside the cached range of -128 to 127.
     */
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Boolean.TRUE.equals(getSuccess()) is false for both false and null, which gives a null-free
     * test.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Holds the counters and rows of one page; as a non-static inner class it keeps a reference to
     * the SignManagerResult that created it.
     */
    public class Data {

        /**
         * The counters are boxed and never validated: total, size, current and pages may each be
         * null, zero or inconsistent with each other, and no getter fills a default.
         */
        private Integer total;
        private Integer size;
        private Integer current;
        /**
         * searchCount is only stored and returned; nothing in the class reads it.
         */
        private Boolean searchCount;
        /**
         * pages holds whatever was set; the class does not compute it from total and size.
         */
        private Integer pages;
        private List<RecordsItem> records;
        /**
         * orders is typed as a List of Object, so its elements carry no declared type and callers
         * must cast or inspect each one.
         */
        private List<Object> orders;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public Integer getSize() {
            return size;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        /**
         * Returned as stored, null when unset; current is not compared with pages anywhere here.
         */
        public Integer getCurrent() {
            return current;
        }

        public void setCurrent(Integer current) {
            this.current = current;
        }

        public Boolean getSearchCount() {
            return searchCount;
        }

        public void setSearchCount(Boolean searchCount) {
            this.searchCount = searchCount;
        }

        public Integer getPages() {
            return pages;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        /**
         * A null records list yields a new empty ArrayList that is not stored, so each call on a
         * null field returns a different list and additions to it vanish. A non-null list is the
         * stored one itself, so edits to it reach the bean.
         */
        public List<RecordsItem> getRecords() {
            return (records == null ? new ArrayList<>() : records);
        }

        public void setRecords(List<RecordsItem> records) {
            this.records = records;
        }

        /**
         * Same null handling as getRecords: an empty list is made on each call and never kept.
         */
        public List<Object> getOrders() {
            return (orders == null ? new ArrayList<>() : orders);
        }

        public void setOrders(List<Object> orders) {
            this.orders = orders;
        }

        /**
         * One row of 38 private string fields, each with a getter and a setter. As an inner class
         * of Data, an instance holds a reference to its Data and, through it, to the outer result.
         */
        public class RecordsItem {

            /**
             * Every getter in this class maps null and "" alike to "", so the getters never return
             * null and a missing value cannot be told apart from an empty one.
             */
            private String aliHeadPic;
            private String aliIdCardPic;
            private String aliPicUrl;
            private String authId;
            private String authName;
            private String authStatus;
            private String authType;
            private String cityId;
            private String cityName;
            private String countyId;
            private String countyName;
            /**
             * createTime, lastTime, modifiyTime and nextTime are plain strings; no parsing or
             * format check happens here, so any text passed to the setters comes back unchanged.
             */
            private String createTime;
            private String creater;
            private String cycleId;
            private String headPic;
            private String headPicCheck;
            private String headStatus;
            private String hhId;
            private String hhIdcard;
            private String hhName;
            private String idCard;
            private String idCardPic;
            private String isApply;
            private String lastTime;
            /**
             * latlng is a single string that the class never splits, so callers must parse it
             * themselves and handle the "" returned when it is unset.
             */
            private String latlng;
            private String modifiyTime;
            private String nextTime;
            private String objType;
            private String parentUnitName;
            private String provinceId;
            private String provinceName;
            private String sex;
            private String townId;
            private String townName;
            private String unitId;
            private String unitName;
            private String villageId;
            private String villageName;

            public String getAliHeadPic() {
                // TextUtils.isEmpty covers both null and length zero; for a null field the result
                // is "", and for "abc" it is "abc".
                return (TextUtils.isEmpty(aliHeadPic)? "" : aliHeadPic);
            }

            /**
             * Setters store the argument as given, including null or "", which the matching getter
             * then turns into "".
             */
            public void setAliHeadPic(String aliHeadPic) {
                this.aliHeadPic = aliHeadPic;
            }

            public String getAliIdCardPic() {
                return (TextUtils.isEmpty(aliIdCardPic)? "" : aliIdCardPic);
            }

            public void setAliIdCardPic(String aliIdCardPic) {
                this.aliIdCardPic = aliIdCardPic;
            }

            public String getAliPicUrl() {
                return (TextUtils.isEmpty(aliPicUrl)? "" : aliPicUrl);
            }

            public void setAliPicUrl(String aliPicUrl) {
                this.aliPicUrl = aliPicUrl;
            }

            public String getAuthId() {
                return (TextUtils.isEmpty(authId)? "" : authId);
            }

            public void setAuthId(String authId) {
                this.authId = authId;
            }

            public String getAuthName() {
                return (TextUtils.isEmpty(authName)? "" : authName);
            }

            public void setAuthName(String authName) {
                this.authName = authName;
            }

            public String getAuthStatus() {
                return (TextUtils.isEmpty(authStatus)? "" : authStatus);
            }

            public void setAuthStatus(String authStatus) {
                this.authStatus = authStatus;
            }

            public String getAuthType() {
                return (TextUtils.isEmpty(authType)? "" : authType);
            }

            public void setAuthType(String authType) {
                this.authType = authType;
            }

            public String getCityId() {
                return (TextUtils.isEmpty(cityId)? "" : cityId);
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getCityName() {
                return (TextUtils.isEmpty(cityName)? "" : cityName);
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCountyId() {
                return (TextUtils.isEmpty(countyId)? "" : countyId);
            }

            public void setCountyId(String countyId) {
                this.countyId = countyId;
            }

            public String getCountyName() {
                return (TextUtils.isEmpty(countyName)? "" : countyName);
            }

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }

            public String getCreateTime() {
                return (TextUtils.isEmpty(createTime)? "" : createTime);
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreater() {
                return (TextUtils.isEmpty(creater)? "" : creater);
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public String getCycleId() {
                return (TextUtils.isEmpty(cycleId)? "" : cycleId);
            }

            public void setCycleId(String cycleId) {
                this.cycleId = cycleId;
            }

            public String getHeadPic() {
                return (TextUtils.isEmpty(headPic)? "" : headPic);
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getHeadPicCheck() {
                return (TextUtils.isEmpty(headPicCheck)? "" : headPicCheck);
            }

            public void setHeadPicCheck(String headPicCheck) {
                this.headPicCheck = headPicCheck;
            }

            public String getHeadStatus() {
                return (TextUtils.isEmpty(headStatus)? "" : headStatus);
            }

            public void setHeadStatus(String headStatus) {
                this.headStatus = headStatus;
            }

            public String getHhId() {
                return (TextUtils.isEmpty(hhId)? "" : hhId);
            }

            public void setHhId(String hhId) {
                this.hhId = hhId;
            }

            public String getHhIdcard() {
                return (TextUtils.isEmpty(hhIdcard)? "" : hhIdcard);
            }

            public void setHhIdcard(String hhIdcard) {
                this.hhIdcard = hhIdcard;
            }

            public String getHhName() {
                return (TextUtils.isEmpty(hhName)? "" : hhName);
            }

            public void setHhName(String hhName) {
                this.hhName = hhName;
            }

            public String getIdCard() {
                return (TextUtils.isEmpty(idCard)? "" : idCard);
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getIdCardPic() {
                return (TextUtils.isEmpty(idCardPic)? "" : idCardPic);
            }

            public void setIdCardPic(String idCardPic) {
                this.idCardPic = idCardPic;
            }

            /**
             * isApply is a string, not a boolean, so code testing it must compare text, and an
             * unset value compares as "".
             */
            public String getIsApply() {
                return (TextUtils.isEmpty(isApply)? "" : isApply);
            }

            public void setIsApply(String isApply) {
                this.isApply = isApply;
            }

            public String getLastTime() {
                return (TextUtils.isEmpty(lastTime)? "" : lastTime);
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            public String getLatlng() {
                return (TextUtils.isEmpty(latlng)? "" : latlng);
            }

            public void setLatlng(String latlng) {
                this.latlng = latlng;
            }

            public String getModifiyTime() {
                return (TextUtils.isEmpty(modifiyTime)? "" : modifiyTime);
            }

            public void setModifiyTime(String modifiyTime) {
                this.modifiyTime = modifiyTime;
            }

            public String getNextTime() {
                return (TextUtils.isEmpty(nextTime)? "" : nextTime);
            }

            public void setNextTime(String nextTime) {
                this.nextTime = nextTime;
            }

            public String getObjType() {
                return (TextUtils.isEmpty(objType)? "" : objType);
            }

            public void setObjType(String objType) {
                this.objType = objType;
            }

            public String getParentUnitName() {
                return (TextUtils.isEmpty(parentUnitName)? "" : parentUnitName);
            }

            public void setParentUnitName(String parentUnitName) {
                this.parentUnitName = parentUnitName;
            }

            public String getProvinceId() {
                return (TextUtils.isEmpty(provinceId)? "" : provinceId);
            }

            public void setProvinceId(String provinceId) {
                this.provinceId = provinceId;
            }

            public String getProvinceName() {
                return (TextUtils.isEmpty(provinceName)? "" : provinceName);
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            /**
             * Returned as stored text; the class accepts any string here and checks no set of
             * allowed values.
             */
            public String getSex() {
                return (TextUtils.isEmpty(sex)? "" : sex);
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getTownId() {
                return (TextUtils.isEmpty(townId)? "" : townId);
            }

            public void setTownId(String townId) {
                this.townId = townId;
            }

            public String getTownName() {
                return (TextUtils.isEmpty(townName)? "" : townName);
            }

            public void setTownName(String townName) {
                this.townName = townName;
            }

            public String getUnitId() {
                return (TextUtils.isEmpty(unitId)? "" : unitId);
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public String getUnitName() {
                return (TextUtils.isEmpty(unitName)? "" : unitName);
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getVillageId() {
                return (TextUtils.isEmpty(villageId)? "" : villageId);
            }

            public void setVillageId(String villageId) {
                this.villageId = villageId;
            }

            /**
             * The last getter follows the same rule, so a RecordsItem built with no setter calls
             * returns "" from all 38 getters.
             */
            public String getVillageName() {
                return (TextUtils.isEmpty(villageName)? "" : villageName);
            }

            public void setVillageName(String villageName) {
                this.villageName = villageName;
            }
        }
    }
}
