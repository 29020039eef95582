/*
 * Holds a result made of a code, a msg, a success flag and an optional data block; the data block
 * carries paging numbers (total, current, size, pages, searchCount), an orders list and a list of
 * RecordsItem rows. Every class here is a mutable holder with a getter and setter per field and no
 * other logic. Setters store values exactly as given, null included, and normalization happens
 * only when values are read. String getters turn null or empty into "", and list getters turn null
 * into an empty list. getData and the numeric and Boolean getters are not normalized and can
 * return null.
 */
package com.almera.tools.http.resultbean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Its four fields start as null and stay null until set, so getCode, getMsg and getSuccess never
 * return null, but getData may.
 */
public class MainResultBean {

    /**
     * The field keeps whatever setCode stored, null included; only getCode turns null or "" into
     * "".
     */
    private String code;
    /**
     * This may stay null; nothing here creates a Data instance.
     */
    private Data data;
    private String msg;
    private String success;

    /**
     * TextUtils.isEmpty is true for null and for a length of zero, so both give "". A blank value
     * such as " " (one space) has length 1 and is returned unchanged, not trimmed.
     */
    public String getCode() {
        return TextUtils.isEmpty(code)?"" : code;
    }

    /**
     * This is the only getter of the outer bean with no fallback, so check for null before calling
     * getRecords or any paging getter on the result.
     */
    public Data getData() {
        return data;
    }

    /**
     * Same rule as getCode: null and "" both come back as "".
     */
    public String getMsg() {
        return TextUtils.isEmpty(msg)?"":msg;
    }

    /**
     * The flag is a string, not a boolean. An unset flag reads as "", which any equals check
     * against a real value treats as false.
     */
    public String getSuccess() {
        return TextUtils.isEmpty(success)?"":success;
    }

    /**
     * Each setter stores its argument unchanged, so the stored field can be null even though the
     * getter never shows it.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Data is a non-static inner class, so each instance needs an enclosing MainResultBean
     * (outer.new Data()) and keeps a reference to it.
     */
    public class Data {

        /**
         * The paging numbers are boxed and can be null when not set. Unboxing a null into an int
         * throws NullPointerException: for example, int t = data.getTotal() with total unset
         * throws.
         */
        private Integer total;
        private Integer current;
        /**
         * Elements are typed as Object, so no structure is assumed for them here.
         */
        private List<Object> orders;
        private List<RecordsItem> records;
        private Integer size;
        /**
         * This can be null. A plain if (data.getSearchCount()) unboxes it and throws
         * NullPointerException when it is unset.
         */
        private Boolean searchCount;
        private Integer pages;

        public Integer getCurrent() {
            return current;
        }

        /**
         * When orders is null, each call returns a fresh empty ArrayList that is not stored, so
         * anything added to it is lost. When orders is set, the stored list itself is returned, so
         * changes to it do show in the bean.
         */
        public List<Object> getOrders() {
            return orders==null? new ArrayList<>() : orders;
        }

        public Integer getPages() {
            return pages;
        }

