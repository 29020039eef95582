/*
 * Holds the random id, head picture and identity photo for a random-check head upload, with
 * getters that turn null or empty into "". The constructor overwrites the "" field defaults with
 * whatever is passed, including null. No sign value is assigned, and toString is not overridden in
 * this class.
 */
package com.almera.tools.http.requestbean;

import android.text.TextUtils;

public class UploadRandomHeadBean extends CommonPramBean {
    /**
     * randomId : 125
     * headPic : t56
     * idendityPhoto : utr
     */

    String randomId;
    String headPic="";
    String idendityPhoto="";

    public UploadRandomHeadBean(String randomId, String headPic, String idendityPhoto) {
        this.randomId = randomId;
        this.headPic = headPic;
        this.idendityPhoto = idendityPhoto;
    }

    public String getHeadPic() {
        return TextUtils.isEmpty(headPic)?"":headPic;
    }

    public String getIdendityPhoto() {
        return TextUtils.isEmpty(idendityPhoto)?"":idendityPhoto;
    }

    public String getRandomId() {
        return TextUtils.isEmpty(randomId)?"":randomId;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIdendityPhoto(String idendityPhoto) {
        this.idendityPhoto = idendityPhoto;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }
}
