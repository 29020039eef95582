/*
 * Holds build-wide settings: the debug switch, the app identifier, the service hosts that Urls
 * builds on, and fixed display labels. getAPPID indexes APPIDS with APPTYPE, so APPTYPE 1 selects
 * the second entry; APPTYPE must stay between 0 and 14 for the array's 15 entries.
 */
package com.solvodor.commonlib.tools.http.url;

public class Config {
    public static final boolean ISDEBUG = true;

    public static String getHeadName(){
        return "头像";
    }

    public static String getUpHead(){
        return "上传头像";
    }

    public static String getHeadDfs(){
        return "资料";
    }
    public static String getCheckHead(){
        return "请静待审核头像";
    }
    public static String getQHead(){
        return "确定要修改头像么";
    }
    public static String getReHead() { return "重传头像"; }

    public static String getSignManager(){
        return "登记";
    }

    public static final int APPTYPE = 1;
    public static final String[] APPIDS = {"", "nmdqbg","2","3","4","wlcbdqbg","gxssj","btdqbg","xamdqbg", "gxscrzx", "zqzhgl", "tzzhgl", "12" ,"hlhzhjz" ,"scrznew"};

    /**
     * These hosts are compile-time constant strings, so classes such as Urls inline them and must
     * be recompiled after a change.
     */
    public static final String COMMONHOST = "https://api.service.example:9182/liveauth_nm_v3/liveAuth/";
    public static final String COMMONHOSTDQBG = "https://api.service.example:9180/appdb/";
    public static final String COMMONHOSTUPDATE = "https://update.service.example:8080/";

    public static String getAPPID() {
        return APPIDS[APPTYPE];
    }

    public static String getAPPName(){
        return "定期报告系统";
    }

    public static String getAliFile(){
        return "authsdebug";
    }

    public static int getLoginLogo(){
        return 0;
    }

    public static int getStarLogo(){
        return 0;
    }
}