        /**
         * A null field yields a new empty list, so callers can loop or call size() (which gives 0)
         * without a null check. As with getOrders, additions stick only when a list was stored
         * through setRecords.
         */
        public List<RecordsItem> getRecords() {
            return records==null? new ArrayList<>():records;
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

        /**
         * The reference is kept without a copy, so later changes the caller makes to the same list
         * show through getOrders.
         */
        public void setOrders(List<Object> orders) {
            this.orders = orders;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        /**
         * Stores the reference as given. Passing null is allowed and reads back as an empty list.
         */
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
         * RecordsItem is an inner class of the inner class Data. Building one needs a Data
         * instance, which itself needs a MainResultBean: bean.new Data() first, then data.new
         * RecordsItem().
         */
        public class RecordsItem {

            /**
             * Every record field is a String, including those whose names suggest times, amounts,
             * coordinates or yes/no flags. Nothing here parses or checks them, so any conversion
             * is left to callers.
             */
            private String checktype;
            private String randomId;
            private String authId;
            private String createTime;
            private String idCard;
            private String isSign;
            private String sex;
            private String idCardPic;
            private String modifiyTime;
            private String isRandom;
            private String lastTime;
            private String hhIdentity;
            private String latlng;
            private String dataType;
            private String countyName;
            private String memIdentity;
            private String hhName;
            private String aliVideoUrl;
            private String cycleId;
            private String countyId;
            private String modifier;
            private String headPicCheck;
            private String creater;
            private String isInHome;
            private String unitName;
            private String cityId;
            private String headPic;
            private String isApply;
            private String hostUrl;
            private String hhId;
            private String aidAmount;
            private String provinceName;
            private String townId;
            private String authStatus;
            private String townName;
            private String iscity;
            private String unitId;
            private String authType;
            private String headStatus;
            private String memName;
            private String provinceId;
            private String nextTime;
            private String cityName;
            private String parentUnitName;
            private String villageId;
            private String villageName;
            private String authName;
            private String hhIdcard;
            private String objType;

            /**
             * An unset amount reads as "", and Double.parseDouble("") throws
             * NumberFormatException, so check for an empty result before converting it to a
             * number.
             */
            public String getAidAmount() {
                return TextUtils.isEmpty(aidAmount)?"":aidAmount;
            }

            public String getAliVideoUrl() {
                return TextUtils.isEmpty(aliVideoUrl)?"":aliVideoUrl;
            }

            public String getAuthId() {
                return TextUtils.isEmpty(authId)?"":authId;
            }

            public String getAuthName() {
                return TextUtils.isEmpty(authName)?"":authName;
            }

            public String getAuthStatus() {
                return TextUtils.isEmpty(authStatus)?"":authStatus;
            }

            public String getAuthType() {
                return TextUtils.isEmpty(authType)?"":authType;
            }

            public String getChecktype() {
                return TextUtils.isEmpty(checktype)?"":checktype;
            }

            public String getCityId() {
                return TextUtils.isEmpty(cityId)?"":cityId;
            }

            public String getCityName() {
                return TextUtils.isEmpty(cityName)?"":cityName;
            }

            public String getCountyId() {
                return TextUtils.isEmpty(countyId)?"":countyId;
            }

            public String getCountyName() {
                return TextUtils.isEmpty(countyName)?"":countyName;
            }

            /**
             * The time text is returned exactly as stored. No date format is checked or parsed
             * here.
             */
            public String getCreateTime() {
                return TextUtils.isEmpty(createTime)?"": createTime;
            }

            public String getCreater() {
                return TextUtils.isEmpty(creater)?"":creater;
            }

            public String getCycleId() {
                return TextUtils.isEmpty(cycleId)?"":cycleId;
            }

            public String getDataType() {
                return TextUtils.isEmpty(dataType)?"":dataType;
            }

            public String getHeadPic() {
                return TextUtils.isEmpty(headPic)?"":headPic;
            }

            public String getHeadPicCheck() {
                return TextUtils.isEmpty(headPicCheck)?"":headPicCheck;
            }

            public String getHeadStatus() {
                return TextUtils.isEmpty(headStatus)?"":headStatus;
            }

            public String getHhId() {
                return TextUtils.isEmpty(hhId)?"":hhId;
            }

            public String getHhIdcard() {
                return TextUtils.isEmpty(hhIdcard)?"":hhIdcard;
            }

            public String getHhIdentity() {
                return TextUtils.isEmpty(hhIdentity)?"":hhIdentity;
            }

            public String getHhName() {
                return TextUtils.isEmpty(hhName)?"":hhName;
            }

            public String getHostUrl() {
                return TextUtils.isEmpty(hostUrl)?"":hostUrl;
            }

            public String getIdCard() {
                return TextUtils.isEmpty(idCard)?"":idCard;
            }

            public String getIdCardPic() {
                return TextUtils.isEmpty(idCardPic)?"":idCardPic;
            }

            /**
             * After this getter, an unset value and a stored "" look the same: both come back as
             * "". A caller cannot tell whether the flag was missing or empty.
             */
            public String getIsApply() {
                return TextUtils.isEmpty(isApply)?"":isApply;
            }

            public String getIsInHome() {
                return TextUtils.isEmpty(isInHome)?"":isInHome;
            }

            public String getIsRandom() {
                return TextUtils.isEmpty(isRandom)?"":isRandom;
            }

            public String getIsSign() {
                return TextUtils.isEmpty(isSign)?"":isSign;
            }

            public String getIscity() {
                return TextUtils.isEmpty(iscity)?"":iscity;
            }

            public String getLastTime() {
                return TextUtils.isEmpty(lastTime)?"":lastTime;
            }

            /**
             * Both coordinates stay in one string. Splitting them is left to callers, and an unset
             * value gives "", which has no parts to split.
             */
            public String getLatlng() {
                return TextUtils.isEmpty(latlng)?"":latlng;
            }

            public String getMemIdentity() {
                return TextUtils.isEmpty(memIdentity)?"":memIdentity;
            }

            public String getMemName() {
                return TextUtils.isEmpty(memName)?"":memName;
            }

            public String getModifier() {
                return TextUtils.isEmpty(modifier)?"":modifier;
            }

            public String getModifiyTime() {
                return TextUtils.isEmpty(modifiyTime)?"":modifiyTime;
            }

            public String getNextTime() {
                return TextUtils.isEmpty(nextTime)?"":nextTime;
            }

            public String getObjType() {
                return TextUtils.isEmpty(objType)?"":objType;
            }

            public String getParentUnitName() {
                return TextUtils.isEmpty(parentUnitName)?"":parentUnitName;
            }

            public String getProvinceId() {
                return TextUtils.isEmpty(provinceId)?"":provinceId;
            }

            public String getProvinceName() {
                return TextUtils.isEmpty(provinceName)?"":provinceName;
            }

            public String getRandomId() {
                return TextUtils.isEmpty(randomId)?"":randomId;
            }

            public String getSex() {
                return TextUtils.isEmpty(sex)?"":sex;
            }

            public String getTownId() {
                return TextUtils.isEmpty(townId)?"":townId;
            }

            public String getTownName() {
                return TextUtils.isEmpty(townName)?"":townName;
            }

            public String getUnitId() {
                return TextUtils.isEmpty(unitId)?"":unitId;
            }

            public String getUnitName() {
                return TextUtils.isEmpty(unitName)?"":unitName;
            }

            public String getVillageId() {
                return TextUtils.isEmpty(villageId)?"":villageId;
            }

            public String getVillageName() {
                return TextUtils.isEmpty(villageName)?"":villageName;
            }

            /**
             * Like every RecordsItem setter, this stores the argument unchanged, null included.
             * The matching getter turns null or "" into "".
             */
            public void setAidAmount(String aidAmount) {
                this.aidAmount = aidAmount;
            }

            public void setAliVideoUrl(String aliVideoUrl) {
                this.aliVideoUrl = aliVideoUrl;
            }

            public void setAuthId(String authId) {
                this.authId = authId;
            }

            public void setAuthName(String authName) {
                this.authName = authName;
            }

            public void setAuthStatus(String authStatus) {
                this.authStatus = authStatus;
            }

            public void setAuthType(String authType) {
                this.authType = authType;
            }

            public void setChecktype(String checktype) {
                this.checktype = checktype;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setCountyId(String countyId) {
                this.countyId = countyId;
            }

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setCycleId(String cycleId) {
                this.cycleId = cycleId;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public void setHeadPicCheck(String headPicCheck) {
                this.headPicCheck = headPicCheck;
            }

            public void setHeadStatus(String headStatus) {
                this.headStatus = headStatus;
            }

            public void setHhId(String hhId) {
                this.hhId = hhId;
            }

            public void setHhIdcard(String hhIdcard) {
                this.hhIdcard = hhIdcard;
            }

            public void setHhIdentity(String hhIdentity) {
                this.hhIdentity = hhIdentity;
            }

            public void setHhName(String hhName) {
                this.hhName = hhName;
            }

            public void setHostUrl(String hostUrl) {
                this.hostUrl = hostUrl;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public void setIdCardPic(String idCardPic) {
                this.idCardPic = idCardPic;
            }

            public void setIsApply(String isApply) {
                this.isApply = isApply;
            }

            public void setIsInHome(String isInHome) {
                this.isInHome = isInHome;
            }

            public void setIsRandom(String isRandom) {
                this.isRandom = isRandom;
            }

            public void setIsSign(String isSign) {
                this.isSign = isSign;
            }

            public void setIscity(String iscity) {
                this.iscity = iscity;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            public void setLatlng(String latlng) {
                this.latlng = latlng;
            }

            public void setMemIdentity(String memIdentity) {
                this.memIdentity = memIdentity;
            }

            public void setMemName(String memName) {
                this.memName = memName;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public void setModifiyTime(String modifiyTime) {
                this.modifiyTime = modifiyTime;
            }

            public void setNextTime(String nextTime) {
                this.nextTime = nextTime;
            }

            public void setObjType(String objType) {
                this.objType = objType;
            }

            public void setParentUnitName(String parentUnitName) {
                this.parentUnitName = parentUnitName;
            }

            public void setProvinceId(String provinceId) {
                this.provinceId = provinceId;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public void setRandomId(String randomId) {
                this.randomId = randomId;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setTownId(String townId) {
                this.townId = townId;
            }

            public void setTownName(String townName) {
                this.townName = townName;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public void setVillageId(String villageId) {
                this.villageId = villageId;
            }

            /**
             * Storing null and storing "" both read back as "" through getVillageName.
             */
            public void setVillageName(String villageName) {
                this.villageName = villageName;
            }
        }
    }
}
