/*
 * Mutable data holder for real-name verification on the event bus: a user id, a video path and two
 * image paths. Each starts as an empty string rather than null.
 */
package com.solvodor.eventbuslib;

//实名认证事件总线的数据bean
public class CertificationEventData {
    //用户id
    String member_id = "";

    //视频文件
    String video_path = "";

    //照片文件
    String image1="";
    String image2="";

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getVideo_path() {
        return video_path;
    }

    /**
     * Setters store the value as given, so passing null replaces the empty-string default with
     * null.
     */
    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }
}
