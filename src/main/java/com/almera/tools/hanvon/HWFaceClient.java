/*
 * Holds the result codes, face-position sizes and pose enum shared with the face engine. It starts
 * that engine through FacePoseCoreHelper.HwInitFace and keeps the given context in a static field.
 */
package com.almera.tools.hanvon;

import android.content.Context;

import com.hanvon.faceRec.FacePoseCoreHelper;

public class HWFaceClient {
    public static final int HW_FAIL                   = -1;		// 应用服务函数执行失败时统一返回值
    public static final int HW_OK                     = 0;		// 应用服务函数执行成功时统一返回值

    public static final int HW_FACEPOS_LEN            = (4);  	//人脸位置数据顶点个数：左上角，右上角，右下角，左下角
    /**
     * 28*8 = 224 entries.
     */
    public static final int HW_FACEINFO_LEN			  = (28*8);	//人脸信息偏移数组长度

    private static Context mContext;

    //活体支持的检测姿势
    public enum eRrofileRule{
        Rrofile_Front,      //正脸向前
        Rrofile_Left,       //正脸向右
        Rrofile_Right,      //正脸向左
        Rrofile_Mouth_Open, //张嘴
        Rrofile_Eye_Close,	//闭眼
        Rrofile_UP,         //正脸向上
        Rrofile_DOWN        //正脸向下
    }

    /**
     * Returns the engine's code unchanged; callers compare it with HW_OK.
     */
    public static int InitFaceEngine(Context ctx) {
        mContext = ctx;
        return FacePoseCoreHelper.HwInitFace(null, ctx);
    }

}
