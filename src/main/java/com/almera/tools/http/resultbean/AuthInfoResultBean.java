/*
 * Holds an authentication-info response as plain accessor beans: an outer envelope with code,
 * message and success strings, and a nested DataBean for the payload. DataBean in turn holds an
 * optional LocationInfo. Most DataBean String getters replace a null or empty value with a
 * default, usually "", so callers rarely see null from them. Many payload values exist under two
 * spellings, camelCase and snake_case, and each spelling is a separate field with its own
 * accessors. Nothing in these classes copies one spelling into the other or checks the values;
 * they only store what a setter or deserializer puts in.
 */
package com.almera.tools.http.resultbean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The envelope getters return their fields unchanged, so a missing code, message, success or data
 * reads back as null; none of the empty-string defaults used in DataBean apply here.
 */
public class AuthInfoResultBean {
    private String code;
    private String message;
    private String success;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * May return null when no payload was set, so callers must check before reaching into
     * DataBean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Pairs such as authStatus/auth_status, headPic/head_pic, objType/obj_type, unitId/unit_id and
     * isApply/is_apply are independent fields with no accessor that reads the other. A caller has
     * to read whichever spelling was actually filled, because the other one stays at its default
     * (0, false or the getter's fallback string).
     */
    public static class DataBean {

        private String aid_amount;
        private int authStatus;
        private int exDay;
        private String authId;
        private String idCard;
        private String lastTime;
        private int allowAuth;
        private int isApply;
        private String id_card;
        private int auth_status;
        private String auth_id;
        private String auth_name;
        private String authName;
        private String authReason;
        private String authPhone;
        private String hhId;
        private String hhIdcard;
        private String hhName;

        private String headPic;
        private String head_pic;

        private int head_status;
        private int headStatus;
        private int obj_type;
        private int objType;

        private String reason;
        private String noReason;

        private int head_pic_check;
        private int headPicCheck;

        private String picReason;
        private String auditReason;
        private String hostUrl;
        private String nextDateStr;
        private String head_code;
        private int exday;
        private int sex;
        private int authCycle;//验证周期
        private int authcycle;

        private String next_time;
        private String last_time;
        private String nextTime;
        private String hh_idcard;
        private String hh_name;

        private String idCardPic;//身份证正面照
        private boolean checkPhone;
        private String unitId;
        private String unit_id;
        private int is_apply;

        /**
         * Unlike most String getters in this class, this one returns the raw field, so a missing
         * amount comes back as null rather than "".
         */
        public String getAid_amount() {
            return aid_amount;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        /**
         * Like most String getters below, this uses TextUtils.isEmpty, which is true for both null
         * and a zero-length string. Both therefore map to "", while a string of spaces is returned
         * as is. For example, authId null gives "", authId "" gives "", and authId " " gives " ".
         */
        public String getAuthId() {
            return TextUtils.isEmpty(authId) ? "" : authId;
        }

        public String getIdCard() {
            return TextUtils.isEmpty(idCard) ? "" : idCard;
        }

        /**
         * An empty value yields "无" instead of "", the same placeholder getNextDateStr uses.
         * getLast_time, the snake_case counterpart, falls back to "" instead, so the two spellings
         * give different results when both are empty.
         */
        public String getLastTime() {
            return TextUtils.isEmpty(lastTime) ? "无" : lastTime;
        }

        public int getAllowAuth() {
            return allowAuth;
        }

        public int getIsApply() {
            return isApply;
        }

        public String getId_card() {
            return TextUtils.isEmpty(id_card) ? "" : id_card;
        }

        public int getAuth_status() {
            return auth_status;
        }

        public String getAuth_id() {
            return TextUtils.isEmpty(auth_id) ? "" : auth_id;
        }

        public String getAuth_name() {
            return TextUtils.isEmpty(auth_name) ? "" : auth_name;
        }

        public String getAuthName() {
            return TextUtils.isEmpty(authName) ? "" : authName;
        }

        public String getAuthPhone() {
            return TextUtils.isEmpty(authPhone) ? "" : authPhone;
        }

        public String getHhId() {
            return TextUtils.isEmpty(hhId) ? "" : hhId;
        }

        public String getHead_pic() {
            return TextUtils.isEmpty(head_pic) ? "" : head_pic;
        }

        public String getReason() {
            return TextUtils.isEmpty(reason) ? "" : reason;
        }

        public String getPicReason() {
            return TextUtils.isEmpty(picReason) ? "" : picReason;
        }

        public String getIdCardPic() {
            return TextUtils.isEmpty(idCardPic) ? "" : idCardPic;
        }

        /**
         * headPicCheck and head_pic_check are separate ints that both default to 0. A 0 from one
         * getter does not mean the other is 0 too.
         */
        public int getHeadPicCheck() {
            return headPicCheck;
        }

        public int getHead_pic_check() {
            return head_pic_check;
        }

        /**
         * Falls back to the same "无" placeholder as getLastTime, whereas getNext_time and
         * getNextTime fall back to "".
         */
        public String getNextDateStr() {
            return TextUtils.isEmpty(nextDateStr) ? "无" : nextDateStr;
        }

        public String getHead_code() {
            return TextUtils.isEmpty(head_code) ? "" : head_code;
        }

        /**
         * Reads exday (lower-case d). getExDay reads the separate exDay field. The names differ
         * only by letter case, so picking the wrong one silently returns 0.
         */
        public int getExday() {
            return exday;
        }

        /**
         * authCycle and authcycle are distinct fields differing only in case. This getter returns
         * authCycle; getAuthcycle returns the other.
         */
        public int getAuthCycle() {
            return authCycle;
        }

        public String getNext_time() {
            return TextUtils.isEmpty(next_time) ? "" : next_time;
        }

        public String getLast_time() {
            return TextUtils.isEmpty(last_time) ? "" : last_time;
        }

        public String getNextTime() {
            return TextUtils.isEmpty(nextTime) ? "" : nextTime;
        }

        public String getHh_idcard() {
            return TextUtils.isEmpty(hh_idcard) ? "" : hh_idcard;
        }

        public String getHh_name() {
            return TextUtils.isEmpty(hh_name) ? "" : hh_name;
        }

        public String getUnitId() {
            return TextUtils.isEmpty(unitId) ? "" : unitId;
        }

        public String getUnit_id() {
            return TextUtils.isEmpty(unit_id) ? "" : unit_id;
        }

        public void setAid_amount(String aid_amount) {
            this.aid_amount = aid_amount;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public void setAuthId(String authId) {
            this.authId = authId;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public void setAllowAuth(int allowAuth) {
            this.allowAuth = allowAuth;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public void setAuth_status(int auth_status) {
            this.auth_status = auth_status;
        }

        public void setAuth_id(String auth_id) {
            this.auth_id = auth_id;
        }

        public void setAuth_name(String auth_name) {
            this.auth_name = auth_name;
        }

        public void setAuthName(String authName) {
            this.authName = authName;
        }

        public void setAuthPhone(String authPhone) {
            this.authPhone = authPhone;
        }

        public void setHhId(String hhId) {
            this.hhId = hhId;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setPicReason(String picReason) {
            this.picReason = picReason;
        }

        public void setIdCardPic(String idCardPic) {
            this.idCardPic = idCardPic;
        }

        public void setHeadPicCheck(int headPicCheck) {
            this.headPicCheck = headPicCheck;
        }

        public void setHead_pic_check(int head_pic_check) {
            this.head_pic_check = head_pic_check;
        }

        public void setNextDateStr(String nextDateStr) {
            this.nextDateStr = nextDateStr;
        }

        public void setHead_code(String head_code) {
            this.head_code = head_code;
        }

        public void setExday(int exday) {
            this.exday = exday;
        }

        public void setAuthCycle(int authCycle) {
            this.authCycle = authCycle;
        }

        public int getAuthcycle() {
            return authcycle;
        }

        public void setAuthcycle(int authcycle) {
            this.authcycle = authcycle;
        }

        public void setNext_time(String next_time) {
            this.next_time = next_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setNextTime(String nextTime) {
            this.nextTime = nextTime;
        }

        public void setHh_idcard(String hh_idcard) {
            this.hh_idcard = hh_idcard;
        }

        public void setHh_name(String hh_name) {
            this.hh_name = hh_name;
        }

        /**
         * A primitive boolean, so it reads false when never set.
         */
        public boolean isCheckPhone() {
            return checkPhone;
        }

        public void setCheckPhone(boolean checkPhone) {
            this.checkPhone = checkPhone;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public int getExDay() {
            return exDay;
        }

        public void setExDay(int exDay) {
            this.exDay = exDay;
        }

        public int getIs_apply() {
            return is_apply;
        }

        public void setIs_apply(int is_apply) {
            this.is_apply = is_apply;
        }

        public int getObj_type() {
            return obj_type;
        }

        public void setObj_type(int obj_type) {
            this.obj_type = obj_type;
        }

        public String getHhName() {
            return TextUtils.isEmpty(hhName) ? "" : hhName;
        }

        public void setHhName(String hhName) {
            this.hhName = hhName;
        }

        public String getHhIdcard() {
            return TextUtils.isEmpty(hhIdcard) ? "" : hhIdcard;
        }

        public void setHhIdcard(String hhIdcard) {
            this.hhIdcard = hhIdcard;
        }

        public int getHead_status() {
            return head_status;
        }

        public void setHead_status(int head_status) {
            this.head_status = head_status;
        }

        public int getHeadStatus() {
            return headStatus;
        }

        public void setHeadStatus(int headStatus) {
            this.headStatus = headStatus;
        }

        public int getObjType() {
            return objType;
        }

        public void setObjType(int objType) {
            this.objType = objType;
        }

        public String getNoReason() {
            return TextUtils.isEmpty(noReason) ? "" : noReason;
        }

        public void setNoReason(String noReason) {
            this.noReason = noReason;
        }

        public String getAuthReason() {
            return TextUtils.isEmpty(authReason) ? "" : authReason;
        }

        public void setAuthReason(String authReason) {
            this.authReason = authReason;
        }

        public String getHeadPic() {
            return TextUtils.isEmpty(headPic) ? "" : headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getAuditReason() {
            return TextUtils.isEmpty(auditReason) ? "" : auditReason;
        }

        public void setAuditReason(String auditReason) {
            this.auditReason = auditReason;
        }

        public String getHostUrl() {
            return TextUtils.isEmpty(hostUrl) ? "" : hostUrl;
        }

        public void setHostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * When no LocationInfo was set, this returns a new default instance that is not stored in
         * the field. Changes made to that instance are lost on the next call; use setLocationInfo
         * to keep them. That default reads authRange 0, unitId "", unitLat and unitLong "0.0", and
         * whetherEleFencing 0.
         */
        public LocationInfo getLocationInfo() {
            return locationInfo == null ? new LocationInfo() : locationInfo;
        }

        /**
         * Declared after its getter; the position of a field has no effect on Java.
         */
        private LocationInfo locationInfo;

        public void setLocationInfo(LocationInfo locationInfo) {
            this.locationInfo = locationInfo;
        }

        /**
         * Only this nested class implements Serializable. DataBean and the envelope do not, so
         * writing a whole DataBean through Java serialization would throw
         * NotSerializableException.
         */
        public static class LocationInfo implements Serializable{
            /**
             * These four fields are package-private, so code in the same package can read them
             * directly and bypass the defaults the getters apply.
             */
            int authRange;
            String unitId;
            String unitLat;
            String unitLong;

            public int getAuthRange() {
                return authRange;
            }

            public void setAuthRange(int authRange) {
                this.authRange = authRange;
            }

            public String getUnitId() {
                return TextUtils.isEmpty(unitId) ? "" : unitId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            /**
             * An empty latitude or longitude is returned as "0.0" rather than "". A later numeric
             * parse of the result then gives 0.0 instead of failing on an empty string.
             */
            public String getUnitLat() {
                return TextUtils.isEmpty(unitLat) ? "0.0" : unitLat;
            }

            public String getUnitLong() {
                return TextUtils.isEmpty(unitLong) ? "0.0" : unitLong;
            }

            public void setUnitLat(String unitLat) {
                this.unitLat = unitLat;
            }

            public void setUnitLong(String unitLong) {
                this.unitLong = unitLong;
            }
            /**
             * As an int this defaults to 0 when unset, so a LocationInfo without this value reads
             * as the first case in the comment.
             */
            private int whetherEleFencing;  //0未设置电子围栏  1已设置电子围栏
            public int getWhetherEleFencing() {
                return whetherEleFencing;
            }
            public void setWhetherEleFencing(int whetherEleFencing) {
                this.whetherEleFencing = whetherEleFencing;
            }
        }
    }
}
