/*
 * Builds the upload request for one verification step, marked by callBackType "head", "smart" or
 * "video", and signs it at construction. The static factories fill the fields for that step, blank
 * the rest with "", and call one of three constructors. Each constructor assigns its fields, reads
 * the "token" preference into xAccessToken, and only then parses the toString() output into a
 * key-sorted map for TokenUtils.getToken, whose result goes into the inherited sign field. Setters
 * do not recompute sign, so fields changed after construction are not reflected in it.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.almera.main.MyApp;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

public class UpAliInfo extends CommonPramJumpBean{

    /**
     * "authid": "123",
     * 	"callBackType": "head",
     * 	"checkHead": "",
     * 	"headPic": "",
     * 	"idcardPic": "1234vvvv",
     * 	"latitude": "23342",
     * 	"longitude": "23423",
     * 	"picA": "",
     * 	"picB": "",
     * 	"video": "",
     * 	"authAddress":"aaaaa",
     *
     * 	"isCheck": "1",
     *
     */

    String authid;
    String callBackType;
    String checkHead;
    String headPic;
    String idcardPic;
    String latitude;
    String longitude;
    String picA;
    String picB;
    String video;
    String authAddress;
    String isCheck;
    String noModelingReason;
    String noModelingDetil;
    String picType;
    /**
     * The annotation tells fastjson to use "X-Access-Token" as the JSON key for this field instead
     * of its Java name.
     */
    @JSONField(name = "X-Access-Token")
    String xAccessToken;

    public String getxAccessToken() {
        // A missing token preference comes back as "" here.
        return TextUtils.isEmpty(xAccessToken)?"":xAccessToken;
    }

    public void setxAccessToken(String xAccessToken) {
        this.xAccessToken = xAccessToken;
    }

    public String getNoModelingReason() {
        return TextUtils.isEmpty(noModelingReason)?"":noModelingReason;
    }

    public void setNoModelingReason(String noModelingReason) {
        this.noModelingReason = noModelingReason;
    }

    public String getNoModelingDetil() {
        return TextUtils.isEmpty(noModelingDetil)?"":noModelingDetil;
    }

    public void setNoModelingDetil(String noModelingDetil) {
        this.noModelingDetil = noModelingDetil;
    }

    /**
     * Twelve-argument form used by upSmart and upVideo; it never sets picType, so getPicType
     * reports "2" for those requests, and it sets both no-modeling fields to "".
     */
    public UpAliInfo(String authid, String callBackType, String checkHead, String headPic, String idcardPic, String latitude, String longitude, String picA, String picB, String video, String authAddress, String isCheck) {
        this.authid = authid;
        this.callBackType = callBackType;
        this.checkHead = checkHead;
        this.headPic = headPic;
        this.idcardPic = idcardPic;
        this.latitude = latitude;
        this.longitude = longitude;
        this.picA = picA;
        this.picB = picB;
        this.video = video;
        this.authAddress = authAddress;
        this.isCheck = isCheck;
        this.noModelingReason = "";
        this.noModelingDetil = "";
        // Set before the signing step below, so the token is already in place when toString()
        // runs.
        String xAccessToken = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "token");
        this.xAccessToken = xAccessToken;
        // toString() must yield JSON text because it is parsed here; the SortedMap hands getToken
        // its keys in sorted order.
        SortedMap jsonObject=JSON.parseObject(toString(),SortedMap.class);
        sign=TokenUtils.getToken(jsonObject);
    }
    /**
     * Adds picType; used by the six-argument upHead, which passes "" for the coordinates, picA,
     * picB, video and authAddress.
     */
    public UpAliInfo(String authid, String callBackType, String checkHead, String headPic, String idcardPic, String latitude, String longitude,
                      String picA, String picB, String video, String authAddress, String isCheck,String picType) {
        this.authid = authid;
        this.callBackType = callBackType;
        this.checkHead = checkHead;
        this.headPic = headPic;
        this.idcardPic = idcardPic;
        this.latitude = latitude;
        this.longitude = longitude;
        this.picA = picA;
        this.picB = picB;
        this.video = video;
        this.authAddress = authAddress;
        this.isCheck = isCheck;
        this.noModelingReason = "";
        this.noModelingDetil = "";
        this.picType = picType;
        String xAccessToken = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "token");
        this.xAccessToken = xAccessToken;
        SortedMap jsonObject=JSON.parseObject(toString(),SortedMap.class);
        sign=TokenUtils.getToken(jsonObject);
    }
    /**
     * Full form that also takes noModelingReason and noModelingDetil; used by the eight-argument
     * upHead.
     */
    public UpAliInfo(String authid, String callBackType, String checkHead, String headPic, String idcardPic, String latitude, String longitude, String picA, String picB, String video, String authAddress, String isCheck, String noModelingReason, String noModelingDetil,String picType) {
        this.authid = authid;
        this.callBackType = callBackType;
        this.checkHead = checkHead;
        this.headPic = headPic;
        this.idcardPic = idcardPic;
        this.latitude = latitude;
        this.longitude = longitude;
        this.picA = picA;
        this.picB = picB;
        this.video = video;
        this.authAddress = authAddress;
        this.isCheck = isCheck;
        this.noModelingReason = noModelingReason;
        this.noModelingDetil = noModelingDetil;
        this.picType = picType;
        String xAccessToken = SharePreferenceUtil.INSTANCE.getString(MyApp.getAppContext(), "token");
        this.xAccessToken = xAccessToken;
        SortedMap jsonObject=JSON.parseObject(toString(),SortedMap.class);
        sign=TokenUtils.getToken(jsonObject);
    }


    /**
     * Head step without the no-modeling values, so both of those fields end up "".
     */
    public static UpAliInfo upHead(String authid,String checkHead,String headPic,String idcardPic,String isCheck,String picType){
        return new UpAliInfo(authid,"head",checkHead,headPic,idcardPic,"","","","","","",isCheck,picType);
    }

    /**
     * Head step that also passes noModelingReason and noModelingDetil through to the full
     * constructor.
     */
    public static UpAliInfo upHead(String authid,String checkHead,String headPic,String idcardPic,String isCheck,String noModelingReason, String noModelingDetil,String picType){
        return new UpAliInfo(authid,"head",checkHead,headPic,idcardPic,"","","","","","",isCheck,noModelingReason,noModelingDetil,picType);
    }

    /**
     * Smart step with coordinates, two pictures and an address; isCheck is "" and picType stays
     * unset, so getPicType yields "2".
     */
    public static UpAliInfo upSmart(String authid,String latitude,String longitude, String picA,String picB,String authAddress ){
        return new UpAliInfo(authid,"smart","","","",latitude,longitude,picA,picB,"",authAddress,"");
    }

    /**
     * Video step with coordinates, video and address; the head, ID-card and picA/picB fields are
     * all "".
     */
    public static UpAliInfo upVideo(String authid,String latitude,String longitude, String video,String authAddress ){
        return new UpAliInfo(authid,"video","","","",latitude,longitude,"","",video,authAddress,"");

    }

    public String getAuthAddress() {
        return TextUtils.isEmpty(authAddress)?"":authAddress;
    }

    public String getAuthid() {
        return TextUtils.isEmpty(authid)?"":authid;
    }

    public String getCallBackType() {
        return TextUtils.isEmpty(callBackType)?"":callBackType;
    }

    public String getCheckHead() {
        return TextUtils.isEmpty(checkHead)?"":checkHead;
    }

    public String getHeadPic() {
        return TextUtils.isEmpty(headPic)?"":headPic;
    }

    public String getIdcardPic() {
        return TextUtils.isEmpty(idcardPic)?"":idcardPic;
    }

    public String getIsCheck() {
        return TextUtils.isEmpty(isCheck)?"":isCheck;
    }

    public String getLatitude() {
        return TextUtils.isEmpty(latitude)?"":latitude;
    }

    public String getLongitude() {
        return TextUtils.isEmpty(longitude)?"":longitude;
    }

    public String getPicA() {
        return TextUtils.isEmpty(picA)?"":picA;
    }

    public String getPicB() {
        return TextUtils.isEmpty(picB)?"":picB;
    }

    public String getVideo() {
        return TextUtils.isEmpty(video)?"":video;
    }

    public void setAuthAddress(String authAddress) {
        this.authAddress = authAddress;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public void setCallBackType(String callBackType) {
        this.callBackType = callBackType;
    }

    public void setCheckHead(String checkHead) {
        this.checkHead = checkHead;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIdcardPic(String idcardPic) {
        this.idcardPic = idcardPic;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPicA(String picA) {
        this.picA = picA;
    }

    public void setPicB(String picB) {
        this.picB = picB;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Unlike the other getters, a null or empty picType maps to "2" rather than "", as after
     * upSmart or upVideo.
     */
    public String getPicType() {
        return TextUtils.isEmpty(picType)?"2":picType;
    }
    /**
     * Does not recompute sign, so a value set here is not part of the signature made at
     * construction.
     */
    public void setPicType(String picType) {
        this.picType = picType;
    }

}
