/*
 * Holds the result of a random check, either a face picture or a video, and converts the start and
 * end timestamps to text when it is built. Callers normally use upSmart or upVideo, which fix the
 * type code and blank the unused media field before calling the full constructor. The getters turn
 * null or empty fields into "", and toString serializes through those getters with fastjson, so
 * every property is written even when unset.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;

public class SaveRandomInfo {

    /**
     * randomId : 122
     * randomAddr : utr==
     * randomHeadPicAl : F555
     * randomVideoAl : tt56
     * randomType : 2
     * randomStartDate : 2020-12-12 12:22:22
     * randomEndDate : 2020-12-12 12:55:55
     * randomMiddleDate : 2020-12-12 12:33:33
     */

    String randomId = "";
    String randomAddr = "";
    String randomHeadPicAl = "";
    String randomVideoAl = "";
    String randomType = "";
    String randomStartDate = "";
    String randomEndDate = "";
    String randomMiddleDate = "";
    /**
     * isRandom : 1
     */

    String isRandom = "1";

    /**
     *
     * @param randomId
     * @param randomAddr
     * @param randomHeadPicAl
     * @param randomVideoAl
     * @param randomType 1是人脸2是视频
     * @param randomStartDate
     * @param randomEndDate
     * @param randomMiddleDate
     */
    public SaveRandomInfo(String randomId, String randomAddr, String randomHeadPicAl, String randomVideoAl, String randomType, String randomStartDate, String randomEndDate, String randomMiddleDate) {
        this.randomId = randomId;
        this.randomAddr = randomAddr;
        this.randomHeadPicAl = randomHeadPicAl;
        this.randomVideoAl = randomVideoAl;
        this.randomType = randomType;
        // randomStartDate must be epoch milliseconds as decimal text; Long.parseLong throws
        // NumberFormatException on null, empty or non-numeric input, so construction fails. The
        // format uses the device's default time zone: "1000" becomes "1970-01-01 00:00:01" under
        // UTC.
        this.randomStartDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(randomStartDate));
        // Same conversion and the same failure cases as the start time.
        this.randomEndDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(randomEndDate));
        // Stored as given, without the millisecond-to-text conversion applied to the start and end
        // dates.
        this.randomMiddleDate = randomMiddleDate;
        // Set to "1" on every construction path, whatever the field initializer holds.
        this.isRandom = "1";
    }

    /**
     * Type "1" with the head picture and an empty video field.
     */
    public static SaveRandomInfo upSmart(String randomId, String randomAddr,String randomHeadPicAl, String randomStartDate, String randomEndDate, String randomMiddleDate) {
        return  new SaveRandomInfo(randomId, randomAddr, randomHeadPicAl, "", "1", randomStartDate, randomEndDate, randomMiddleDate);
    }

    /**
     * Type "2" with the video and an empty head-picture field; both factories pass the dates
     * straight through, so they share the numeric start and end requirement.
     */
    public static SaveRandomInfo upVideo(String randomId, String randomAddr,String randomVideoAl, String randomStartDate, String randomEndDate, String randomMiddleDate) {
        return  new SaveRandomInfo(randomId, randomAddr, "", randomVideoAl, "2", randomStartDate, randomEndDate, randomMiddleDate);
    }

    public String getIsRandom() {
        return TextUtils.isEmpty(isRandom)?"":isRandom;
    }

    public String getRandomAddr() {
        return TextUtils.isEmpty(randomAddr)?"":randomAddr;
    }

    public String getRandomEndDate() {
        return TextUtils.isEmpty(randomEndDate)?"":randomEndDate;
    }

    public String getRandomHeadPicAl() {
        return TextUtils.isEmpty(randomHeadPicAl)?"":randomHeadPicAl;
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

    public void setIsRandom(String isRandom) {
        this.isRandom = isRandom;
    }

    public void setRandomAddr(String randomAddr) {
        this.randomAddr = randomAddr;
    }

    /**
     * Stores the text as given; unlike the constructor, it does not format a millisecond value.
     */
    public void setRandomEndDate(String randomEndDate) {
        this.randomEndDate = randomEndDate;
    }

    public void setRandomHeadPicAl(String randomHeadPicAl) {
        this.randomHeadPicAl = randomHeadPicAl;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setRandomMiddleDate(String randomMiddleDate) {
        this.randomMiddleDate = randomMiddleDate;
    }

    /**
     * Stores the text as given; unlike the constructor, it does not format a millisecond value.
     */
    public void setRandomStartDate(String randomStartDate) {
        this.randomStartDate = randomStartDate;
    }

    public void setRandomType(String randomType) {
        this.randomType = randomType;
    }

    public void setRandomVideoAl(String randomVideoAl) {
        this.randomVideoAl = randomVideoAl;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
