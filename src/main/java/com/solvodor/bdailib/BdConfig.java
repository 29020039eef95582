/*
 * Shared constants for the face helpers: the pass threshold, one credential triple, and the string
 * values accepted for the face and image type parameters.
 */
package com.solvodor.bdailib;

public class BdConfig {
    /**
     * Inclusive threshold, compared with >=, so a match score of exactly 80.0 counts as the same
     * person.
     */
    public static final double SUCCESS_SCORE=80.0;


    public static final String APP_ID_DTYY="YOUR_APP_ID";
    public static final String API_KEY_DTYY="YOUR_API_KEY";
    public static final String SECRET_KEY_DTYY="YOUR_SECRET_KEY";

    /**
     * FACE_TYPE_WATERMARK 水印场景下的人脸类型
     * FACE_TYPE_CERT 证件照场景下的人脸类型
     * FACE_TYPE_IDCARD 身份证
     * FACE_TYPE_LIVE 生活照
     */
    public static final String FACE_TYPE_WATERMARK="WATERMARK";
    public static final String FACE_TYPE_CERT="CERT";
    public static final String FACE_TYPE_IDCARD="IDCARD";
    public static final String FACE_TYPE_LIVE="LIVE";
    /**
     * IMAGE_TYPE_BASE64 图片的base64值，base64编码后的图片数据
     * IMAGE_TYPE_URL 图片的 URL地址( 可能由于网络等原因导致下载图片时间过长)
     */
    public static final String IMAGE_TYPE_BASE64="BASE64";
    public static final String IMAGE_TYPE_URL="URL";
    /**
     * Passed as an image_type, detect and match forward it unchanged; they replace only an empty
     * type with BASE64.
     */
    public static final String IMAGE_TYPE_FACE_TOKEN="FACE_TOKEN";


}
