/*
 * Central table of request codes and endpoint addresses. Each request passes one of the int codes
 * to a callback as its requestCode, and the listener uses it to tell replies apart. Each String
 * constant joins a Config host with a path: main-service paths use COMMONHOST, report-service
 * actions use COMMONHOSTDQBG, and the version check uses the update host. All fields are static
 * final and set once when the class initializes.
 */
package com.solvodor.commonlib.tools.http.url;

public class Urls {

    /**
     * Code 1 matters to StringDialogCallback, which handles weak-password result codes on this
     * request differently from every other request.
     */
    public final static int REQUESTCODE_LOGIN = 1;
    public final static int REQUESTCODE_AUTHOBJLIST = 2;
    public final static int REQUESTCODE_AUTHINFO = 3;
    public final static int REQUESTCODE_REGMANAGE = 4;
    public final static int REQUESTCODE_REVIEW = 5;

    /**
     * Values are not in declaration order, and 7 to 9 are unused; every code is distinct, so a new
     * code must avoid 1 to 6 and 10 to 44 or listeners will confuse replies.
     */
    public final static int REQUESTCODE_AUDIT = 6;
    public final static int REQUESTCODE_SIGNUSERLIST = 11;
    public final static int REQUESTCODE_RANDOMINFO = 10;
    public final static int REQUESTCODE_SAVESIGNUSERLIST = 12;
    public final static int REQUESTCODE_SAVERANDOMINFO = 13;
    public final static int REQUESTCODE_SAVESIGNUSER = 14;
    public final static int REQUESTCODE_RANDOMLIST = 15;
    public final static int REQUESTCODE_UPHEADPIC = 16;
    public final static int REQUESTCODE_DELSIGNUSERFK = 17;
    public final static int REQUESTCODE_DELMSG = 41;
    public final static int REQUESTCODE_MSG = 40;
    public final static int REQUESTCODE_MARK = 42;
    public final static int REQUESTCODE_SAVEAPPDBLOCATIONINFO = 43;
    public final static int REQUESTCODE_GETDBPROVEURL = 44;


    //appdb 登录 18
    public final static int LOGINDQBG_CODE = 18;
    //user detail 19
    public final static int QUERY_USER_CODE = 19;
    //上传数据 20
    public final static int UP_USER_DATA_CODE = 20;
    //定期列表 21
    public final static int REGULARLIST_CODE = 21;
    //通报反馈公示 22
    public final static int PUBLISHLIST_CODE = 22;
    //通报反馈详情 23
    public final static int PUBLISHDETAIL_CODE = 23;
    //投诉建议列表 24
    public final static int COMPLAINTLIST_CODE = 24;
    //投诉建议详情 25
    public final static int COMPLAINTDETAIL_CODE = 25;
    //投诉回复 26
    public final static int COMPLAINTREPLY_CODE = 26;
    //投诉申请 27
    public final static int COMPLAINTAPPLY_CODE = 27;
    //上传图片 28
    public final static int UPIMAGE_CODE = 28;
    //查询附件列表 29
    public final static int FINDALLPAGE_CODE = 29;
    //查询附件详情 30
    public final static int FINDBYID_CODE = 30;
    //查询行内消息 31
    public final static int FINDMYMESSAGE_CODE = 31;

    //首页统计 32
    public final static int WORKER_HOME_CODE = 32;
    //发送验证码 33
    public final static int SENDSMS_CODE = 33;
    //校验验证码 34
    public final static int CHECKSMSCODE_CODE = 34;
    //获取升级信息 35
    public final static int UPDATE_CODE = 35;

    /**
     * Codes 36 to 39 pair by name with MODELINGAPPROVEINFO, ISMODELINGANDATTEST, CRYPTOGRAPHIC and
     * CHANGEPASS below.
     */
    public final static int MODELINGAPPROVEINFO_CODE = 36;
    public final static int ISMODELINGANDATTEST_CODE = 37;
    public final static int CRYPTOGRAPHIC_CODE = 38;
    public final static int CHANGEPASS_CODE = 39;


    /**
     * The main host is public so callers can build extra paths; the report-service host stays
     * private and is reached only through the constants below.
     */
    public final static String COMMONHOST = Config.COMMONHOST;
    private final static String COMMONHOSTDQBG = Config.COMMONHOSTDQBG;


    public static final String REVIEW              = COMMONHOST + "authers/review";
    /** 登录*/
    public static final String LOGIN                = COMMONHOST + "authers/login";
    /**
     * LOGIN, LOGIN2 and LOGIN3 differ only in their final path segment; the caller decides which
     * one a request uses.
     */
    public static final String LOGIN2                = COMMONHOST + "authers/login2";
    public static final String LOGIN3                = COMMONHOST + "authers/login3";
    /** 修改密码*/
    public static final String CHANGEPASS = COMMONHOST + "authers/updatePasswordByUsername";

    public static final String STSURL = COMMONHOST + "authers/generateSTSToken";
    public static final String SAVEAPPDBLOCATIONINFO = COMMONHOST + "authers/saveAppdbLocationInfo";

