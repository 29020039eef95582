/*
 * Selects one app variant through the constant APPTYPE and derives the app ID, name and logo
 * values from it. Every getter indexes or switches on that same constant, so changing APPTYPE
 * alone moves all of them together.
 */
package com.almera.tools.http.url;

public class Config {
    /**
     * Valid values are 1 through 7, matching both the APPIDS positions and the switch cases.
     */
    public static final int APPTYPE = 1;
    public static final boolean ISDEBUG=false;//完整上线版本
    /**
     * Slot 0 is left empty so that APPTYPE values 1 to 7 line up directly with array positions.
     */
    public static final String[] APPIDS = {
            "",
            "APP_ID_1",//定期报告系统
            "APP_ID_2",//知识产权
            "APP_ID_3",//招标计划
            "APP_ID_4",//个人选房
            "APP_ID_5",//象州安居
            "APP_ID_6",//征地安置
            "APP_ID_7",//农房报告
    };
    public static String getAliFile(){
        return "auths";
    }
    public static final String COMMONHOST = "https://203.0.113.10:8089/liveAuth/";
    /**
     * With APPTYPE 1 this returns APPIDS[1], "APP_ID_1". A value of 8 or more would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String getAPPID() {
        return APPIDS[APPTYPE];
    }
    /**
     * Each case sets ret to 0 and an unmatched APPTYPE keeps the initial 0, so the result is 0 for
     * every value.
     */
    public static int getStarLogo() {
        int ret = 0;
        switch (APPTYPE) {
            case 1:
                ret = 0;
                break;
            case 2:
                ret = 0;
                break;
            case 3:
                ret = 0;
                break;
            case 4:
                ret = 0;
                break;
            case 5:
                ret = 0;
                break;
            case 6:
                ret = 0;
                break;
            case 7:
                ret = 0;
                break;
        }
        return ret;
    }

    public static int getLoginLogo() {
        int ret = 0;
        switch (APPTYPE) {
            case 1:
                ret = 0;
                break;
            case 2:
                ret = 0;
                break;
            case 3:
                ret = 0;
                break;
            case 4:
                ret = 0;
                break;
            case 5:
                ret = 0;
                break;
            case 6:
                ret = 0;
                break;
            case 7:
                ret = 0;
                break;
        }
        return ret;
    }


    /**
     * An APPTYPE outside 1 to 7 matches no case and returns the empty string.
     */
    public static String getAPPName() {
        String ret = "";
        switch (APPTYPE) {
            case 1:
                ret = "定期报告系统";
                break;
            case 2:
                ret = "知识产权";
                break;
            case 3:
                ret = "招标计划";
                break;
            case 4:
                ret = "个人选房";
                break;
            case 5:
                ret = "象州安居";
                break;
            case 6:
                ret = "征地安置";
                break;
            case 7:
                ret = "农房报告";
                break;
        }
        return ret;
    }
}
