/*
 * Holds a household's basic details for the form: unit, head-of-household name, addresses, phone,
 * photo path, gender, ID card, type and amount, member count and two round start times, all as
 * strings. Fields start empty except house_gender and is_report, which have fixed defaults, so a
 * fresh object has no null fields. Most getters return fields exactly as stored. The two time
 * getters put the placeholder 暂无 in place of null or empty values, which suits display but means
 * their output is not the raw value. toString writes the raw fields.
 */
package com.solvodor.formlib.bean;

import android.text.TextUtils;

public class FamilyBasicInfo {
    String unitid="";//单位ID
    String unitname="";//单位名称
    String house_name="";//户主姓名
    String house_address="";//户籍地址
    String now_address="";//现住址
    String phone_number="";//联系电话
    String photo_path="";//户主大头像
    /**
     * Starts as "1" rather than empty, so an unfilled object still carries a gender value.
     */
    String house_gender="1";//户主性别
    String house_idcard="";//户主身份证
    String db_type="";//低保类型
    String db_money="";//低保金额
    String member_number="";//家庭成员数量
    String last_time="";//上一轮低保开始时间
    String next_time="";//本轮开始时间
    /**
     * Starts as "2" rather than empty; setIs_report accepts any string without a check.
     */
    String is_report="2";

    public String getDb_money() {
        return db_money;
    }

    public String getDb_type() {
        return db_type;
    }

    public String getHouse_address() {
        return house_address;
    }

    public String getHouse_gender() {
        return house_gender;
    }

    public String getHouse_idcard() {
        return house_idcard;
    }

    public String getHouse_name() {
        return house_name;
    }

    public String getIs_report() {
        return is_report;
    }

    public String getLast_time() {
        // TextUtils.isEmpty is true for both null and "", so either gives 暂无; for example, an
        // unset last_time holds "" but reads back as 暂无.
        return TextUtils.isEmpty(last_time)?"暂无":last_time;
    }

    public String getMember_number() {
        return member_number;
    }

    public String getNext_time() {
        // Applies the same substitution as getLast_time, to next_time.
        return TextUtils.isEmpty(next_time)?"暂无":next_time;
    }

    public String getNow_address() {
        return now_address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getUnitid() {
        return unitid;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setDb_money(String db_money) {
        this.db_money = db_money;
    }

    public void setDb_type(String db_type) {
        this.db_type = db_type;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public void setHouse_gender(String house_gender) {
        this.house_gender = house_gender;
    }

    public void setHouse_idcard(String house_idcard) {
        this.house_idcard = house_idcard;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public void setIs_report(String is_report) {
        this.is_report = is_report;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setMember_number(String member_number) {
        this.member_number = member_number;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    public void setNow_address(String now_address) {
        this.now_address = now_address;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    @Override
    public String toString() {
        // Prints raw field values, so an empty time shows as '' here even though its getter
        // returns 暂无.
        return "FamilyBasicInfo{" +
                "unitid='" + unitid + '\'' +
                ", unitname='" + unitname + '\'' +
                ", house_name='" + house_name + '\'' +
                ", house_address='" + house_address + '\'' +
                ", now_address='" + now_address + '\'' +
                ", phone_number='" + phone_number + '\'' +
                ", photo_path='" + photo_path + '\'' +
                ", house_gender='" + house_gender + '\'' +
                ", house_idcard='" + house_idcard + '\'' +
                ", db_type='" + db_type + '\'' +
                ", db_money='" + db_money + '\'' +
                ", member_number='" + member_number + '\'' +
                ", last_time='" + last_time + '\'' +
                ", next_time='" + next_time + '\'' +
                ", is_report=" + is_report +
                '}';
    }
}
