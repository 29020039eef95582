/*
 * Pairs each server action with an int request code and a full URL built by appending a path to
 * COMMONHOST. Codes 1 to 17 run without gaps, and the three upload-callback URLs at the end have
 * no code. Every URL is a compile-time concatenation, so changing COMMONHOST here changes all of
 * them together.
 */
package com.almera.tools.http.url;

public class Urls {

    /**
     * This is a separate constant from Config.COMMONHOST, so editing one does not change the
     * other.
     */
    public static final String COMMONHOST= "https://203.0.113.10:8089/liveAuth/";
    public static final int REQUESTCODE_LOGIN = 1;//登录
    /**
     * LOGIN resolves to COMMONHOST followed by "appdbNewAuthV3.do?action=login". URLs that share a
     * servlet path differ only in the value of the action parameter.
     */
    public static final String LOGIN=COMMONHOST+"appdbNewAuthV3.do?action=login";
    public static final int REQUESTCODE_AUTHOBJLIST = 2;//服务对象
    public static final String AUTHOBJLIST=COMMONHOST+"appdbNewAuthV3.do?action=authObjListNet";
    public static final int REQUESTCODE_HEAD = 3;//头形
    public static final String HEAD=COMMONHOST+"appdbNewAuthV3.do?action=head";
    public static final int REQUESTCODE_AUTHINFO = 4;//认证头形
    public static final String AUTHINFO=COMMONHOST+"appdbNewAuthV3.do?action=authInfoNet";
    public static final int REQUESTCODE_UPAUTHINFO = 5;//更新认证头形
    public static final String UPAUTHINFO=COMMONHOST+"appdbNewAuthV3.do?action=upAuth";
    public static final int REQUESTCODE_UPLOADVIDEO = 6;//上传视频
    public static final String UPLOADVIDEO=COMMONHOST+"appdbNewAuthV3.do?action=video";

    public static final int REQUESTCODE_REGMANAGE = 7;//委托人注册管理
    public static final String REGMANAGE=COMMONHOST+"appdbNewAuthV3.do?action=reg";
    public static final int REQUESTCODE_REVIEW = 8;//委托人注册审核管理
    public static final String REVIEW=COMMONHOST+"appdbNewAuthV3.do?action=review";
    public static final int REQUESTCODE_AUDIT = 9;//委托人注册驳回审核
    public static final String AUDIT=COMMONHOST+"appdbNewAuthV3.do?action=audit";

    /**
     * From here the URLs switch to the appdbRandomInfo.do path but keep the same action-parameter
     * form.
     */
    public static final int REQUESTCODE_RANDOMINFO = 10;//向对象发送指令
    public static final String RANDOMINFO=COMMONHOST+"appdbRandomInfo.do?action=randomInfo";
    public static final int REQUESTCODE_SIGNUSERLIST = 11;//获取签到对象列表
    public static final String SIGNUSERLIST=COMMONHOST+"appdbRandomInfo.do?action=getSignUserList";
    public static final int REQUESTCODE_SAVESIGNUSERLIST = 12;//保存签到对象列表
    public static final String SAVESIGNUSERLIST=COMMONHOST+"appdbRandomInfo.do?action=saveSignInfoList";
    public static final int REQUESTCODE_SAVERANDOMINFO = 13;//保存随机指令
    public static final String SAVERANDOMINFO=COMMONHOST+"appdbRandomInfo.do?action=saveRandomInfo";
    public static final int REQUESTCODE_SAVESIGNUSER = 14;//保存签到对象
    public static final String SAVESIGNUSER=COMMONHOST+"appdbRandomInfo.do?action=saveSignUser";

    /**
     * Each code is distinct from the others, which keeps them usable as switch labels.
     */
    public static final int REQUESTCODE_RANDOMLIST = 15;//随机指令
    public static final String RANDOMLIST=COMMONHOST+"appdbRandomInfo.do?action=randomList";
    public static final int REQUESTCODE_UPHEADPIC = 16;//保存签到
    public static final String UPHEADPIC=COMMONHOST+"appdbRandomInfo.do?action=upHeadPic";
    public static final int REQUESTCODE_DELSIGNUSERFK = 17;//删除已分配到的对象
    /**
     * This is the last query-form URL; the callback URLs after it are bare servlet paths with no
     * action parameter.
     */
    public static final String DELSIGNUSERFK=COMMONHOST+"appdbRandomInfo.do?action=delSignUserFk";
    //办事人头像阿里上传回调
    public static final String HEADALI=COMMONHOST+"uploadFileHeadAliInfoCallbackServlet";
    //认证人头像阿里上传回调
    public static final String UPAUTHINFOALI=COMMONHOST+"uploadFileAuthAliInfoCallbackServlet";
    //认证视频阿里上传回调
    public static final String UPLOADVIDEOALI=COMMONHOST+"uploadFileVideoAliInfoCallbackServlet";



}
