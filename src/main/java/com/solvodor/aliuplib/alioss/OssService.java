/*
 * Wraps one OSS client and bucket name and uploads local files to it asynchronously, reporting
 * through AliOssFileProgressListener. asyncPutImage checks the object key and local file, then
 * builds a CRC64-checked put request with an optional server callback and a progress hook. It
 * reports state 3 with the callback reply on success or 4 with the exception text on failure,
 * while bad input reports 99 at once without contacting OSS. The list methods chain asyncPutImage
 * calls: each next file starts inside the previous file's success report, so uploads run strictly
 * in order and stop at the first failure.
 */
package com.solvodor.aliuplib.alioss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明:阿里oss存储服务类
 **/
public class OssService {
    /**
     * Bucket that every PutObjectRequest targets; setBucketName changes it for requests built
     * afterwards.
     */
    private String mBucket;
    /**
     * Replaceable through initOss; asyncPutImage uses whichever client is set at the moment it is
     * called.
     */
    public OSS mOss;

    public OssService(OSS ossClient, String mBucket) {
        this.mOss = ossClient;
        this.mBucket = mBucket;
    }


    /**
     * 异步文件上传
     */
    public void asyncPutImage(String remotepath, String filepath, final String callBackurl, final String calljson, boolean isCall,
                              final AliOssFileProgressListener listener) {
        // Captured before validation, so the success log reports the time from call to completion,
        // in seconds.
        final long upload_start = System.currentTimeMillis();
        OSSLog.logDebug("upload start");
        final String objectKey = remotepath;
        // An empty key is refused with state 99 before any request is built; a null remotepath
        // throws NullPointerException here instead.
        if (objectKey.equals("")) {
            listener.setProgressState(99, "ObjectNull");
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }
        File file = new File(filepath);
        // Checked locally, so a missing file reports 99 synchronously on the caller's thread
        // rather than failing inside the SDK.
        if (!file.exists()) {
            listener.setProgressState(99, "File not exists!");
            Log.w("AsyncPutImage", "FileNotExist");
            return;
        }
        OSSLog.logDebug("create PutObjectRequest ");
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(mBucket, objectKey, filepath);
        // 可以设置CRC进行传输数据的完整性验证
        put.setCRC64(OSSRequest.CRC64Config.YES);
        // The map is attached only when isCall is true; callbackBody is sent as given, so calljson
        // must already be the JSON the callback server expects.
        if (isCall) {
            // 上传完成后由OSS以JSON回调服务器
            Map<String, String> callbackParam = new HashMap<String, String>() {
                {
                    this.put("callbackUrl", callBackurl);
                    this.put("callbackBodyType", "application/json");
                    this.put("callbackBody", calljson);
                }
            };
            put.setCallbackParam(callbackParam);
        }
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Multiplies in long before dividing so partial progress is not truncated: 512 of
                // 2048 bytes gives 100*512/2048 = 25, whereas dividing 512/2048 first would give
                // 0.
                int progress = (int) (100 * currentSize / totalSize);
                listener.setProgressListener(progress);
            }
        });
        OSSLog.logDebug(" asyncPutObject ");
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                OSSLog.logDebug("upload cost: " + (System.currentTimeMillis() - upload_start) / (float) 1000);
                // On success the info is the callback server's reply body, which AliOssUtils
                // parses as JSON when a callback was requested.
                listener.setProgressState(3, result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String alierror = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    alierror = clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    // When both exceptions are present, the service exception's text overwrites
                    // the client one.
                    alierror = serviceException.toString();
                }
                // Every failure reports state 4, with an empty string if neither exception was
                // given.
                listener.setProgressState(4, alierror);
            }
        });
    }


    /**
     * 异步多文件上传，这里的objects一定要和files一一对应，意思就是第几个files对应第几个objects名
     */
    public void asyncPutImageList(final List<String> objects, final List<String> filepaths, final AliOssFileProgressListener listener) {
        // Lists are paired by index and the tails are passed on as subList views; an empty list
        // makes get(0) throw before anything is uploaded.
        asyncPutImage(objects.get(0), filepaths.get(0), "", "", false, new AliOssFileProgressListener() {
            @Override
            public void setProgressListener(int progress) {

            }

            @Override
            public void setProgressState(int state, String info) {
                // The rest of the files go up the same way, one after another.
                if (state == 3 && objects.size() > 1) {
                    asyncPutImageList(objects.subList(1, objects.size()), filepaths.subList(1, filepaths.size()), listener);
                } else {
                    // Reached after the last success or the first failure; 99 from bad input is
                    // folded into 4, so the caller sees only 3 or 4. With three files, success on
                    // all reports 3 with the third file's info, and a failure on the second
                    // reports 4 without starting the third.
                    listener.setProgressState(state == 3 ? 3 : 4, info);
                }
            }
        });

    }

    /**
     * 异步多文件上传，这里的objects一定要和files一一对应，意思就是第几个files对应第几个objects名
     */
    public void asyncPutImageList(final List<String> objects, final List<String> filepaths, final String callBackurl, final String calljson, final AliOssFileProgressListener listener) {
        // Recursion stops at a single remaining file, uploaded with isCall true; the size of
        // filepaths drives this, and objects is sliced in step with it.
        if (filepaths.size() == 1) {
            asyncPutImage(objects.get(0), filepaths.get(0), callBackurl, calljson, true, new AliOssFileProgressListener() {
                @Override
                public void setProgressListener(int progress) {

                }

                @Override
                public void setProgressState(int state, String info) {
                    // Maps 99 to 4 so the final report is always 3 or 4.
                    listener.setProgressState(state == 3 ? 3 : 4, info);
                }
            });

        } else {
            asyncPutImage(objects.get(0), filepaths.get(0), callBackurl, calljson, false, new AliOssFileProgressListener() {
                @Override
                public void setProgressListener(int progress) {

                }

                @Override
                public void setProgressState(int state, String info) {
                    // The rest go up the same way; the last one carries the callback.
                    if (state == 3) {
                        asyncPutImageList(objects.subList(1, objects.size()), filepaths.subList(1, filepaths.size()), callBackurl, calljson, listener);
                    } else {
                        // An intermediate failure, including 99, ends the chain with state 4, so
                        // the callback is never sent.
                        listener.setProgressState(4, info);
                    }
                }
            });

        }

    }


    /**
     * 初始化OSS
     */
    public void initOss(OSS oss) {
        // Later uploads use this client; uploads already started keep the client they were given.
        this.mOss = oss;
    }

    /**
     * 设置bucket名
     */
    public void setBucketName(String bucket) {
        // Takes effect from the next request built; requests already submitted keep their bucket.
        this.mBucket = bucket;
    }

}