    /**
     * 建模审核信息
     */
    public static final String MODELINGAPPROVEINFO = COMMONHOST + "authers/modelingApproveInfo";

    public static final String ISMODELINGANDATTEST = COMMONHOST + "authers/isModelingAndAttest";
    public static final String CRYPTOGRAPHIC = COMMONHOST + "authers/cryptographic";

    public static final String SIGNUSERLIST = COMMONHOST + "appdbRandomInfo/getSignUserList";
    public static final String RANDOMINFO = COMMONHOST + "appdbRandomInfo/queryObjById";
    public static final String REGMANAGE = COMMONHOST + "authers/regList";
    public static final String AUTHOBJLIST1757 = COMMONHOST + "authers/queryPageListByTerms1757";
    public static final String AUTHOBJLIST = COMMONHOST + "authers/queryPageListByTerms";
    public static final String AUTHINFO = COMMONHOST + "authers/queryObjById";


    public static final String AUDIT = COMMONHOST +"authers/audit";

    public static final String SAVERANDOMINFO = COMMONHOST +"appdbRandomInfo/saveRandomInfo";
    public static final String SAVESIGNUSER = COMMONHOST +"appdbRandomInfo/saveSignUser";
    public static final String SAVESIGNUSERLIST = COMMONHOST +"appdbRandomInfo/saveSignInfo";

    public static final String RANDOMLIST = COMMONHOST +"appdbRandomInfo/downData";

    /**
     * Resolves to the same address as SAVERANDOMINFO; only the request code sent with it differs.
     */
    public static final String UPHEADPIC = COMMONHOST +"appdbRandomInfo/saveRandomInfo";

    public static final String DELSIGNUSERFK = COMMONHOST +"appdbRandomInfo/delSignUserFk";

    public final static String RANDOMLOGIN = COMMONHOST +"authers/appdbAccount/workerLogin";

    public static final String DELMSG = COMMONHOST + "authersPush/delByPersonId";
    public static final String MSG = COMMONHOST + "authersPush/queryListByMesRecipient";
    public static final String MARK = COMMONHOST + "authersPush/readByPersonId";
    //登录
    public static final String LOGINDQBG            = COMMONHOSTDQBG + "regularReport.do?action=login";
    //人员详情查询
    public static final String QUERY_USER            = COMMONHOSTDQBG + "regularReport.do?action=detail";
    //人员上传
    public static final String UP_USER_DATA            = COMMONHOSTDQBG + "regularReport.do?action=up";

    /**
     * appdb
     * */
    public static final String REGULARLIST                = COMMONHOSTDQBG + "socialAssistanceAction.do?action=regularList";
    /**
     * Report-service addresses already carry a query string with an action parameter, so any
     * further parameter must be joined with an ampersand, not a question mark.
     */
    public static final String PUBLISHLIST                = COMMONHOSTDQBG + "socialAssistanceAction.do?action=getDBPublicList";
    public static final String PUBLISHDETAIL                = COMMONHOSTDQBG + "socialAssistanceAction.do?action=getDBPublic";
    public static final String COMPLAINTLIST                = COMMONHOSTDQBG + "socialAssistanceAction.do?action=complaintList";
    public static final String COMPLAINTDETAIL                = COMMONHOSTDQBG + "socialAssistanceAction.do?action=selectComplaintSuggestion";
    public static final String COMPLAINTREPLY                = COMMONHOSTDQBG + "socialAssistanceAction.do?action=reply";
    public static final String COMPLAINTAPPLY                = COMMONHOSTDQBG + "socialAssistanceAction.do?action=apply";

    public static final String UPIMAGE                = COMMONHOSTDQBG + "paperLessApplication.do?action=upAd";

    public static final String FINDALLPAGE                = COMMONHOSTDQBG + "attachmentManageAction.do?action=findAllPage";
    public static final String FINDBYID                = COMMONHOSTDQBG + "attachmentManageAction.do?action=findById";
    public static final String FINDMYMESSAGE                = COMMONHOSTDQBG + "myMsgAction.do?action=findMyMessage";

    public static final String GETDBPROVEURL                = COMMONHOSTDQBG + "regularReport.do?action=getDbProveUrl";



    /**
     * Built from Config's update host directly, since this class has no alias for that host; pairs
     * by name with UPDATE_CODE 35.
     */
    public static final String UPDATE = Config.COMMONHOSTUPDATE + "downloadApk/appVersion/getAppVersion";

    public static final String UPAUTHINFOALI           = COMMONHOST + "authers/aliCallBackServer";
    public static final String WORKERHOME           = COMMONHOST + "authers/index/indexStatistics";
    /**
     * The two SMS endpoints pair by name with SENDSMS_CODE 33 and CHECKSMSCODE_CODE 34.
     */
    public static final String SENDSMS           = COMMONHOST + "zq/sendSms";
    public static final String CHECKSMSCODE           = COMMONHOST + "zq/checkSmsCode";
}
