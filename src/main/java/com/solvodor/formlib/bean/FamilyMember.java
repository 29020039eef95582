/*
 * Holds one family member's details: identity, relation to the head of household, marriage, age,
 * job, health and disability, each as display text plus an int code. It also holds photo paths,
 * the list of DbChangeItem selections, a certification type, images and video, and an isadd
 * marker. Text fields start empty and codes start at 99, so an unfilled member carries fixed codes
 * rather than 0. Most string getters use TextUtils.isEmpty and return "" for null. List fields are
 * returned by reference, so callers that add to them change this member directly.
 */
package com.solvodor.formlib.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyMember {
    /**
     * The only string field without an initializer, so it starts null; getMember_id hides that by
     * returning "".
     */
    String member_id;//成员id
    String member_name="";//姓名
    String idcard_number="";//身份证号
    String relationship="";//与户主关系
    /**
     * Each *_code field pairs with the text field above it and starts at 99 rather than 0; text
     * and code are set separately, and nothing here keeps them in step.
     */
    int relationship_code=99;//与户主代码
    String marriage="";//婚姻状况
    int marriage_code=99;//婚姻状况代码
    /**
     * Starts at 0; setAge stores any int without a range check.
     */
    int age=0;//年龄
    String professional="";//职业
    int professional_code=99;//职业代码
    String health="";//健康状况
    int health_code=99;//健康代码
    String disability="";//残疾类型
    int disability_code=99;//残疾代码

    String handicaped="";
    int handicaped_code=99;
    String photourl="";//地址路径
    String ad_photo="";
    String photo_sdcard_path="";//图片的sdcard地址
    /**
     * Starts as an empty list; if it is handed to SelectChangeAdapter, the adapter sets is_select
     * on these same items, and the changes show here without a setter call.
     */
    ArrayList<DbChangeItem> dbChangeItem=new ArrayList<>();//保障类型
    String certification_type="0"; //认证类型
    /**
     * Starts as an empty list; setCertification_imgs replaces the reference with whatever it is
     * given, and getCertification_imgs returns the stored value with no null guard.
     */
    List<String> certification_imgs=new ArrayList<>();//认证图片
    List<String> chgItemStr=new ArrayList<>();
    String certification_video="";//视频地址

    public String getAd_photo() {
        return ad_photo;
    }

    public int getAge() {
        return age;
    }

    public List<String> getCertification_imgs() {
        return certification_imgs;
    }

    public String getCertification_type() {
        return certification_type;
    }

    public String getCertification_video() {
        return TextUtils.isEmpty(certification_video)?"":certification_video;
    }

    public List<String> getChgItemStr() {
        // A null list reads back as a new empty list on every call, so items added to that
        // returned list are not kept; a non-null list is returned by reference.
        return chgItemStr==null?new ArrayList<>():chgItemStr;
    }

    public ArrayList<DbChangeItem> getDbChangeItem() {
        return dbChangeItem;
    }

    public String getDisability() {
        return TextUtils.isEmpty(disability)?"":disability;
    }

    public int getDisability_code() {
        return disability_code;
    }

    public String getHandicaped() {
        return TextUtils.isEmpty(handicaped)?"":handicaped;
    }

    public int getHandicaped_code() {
        return handicaped_code;
    }

    public String getHealth() {
        return TextUtils.isEmpty(health)?"":health;
    }

    public int getHealth_code() {
        return health_code;
    }

    public String getIdcard_number() {
        return TextUtils.isEmpty(idcard_number)?"":idcard_number;
    }

    public String getIsadd() {
        // Returns the text "false" for null or empty, which matches the field's default, so this
        // getter never yields an empty string.
        return TextUtils.isEmpty(isadd)?"false":isadd;
    }

    public String getMarriage() {
        return TextUtils.isEmpty(marriage)?"":marriage;
    }

    public int getMarriage_code() {
        return marriage_code;
    }

    public String getMember_id() {
        return TextUtils.isEmpty(member_id)?"":member_id;
    }

    public String getMember_name() {
        return TextUtils.isEmpty(member_name)?"":member_name;
    }

    public String getPhoto_sdcard_path() {
        return TextUtils.isEmpty(photo_sdcard_path)?"":photo_sdcard_path;
    }

    public String getPhotourl() {
        return TextUtils.isEmpty(photourl)?"":photourl;
    }

    public String getProfessional() {
        return TextUtils.isEmpty(professional)?"":professional;
    }

    public int getProfessional_code() {
        return professional_code;
    }

    public String getRelationship() {
        return TextUtils.isEmpty(relationship)?"":relationship;
    }

    public int getRelationship_code() {
        return relationship_code;
    }

    public void setAd_photo(String ad_photo) {
        this.ad_photo = ad_photo;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCertification_imgs(List<String> certification_imgs) {
        this.certification_imgs = certification_imgs;
    }

    public void setCertification_type(String certification_type) {
        this.certification_type = certification_type;
    }

    public void setCertification_video(String certification_video) {
        this.certification_video = certification_video;
    }

    public void setChgItemStr(List<String> chgItemStr) {
        this.chgItemStr = chgItemStr;
    }

    public void setDbChangeItem(ArrayList<DbChangeItem> dbChangeItem) {
        this.dbChangeItem = dbChangeItem;
    }

    public void setDisability(String disability) {
        this.disability = disability;
    }

    public void setDisability_code(int disability_code) {
        this.disability_code = disability_code;
    }

    public void setHandicaped(String handicaped) {
        this.handicaped = handicaped;
    }

    public void setHandicaped_code(int handicaped_code) {
        this.handicaped_code = handicaped_code;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public void setHealth_code(int health_code) {
        this.health_code = health_code;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }

    public void setIsadd(String isadd) {
        this.isadd = isadd;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setMarriage_code(int marriage_code) {
        this.marriage_code = marriage_code;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setPhoto_sdcard_path(String photo_sdcard_path) {
        this.photo_sdcard_path = photo_sdcard_path;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setProfessional_code(int professional_code) {
        this.professional_code = professional_code;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setRelationship_code(int relationship_code) {
        this.relationship_code = relationship_code;
    }

    /**
     * Declared below the accessors but still set to "false" during construction, so getIsadd sees
     * "false" on a fresh object.
     */
    private String isadd="false";
    @Override
    public String toString() {
        // Writes the main text fields, their codes, age, photo paths and the selection list. The
        // list's items print with Object's default toString, since DbChangeItem defines none. The
        // handicaped, certification and isadd fields are not written.
        return "FamilyMember{" +
                "member_id='" + member_id + '\'' +
                ", member_name='" + member_name + '\'' +
                ", idcard_number='" + idcard_number + '\'' +
                ", relationship='" + relationship + '\'' +
                ", relationship_code=" + relationship_code +
                ", marriage='" + marriage + '\'' +
                ", marriage_code=" + marriage_code +
                ", age=" + age +
                ", professional='" + professional + '\'' +
                ", professional_code=" + professional_code +
                ", health='" + health + '\'' +
                ", health_code=" + health_code +
                ", disability='" + disability + '\'' +
                ", disability_code=" + disability_code +
                ", photourl='" + photourl + '\'' +
                ", photo_sdcard_path='" + photo_sdcard_path + '\'' +
                ", dbChangeItem=" + dbChangeItem +
                '}';
    }
}
