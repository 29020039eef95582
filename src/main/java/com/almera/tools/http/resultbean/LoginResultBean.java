/*
 * Holds a login response: an int code, a boolean success flag, a message and a nested Data object
 * with the account, unit and token fields. The outer toString serializes the whole object with
 * fastjson, which reads the bean getters. Data's String getters turn null or empty into "", and
 * weakPassword falls back to "2". Data also has its own toString that prints only four fields
 * straight from the fields.
 */
package com.almera.tools.http.resultbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Unlike AuthInfoResultBean, code is an int and success a boolean, so they default to 0 and false
 * when absent rather than null.
 */
public class LoginResultBean {

    private int code;

    private boolean success;

    private String msg;

    private Data data;

    /**
     * fastjson builds the JSON from getters, so Data's fields appear with their getter defaults
     * ("" for empty strings, "2" for an empty weakPassword). The output can therefore differ from
     * Data.toString, which prints raw fields and shows null as null.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returned unchanged and may be null when the response had no data.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * A non-static inner class, so every Data instance needs an enclosing LoginResultBean
     * (outer.new Data()). Creating one on its own is not possible, and a deserializer has to
     * supply the outer object.
     */
    public class Data {

        private String username;

        private String passwd;

        private String fullname;

        private String userid;

        private String accountMembership;

        private String depid;

        private String delflag;

        private String email;

        private String photo;

        private String identity;

        private String phone;

        private String title;

        private String dataType;

        private String updateDate;

        private String accessiontime;

        private String unitId;

        private String unitIdList;

        private String authId;

        private String accountId;

        private String token;

        private String logon;

        private String headcode;

        private String name;

        private String loginName;

        private String status;

        private String iskey;

        private String weakPassword;

        /**
         * A String here, while AuthInfoResultBean.DataBean keeps its head status values as ints.
         */
        private String headStatus;

        //身份认证：
        // null：非vp用户，
        // Y：vp模式，
        // N:超级模式
        private String vpState;

        //阿里头像id
        private String aliHeadPic;

        private String identiytoken;

        private String md5encrypttoken;

        /**
         * Each String getter in Data uses TextUtils.isEmpty, so null and "" both come back as "",
         * and other values, including whitespace, pass through unchanged.
         */
        public String getPasswd() {
            return TextUtils.isEmpty(passwd) ? "" : passwd;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public String getUserid() {
            return TextUtils.isEmpty(userid) ? "" : userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return TextUtils.isEmpty(username) ? "" : username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAccountMembership() {
            return TextUtils.isEmpty(accountMembership) ? "" : accountMembership;
        }

        public void setAccountMembership(String accountMembership) {
            this.accountMembership = accountMembership;
        }

        public String getFullname() {
            return TextUtils.isEmpty(fullname) ? "" : fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getDepid() {
            return TextUtils.isEmpty(depid) ? "" : depid;
        }

        public void setDepid(String depid) {
            this.depid = depid;
        }

        public String getDelflag() {
            return TextUtils.isEmpty(delflag) ? "" : delflag;
        }

        public void setDelflag(String delflag) {
            this.delflag = delflag;
        }

        public String getEmail() {
            return TextUtils.isEmpty(email) ? "" : email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhoto() {
            return TextUtils.isEmpty(photo) ? "" : photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIdentity() {
            return TextUtils.isEmpty(identity) ? "" : identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getPhone() {
            return TextUtils.isEmpty(phone) ? "" : phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTitle() {
            return TextUtils.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDataType() {
            return TextUtils.isEmpty(dataType) ? "" : dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getUpdateDate() {
            return TextUtils.isEmpty(updateDate) ? "" : updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getAccessiontime() {
            return TextUtils.isEmpty(accessiontime) ? "" : accessiontime;
        }

        public void setAccessiontime(String accessiontime) {
            this.accessiontime = accessiontime;
        }

        public String getUnitId() {
            return TextUtils.isEmpty(unitId) ? "" : unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitIdList() {
            return TextUtils.isEmpty(unitIdList) ? "" : unitIdList;
        }

        public void setUnitIdList(String unitIdList) {
            this.unitIdList = unitIdList;
        }

        public String getAuthId() {
            return TextUtils.isEmpty(authId) ? "" : authId;
        }

        public void setAuthId(String authId) {
            this.authId = authId;
        }

        public String getAccountId() {
            return TextUtils.isEmpty(accountId) ? "" : accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        /**
         * An absent token and an empty token both read as "". An empty result therefore covers
         * both cases, and callers cannot tell them apart through this getter.
         */
        public String getToken() {
            return TextUtils.isEmpty(token) ? "" : token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getLogon() {
            return TextUtils.isEmpty(logon) ? "" : logon;
        }

        public void setLogon(String logon) {
            this.logon = logon;
        }

        public String getHeadcode() {
            return TextUtils.isEmpty(headcode) ? "" : headcode;
        }

        public void setHeadcode(String headcode) {
            this.headcode = headcode;
        }

        public String getName() {
            return TextUtils.isEmpty(name) ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLoginName() {
            return TextUtils.isEmpty(loginName) ? "" : loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getStatus() {
            return TextUtils.isEmpty(status) ? "" : status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIskey() {
            return TextUtils.isEmpty(iskey) ? "" : iskey;
        }

        public void setIskey(String iskey) {
            this.iskey = iskey;
        }

        /**
         * The only getter in Data with a non-empty fallback: null or "" becomes "2", while a
         * stored "0" or "1" is returned as is.
         */
        public String getWeakPassword() {
            return TextUtils.isEmpty(weakPassword) ? "2" : weakPassword;
        }

        public void setWeakPassword(String weakPassword) {
            this.weakPassword = weakPassword;
        }

        public String getHeadStatus() {
            return TextUtils.isEmpty(headStatus) ? "" : headStatus;
        }

        public void setHeadStatus(String headStatus) {
            this.headStatus = headStatus;
        }

        /**
         * The null case described on the field comes back from this getter as "", and so does a
         * stored empty string. Code that tells the states apart through the getter must test for
         * "" rather than null.
         */
        public String getVpState() {
            return TextUtils.isEmpty(vpState) ? "" : vpState;
        }

        public void setVpState(String vpState) {
            this.vpState = vpState;
        }

        public String getAliHeadPic() {
            return TextUtils.isEmpty(aliHeadPic) ? "" : aliHeadPic;
        }

        public void setAliHeadPic(String aliHeadPic) {
            this.aliHeadPic = aliHeadPic;
        }

        public String getIdentiytoken() {
            return TextUtils.isEmpty(identiytoken) ? "" : identiytoken;
        }

        public void setIdentiytoken(String identiytoken) {
            this.identiytoken = identiytoken;
        }

        public String getMd5encrypttoken() {
            return TextUtils.isEmpty(md5encrypttoken) ? "" : md5encrypttoken;
        }

        public void setMd5encrypttoken(String md5encrypttoken) {
            this.md5encrypttoken = md5encrypttoken;
        }

        /**
         * Prints only accountMembership, passwd, userid and username, read from the fields rather
         * than the getters. A missing value therefore shows as null here, while the getters would
         * give "".
         */
        @Override
        public String toString() {
            return "Data{" +
                    "accountMembership = '" + accountMembership + '\'' +
                    ",passwd = '" + passwd + '\'' +
                    ",userid = '" + userid + '\'' +
                    ",username = '" + username + '\'' +
                    "}";
        }
    }
}
