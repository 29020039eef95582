/*
 * Holds version and download information together with a list of AccountBean entries, and can
 * render itself as JSON through fastjson. Null strings are replaced by "" twice: once when a
 * setter stores a value and again when a getter reads the field. versionNum is a primitive int and
 * reads as 0 when never set. The account list has no such guard and may be null.
 */
package com.almera.tools.http.resultbean;

import com.alibaba.fastjson.JSON;
import com.solvodor.bdailib.AccountBean;

import java.io.Serializable;
import java.util.List;

/**
 * As a Serializable object, its field values are written by Java serialization. If the list holds
 * AccountBean objects, those objects must be serializable too, or writing throws
 * NotSerializableException.
 */
public class ResponseUpdateResult implements Serializable {
    //版本Id
    String vId;
    //业务Id
    String businessId;
    //业务名称
    String businessNam;
    //版本名
    String versionName;
    //版本号
    int versionNum;
    //下载地址1
    String downloadAddress1;
    //下载地址2
    String downloadAddress2;
    /**
     * This field has no modifier, like the others here, so code in the same package can assign it
     * directly, even to null.
     */
    String businessText;
    //版本描述
    String versionText;
    //强制更新
    String mandatoryUpdate;
    //状态
    String state;
    //创建日期
    String createTime;

    /**
     * Can be null, because neither getFaceAccountList nor setFaceAccountList substitutes an empty
     * list.
     */
    List<AccountBean> faceAccountList;

    public String getBusinessId() {
        return businessId==null?"":businessId;
    }

    public String getBusinessNam() {
        return businessNam==null?"":businessNam;
    }

    public String getBusinessText() {
        return businessText==null?"":businessText;
    }

    public String getCreateTime() {
        return createTime==null?"":createTime;
    }

    public String getDownloadAddress1() {
        return downloadAddress1==null?"":downloadAddress1;
    }

    public String getDownloadAddress2() {
        return downloadAddress2==null?"":downloadAddress2;
    }

    /**
     * Returns the stored list reference, or null if it was never set. Changes made to a returned
     * list change this object.
     */
    public List<AccountBean> getFaceAccountList() {
        return faceAccountList;
    }

    public String getMandatoryUpdate() {
        return mandatoryUpdate==null?"":mandatoryUpdate;
    }

    public String getState() {
        return state==null?"":state;
    }

    public String getVersionName() {
        return versionName==null?"":versionName;
    }

    /**
     * Returns 0 when the value was never set, so 0 cannot be told apart from a missing value.
     */
    public int getVersionNum() {
        return versionNum;
    }

    public String getVersionText() {
        return versionText==null?"":versionText;
    }

    public String getvId() {
        return vId==null?"":vId;
    }

    /**
     * Null becomes "" before it is stored. The getters still check for null because the
     * package-private fields can be set directly without going through a setter.
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId==null?"":businessId;
    }

    public void setBusinessNam(String businessNam) {
        this.businessNam = businessNam==null?"":businessNam;
    }

    public void setBusinessText(String businessText) {
        this.businessText = businessText==null?"":businessText;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime==null?"":createTime;
    }

    public void setDownloadAddress1(String downloadAddress1) {
        this.downloadAddress1 = downloadAddress1==null?"":downloadAddress1;
    }

    public void setDownloadAddress2(String downloadAddress2) {
        this.downloadAddress2 = downloadAddress2==null?"":downloadAddress2;
    }

    public void setFaceAccountList(List<AccountBean> faceAccountList) {
        this.faceAccountList = faceAccountList;
    }

    public void setMandatoryUpdate(String mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate==null?"":mandatoryUpdate;
    }

    public void setState(String state) {
        this.state = state==null?"":state;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName==null?"":versionName;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public void setVersionText(String versionText) {
        this.versionText = versionText==null?"":versionText;
    }

    public void setvId(String vId) {
        this.vId = vId==null?"":vId;
    }


    @Override
    public String toString() {
        // Each call builds a new JSON string of this object with fastjson, so it does more work
        // than a plain field dump and runs again whenever the object is logged or concatenated.
        return JSON.toJSONString(this);
    }
}
