/*
 * Holds a result whose data block is a flat set of text fields, several of them named as dates,
 * photos, a video and flags. The top-level code, message and success getters return the stored
 * value unchanged, null included, and getData may return null. Every DataBean getter turns null or
 * "" into "", while setters store values unchanged. No value is parsed, checked or related to
 * another here.
 */
package com.almera.tools.http.resultbean;

import android.text.TextUtils;

/**
 * Unlike DataBean's getters, the outer getters do no null handling. An unset code comes back as
 * null, not "".
 */
public class RandomInfo {

    private String code;
    private DataBean data;
    private String message;
    private String success;

    public String getCode() {
        return code;
    }

    /**
     * There is no fallback object here. If data was never set this returns null, so check before
     * calling any DataBean getter.
     */
    public DataBean getData() {
        return data;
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * DataBean is a static nested class, so it can be built with new RandomInfo.DataBean() without
     * an outer RandomInfo, and it keeps no reference to one.
     */
    public static class DataBean {

        /**
         * All twenty fields are strings, even those named as dates or yes/no flags, and each
         * starts as null.
         */
        private String dataType;
        private String headPic;
        private String hhIdentity;
        private String hhName;
        private String idendityPhoto;
        private String isHaveHeadPic;
        private String isInHome;
        private String isRandom;
        private String isSign;
        private String iscity;
        private String memIdentity;
        private String memName;
        private String randomAddr;
        /**
         * The start, middle and end date strings are stored independently. Nothing checks their
         * format or that they fall in order.
         */
        private String randomEndDate;
        private String randomId;
        private String randomMiddleDate;
        private String randomStartDate;
        private String randomType;
        private String randomVideoAl;
        private String unitId;

        /**
         * TextUtils.isEmpty is true for null and for a zero-length string, so both read as "". A
         * value of " " (one space) is returned as is.
         */
        public String getDataType() {
            return TextUtils.isEmpty(dataType)?"":dataType;
        }

        public String getHeadPic() {
            return TextUtils.isEmpty(headPic)?"":headPic;
        }

        public String getHhIdentity() {
            return TextUtils.isEmpty(hhIdentity)?"":hhIdentity;
        }

        public String getHhName() {
            return TextUtils.isEmpty(hhName)?"":hhName;
        }

        public String getIdendityPhoto() {
            return TextUtils.isEmpty(idendityPhoto)?"":idendityPhoto;
        }

        /**
         * The flag is returned as text, not a boolean. Testing it means comparing strings, and an
         * unset value gives "".
         */
        public String getIsHaveHeadPic() {
            return TextUtils.isEmpty(isHaveHeadPic)?"":isHaveHeadPic;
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

        public String getMemIdentity() {
            return TextUtils.isEmpty(memIdentity)?"":memIdentity;
        }

        public String getMemName() {
            return TextUtils.isEmpty(memName)?"":memName;
        }

        public String getRandomAddr() {
            return TextUtils.isEmpty(randomAddr)?"":randomAddr;
        }

        /**
         * The date comes back as stored text. Comparing or ordering dates needs parsing by the
         * caller, and "" must be handled first because it is what an unset date returns.
         */
        public String getRandomEndDate() {
            return TextUtils.isEmpty(randomEndDate)?"":randomEndDate;
        }

        public String getRandomId() {
            return TextUtils.isEmpty(randomId)?"":randomId;
        }

        public String getRandomMiddleDate() {
            return TextUtils.isEmpty(randomMiddleDate)?"":randomMiddleDate;
        }

        public String getRandomStartDate() {
            return TextUtils.isEmpty(randomStartDate)?"":randomStartDate;
        }

        public String getRandomType() {
            return TextUtils.isEmpty(randomType)?"":randomType;
        }

        public String getRandomVideoAl() {
            return TextUtils.isEmpty(randomVideoAl)?"":randomVideoAl;
        }

        public String getUnitId() {
            return TextUtils.isEmpty(unitId)?"":unitId;
        }

        /**
         * DataBean setters do no conversion: null is stored as null and only shows as "" when read
         * through the getter.
         */
        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setHhIdentity(String hhIdentity) {
            this.hhIdentity = hhIdentity;
        }

        public void setHhName(String hhName) {
            this.hhName = hhName;
        }

        public void setIdendityPhoto(String idendityPhoto) {
            this.idendityPhoto = idendityPhoto;
        }

        public void setIsHaveHeadPic(String isHaveHeadPic) {
            this.isHaveHeadPic = isHaveHeadPic;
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

        public void setMemIdentity(String memIdentity) {
            this.memIdentity = memIdentity;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public void setRandomAddr(String randomAddr) {
            this.randomAddr = randomAddr;
        }

        public void setRandomEndDate(String randomEndDate) {
            this.randomEndDate = randomEndDate;
        }

        public void setRandomId(String randomId) {
            this.randomId = randomId;
        }

        public void setRandomMiddleDate(String randomMiddleDate) {
            this.randomMiddleDate = randomMiddleDate;
        }

        public void setRandomStartDate(String randomStartDate) {
            this.randomStartDate = randomStartDate;
        }

        public void setRandomType(String randomType) {
            this.randomType = randomType;
        }

        public void setRandomVideoAl(String randomVideoAl) {
            this.randomVideoAl = randomVideoAl;
        }

        /**
         * As with the other setters, null and "" stored here both read back as "" from getUnitId.
         */
        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }
    }
}
