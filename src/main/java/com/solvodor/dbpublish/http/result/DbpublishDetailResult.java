/*
 * Maps the JSON reply of the pending-publication detail query for one household, with JSONField
 * naming every key explicitly at all three levels. The top level wraps data, which holds the
 * household's fields, several dates as text, and the member list that PublishMemAdapter displays.
 * String getters replace null or empty values with "", except MembersDTO.getCnName, which
 * substitutes a placeholder text. getMembers replaces a null list with an empty one, while getData
 * returns null when the reply has no data.
 */
package com.solvodor.dbpublish.http.result;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DbpublishDetailResult {
    @JSONField(name = "code")
    private String code;
    @JSONField(name = "data")
    private DataDTO data;
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "success")
    private String success;
    /**
     * Empty and missing codes both read as "", so a caller cannot tell them apart.
     */
    public String getCode() {
        return TextUtils.isEmpty(code)?"":code;
    }
    /**
     * Callers must null-check this before reaching getMembers or any household field.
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

    /**
     * One household's detail. Dates such as permitDate and hpermitDate stay as the server's
     * strings and are not parsed here.
     */
    public static class DataDTO {
        @JSONField(name = "apply_hid")
        private String applyHid;
        @JSONField(name = "ensure_typecn")
        private String ensureTypecn;
        @JSONField(name = "hh_id")
        private String hhId;
        @JSONField(name = "hh_identity")
        private String hhIdentity;
        @JSONField(name = "hh_name")
        private String hhName;
        @JSONField(name = "hpermit_date")
        private String hpermitDate;
        @JSONField(name = "iscity")
        private String iscity;
        @JSONField(name = "mem_count")
        private String memCount;
        /**
         * Filled from the members array, with each element becoming a MembersDTO.
         */
        @JSONField(name = "members")
        private List<MembersDTO> members;
        @JSONField(name = "money")
        private String money;
        @JSONField(name = "permit_date")
        private String permitDate;
        @JSONField(name = "sure_population")
        private String surePopulation;
        @JSONField(name = "unit_id")
        private String unitId;
        /**
         * Two names are kept: unit_name and unit_name_all go to separate fields with separate
         * getters.
         */
        @JSONField(name = "unit_name")
        private String unitName;
        @JSONField(name = "unit_name_all")
        private String unitNameAll;
        @JSONField(name = "version_num")
        private String versionNum;
        public String getApplyHid() {
            return TextUtils.isEmpty(applyHid)?"":applyHid;
        }
        public String getEnsureTypecn() {
            return TextUtils.isEmpty(ensureTypecn)?"":ensureTypecn;
        }
        public String getHhId() {
            return TextUtils.isEmpty(hhId)?"":hhId;
        }
        /**
         * The household ID number as received, not masked; "" when absent.
         */
        public String getHhIdentity() {
            return TextUtils.isEmpty(hhIdentity)?"":hhIdentity;
        }
        public String getHhName() {
            return TextUtils.isEmpty(hhName)?"":hhName;
        }
        public String getHpermitDate() {
            return TextUtils.isEmpty(hpermitDate)?"":hpermitDate;
        }
        public String getIscity() {
            return TextUtils.isEmpty(iscity)?"":iscity;
        }
        public String getMemCount() {
            return TextUtils.isEmpty(memCount)?"":memCount;
        }
        public List<MembersDTO> getMembers() {
            // For a null field this returns a new empty list on each call, and that list is not
            // stored, so adding to it changes nothing. A list that was set is returned itself, so
            // changes to it do persist.
            return members==null?new ArrayList<>():members;
        }
        /**
         * The amount stays a string, so any arithmetic needs the caller to parse it and handle "".
         */
        public String getMoney() {
            return TextUtils.isEmpty(money)?"":money;
        }
        public String getPermitDate() {
            return TextUtils.isEmpty(permitDate)?"":permitDate;
        }
        public String getSurePopulation() {
            return TextUtils.isEmpty(surePopulation)?"":surePopulation;
        }
        public String getUnitId() {
            return TextUtils.isEmpty(unitId)?"":unitId;
        }
        public String getUnitName() {
            return TextUtils.isEmpty(unitName)?"":unitName;
        }
        public String getUnitNameAll() {
            return TextUtils.isEmpty(unitNameAll)?"":unitNameAll;
        }
        public String getVersionNum() {
            return TextUtils.isEmpty(versionNum)?"":versionNum;
        }



        public void setApplyHid(String applyHid) {
            this.applyHid = applyHid;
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
        public void setHpermitDate(String hpermitDate) {
            this.hpermitDate = hpermitDate;
        }
        public void setIscity(String iscity) {
            this.iscity = iscity;
        }
        public void setMemCount(String memCount) {
            this.memCount = memCount;
        }
        /**
         * null is accepted and stored; getMembers covers it.
         */
        public void setMembers(List<MembersDTO> members) {
            this.members = members;
        }
        public void setMoney(String money) {
            this.money = money;
        }
        public void setPermitDate(String permitDate) {
            this.permitDate = permitDate;
        }
        public void setSurePopulation(String surePopulation) {
            this.surePopulation = surePopulation;
        }
        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }
        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
        public void setUnitNameAll(String unitNameAll) {
            this.unitNameAll = unitNameAll;
        }
        public void setVersionNum(String versionNum) {
            this.versionNum = versionNum;
        }



        /**
         * One member row; PublishMemAdapter reads name, ID number and cnName from it.
         */
        public static class MembersDTO {
            @JSONField(name = "cn_name")
            private String cnName;
            /**
             * PublishMemAdapter shows cnName in its health field, not this value.
             */
            @JSONField(name = "health_state")
            private String healthState;
            /**
             * PublishMemAdapter masks this number when it has 14 or more characters, and the ""
             * fallback keeps a null from reaching that length check.
             */
            @JSONField(name = "identifcard_id")
            private String identifcardId;
            @JSONField(name = "member_name")
            private String memberName;
            public String getCnName() {
                // Unlike the other getters, a missing value becomes a placeholder text instead of
                // "", so the member's health column is never blank.
                return TextUtils.isEmpty(cnName)?"暂无信息":cnName;
            }
            public String getHealthState() {
                return TextUtils.isEmpty(healthState)?"":healthState;
            }
            public String getIdentifcardId() {
                return TextUtils.isEmpty(identifcardId)?"":identifcardId;
            }
            public String getMemberName() {
                return TextUtils.isEmpty(memberName)?"":memberName;
            }
            /**
             * Storing null or "" here still reads back as the placeholder through getCnName.
             */
            public void setCnName(String cnName) {
                this.cnName = cnName;
            }
            public void setHealthState(String healthState) {
                this.healthState = healthState;
            }
            public void setIdentifcardId(String identifcardId) {
                this.identifcardId = identifcardId;
            }
            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }
        }

    }
}
