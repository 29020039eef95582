/*
 * Runs Aliyun OSS uploads for a screen. Each upload method shows a modal wait dialog and wraps an
 * OssService call in an RxJava Observable subscribed on the io scheduler. The service's state code
 * and text then become one final listener call on the main thread. The OssService sits in a static
 * field: initOSS builds it on the first upload and later uploads reuse it, and initOSS reads the
 * static context, so getInstance must run before the first upload. progressDialog, disposable and
 * progressStateInfo hold only the latest call's objects, so a new call replaces those of one still
 * running.
 */
package com.solvodor.aliuplib.alioss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.almera.tools.http.ServerOverride;
import com.solvodor.commonlib.tools.http.result.ResponseResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 说明:阿里oss存储上传工具类
 **/
public class AliOssUtils {

    /**
     * Single instance handed out by getInstance; it is created on the first call and not replaced
     * afterwards.
     */
    private static AliOssUtils mInstance;
    /**
     * Static, so every upload shares one OssService whose endpoint and bucket are fixed when it is
     * first created.
     */
    private static OssService mService;

    /**
     * Holds the latest call's dialog; the consumers dismiss whatever dialog is stored here when
     * their result arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Overwritten on every getInstance call; initOSS hands this value, not the Activity given to
     * the upload methods, to OSSClient.
     */
    private static Context context;
    /**
     * Subscription of the latest upload; the result consumers dispose it after delivering their
     * single result.
     */
    private static Disposable disposable;

    /**
     * Written by the OSS callback for each state report and then emitted as the item; the
     * consumers read their accept parameter, not this field.
     */
    private ProgressStateInfo progressStateInfo;

    /**
     * Stores the given context even when the instance already exists, so initOSS uses the context
     * stored at the time of the first upload.
     */
    public static AliOssUtils getInstance(Context contexts) {
        context = contexts;
        if (mInstance == null) {
            mInstance = new AliOssUtils();
        }
        return mInstance;
    }


    /**
     * 创建OSS服务
     */
    private static OssService initOSS(String endPoint, String bucketName) {
        //使用安全模式 STS 的方式来访问
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(ServerOverride.rewrite("https://auth-server.example:9182/liveauth_nm_v3/liveAuth/authers/generateSTSToken"));
        /**
         * 设置网络参数
         */
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60 * 1000); // 连接超时
        conf.setSocketTimeout(60 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // Both the STS token URL and the endpoint pass through ServerOverride.rewrite first; the
        // credential provider fetches temporary credentials from that URL rather than holding a
        // fixed key.
        OSS oss = new OSSClient(context, ServerOverride.rewrite(endPoint), credentialProvider, conf);
        //开启OSS日志
        OSSLog.enableLog();
        // Binds the client to one bucket, which OssService uses for every request it builds.
        OssService ossService = new OssService(oss, bucketName);
        return ossService;
    }


    //上传到阿里云存储文件
    public void upFile(Activity context, final String remotepath, final String filepath,

                       AliOssFileProgressListener listener) {
        // An outside touch does not close the dialog; the consumers below dismiss it when the
        // upload ends.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();

        // Runs on an io thread because of subscribeOn below; it only starts the upload and
        // returns, and the item arrives later from the OSS callback.
        final ObservableOnSubscribe<ProgressStateInfo> wallpaperData = new ObservableOnSubscribe<ProgressStateInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ProgressStateInfo> emitter) {
                String endpoint = "https://oss-cn-beijing.aliyuncs.com";
                // initOSS runs only while mService is null and mService is never reset, so the
                // client setup and OSSLog.enableLog happen once per process.
                if (mService == null) {
                    mService = initOSS(endpoint, "householdfile");
                }
                // isCall false attaches no OSS callback, so the empty callback URL and body are
                // never sent.
                mService.asyncPutImage(remotepath, filepath, "", "", false,
                        new AliOssFileProgressListener() {
                            @Override
                            public void setProgressListener(int progress) {

                            }

                            @Override
                            public void setProgressState(int state, String info) {
                                // Each state report from OssService (3 success, 4 OSS failure, 99
                                // bad key or missing file) becomes one item; onComplete is never
                                // called, so the stream ends only when the consumer disposes it.
                                progressStateInfo = new ProgressStateInfo(state, info);
                                emitter.onNext(progressStateInfo);
                            }
                        });
            }
        };

        Observable<ProgressStateInfo> mOnDestroyObservable = Observable.create(wallpaperData);
        // observeOn moves both consumers to the main thread, where the dialog is dismissed and the
        // listener is called.
        disposable = mOnDestroyObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgressStateInfo>() {
                    @Override
                    public void accept(ProgressStateInfo progressStateInfo) {
                        progressDialog.dismiss();
                        // Only state 3 counts as success; 4 and 99 both become state 0, and the
                        // info text is dropped in either case.
                        if (progressStateInfo.state == 3) {
                            listener.setProgressState(3, "上传成功");
                        } else {
                            listener.setProgressState(0, "上传失败");
                        }
                        // The null check covers a result that arrives before subscribe has
                        // returned and assigned disposable.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Reached when subscribe throws, for example a NullPointerException from
                        // asyncPutImage when remotepath is null; RxJava routes that exception
                        // here.
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                        listener.setProgressState(0, "上传异常，请重试");
                    }
                });
    }

    //上传到阿里云存储文件
    public void upFile(Activity context, final String remotepath, final String filepath,
                       final String callBackurl, final String calljson,
                       AliOssFileProgressListener listener) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();

        final ObservableOnSubscribe<ProgressStateInfo> wallpaperData = new ObservableOnSubscribe<ProgressStateInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ProgressStateInfo> emitter) {
                String endpoint = "https://oss-cn-beijing.aliyuncs.com";
                if (mService == null) {
                    mService = initOSS(endpoint, "householdfile");
                }
                // isCall true attaches the callback: after storing the file, OSS posts calljson to
                // callBackurl, and the reply body comes back as the state-3 info.
                mService.asyncPutImage(remotepath, filepath, callBackurl, calljson, true,
                        new AliOssFileProgressListener() {
                            @Override
                            public void setProgressListener(int progress) {

                            }

                            @Override
                            public void setProgressState(int state, String info) {
                                progressStateInfo = new ProgressStateInfo(state, info);
                                emitter.onNext(progressStateInfo);
                            }
                        });
            }
        };

        Observable<ProgressStateInfo> mOnDestroyObservable = Observable.create(wallpaperData);
        disposable = mOnDestroyObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgressStateInfo>() {
                    @Override
                    public void accept(ProgressStateInfo progressStateInfo) {
                        progressDialog.dismiss();
                        // The callback server's reply is parsed as a ResponseResult; for example
                        // {"success":"true","msg":"ok"} gives state 3 with "ok", while a success
                        // of "false" gives state 0 with that msg.
                        if (progressStateInfo.state == 3) {
                            try {
                                ResponseResult resultEntitys = JSON.parseObject(progressStateInfo.info, ResponseResult.class);
                                // Compared with the string "true", so any other value, including a
                                // missing one, counts as failure.
                                if ("true".equals(resultEntitys.success)) {
                                    listener.setProgressState(3, resultEntitys.msg);
                                } else {
                                    listener.setProgressState(0, resultEntitys.msg);
                                }
                            } catch (Exception e) {
                                listener.setProgressState(0, "上传失败");
                                e.printStackTrace();
                            }
                        } else {
                            // Non-success states pass OssService's text through, for example "File
                            // not exists!" for a missing local file.
                            listener.setProgressState(0, progressStateInfo.info);
                        }
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                        listener.setProgressState(0, "上传异常，请重试");
                    }
                });
    }

    //多文件上传
    public void upFiles(Activity context, final List<String> remotepaths, final List<String> filepaths,
                        AliOssFileProgressListener listener) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();

        final ObservableOnSubscribe<ProgressStateInfo> wallpaperData = new ObservableOnSubscribe<ProgressStateInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ProgressStateInfo> emitter) {
                String endpoint = "https://oss-cn-beijing.aliyuncs.com";
                if (mService == null) {
                    mService = initOSS(endpoint, "householdfile");
                }
                // Uploads the files one after another in list order; OssService reports once,
                // after the last file or the first failure, so a single item arrives.
                mService.asyncPutImageList(remotepaths, filepaths,
                        new AliOssFileProgressListener() {
                            @Override
                            public void setProgressListener(int progress) {

                            }

                            @Override
                            public void setProgressState(int state, String info) {
                                progressStateInfo = new ProgressStateInfo(state, info);
                                emitter.onNext(progressStateInfo);
                            }
                        });
            }
        };

        Observable<ProgressStateInfo> mOnDestroyObservable = Observable.create(wallpaperData);
        disposable = mOnDestroyObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgressStateInfo>() {
                    @Override
                    public void accept(ProgressStateInfo progressStateInfo) {
                        progressDialog.dismiss();

                        // State 3 means every file went up; otherwise info is the error text of
                        // the file that failed, and the files after it were never attempted.
                        if (progressStateInfo.state == 3) {
                            listener.setProgressState(3, "上传成功");

                        } else {
                            listener.setProgressState(0, progressStateInfo.info);
                        }
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An empty remotepaths list makes OssService call get(0) on it, and the
                        // resulting IndexOutOfBoundsException lands here.
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                        listener.setProgressState(0, "上传异常，请重试");
                    }
                });
    }

    //多文件上传
    public void upFiles(Activity context, final List<String> remotepaths, final List<String> filepaths,
                        final String callBackurl, final String calljson,
                        AliOssFileProgressListener listener) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();

        final ObservableOnSubscribe<ProgressStateInfo> wallpaperData = new ObservableOnSubscribe<ProgressStateInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ProgressStateInfo> emitter) {
                String endpoint = "https://oss-cn-beijing.aliyuncs.com";
                if (mService == null) {
                    mService = initOSS(endpoint, "householdfile");
                }
                // Only the last file is uploaded with the callback, so the state-3 info is the
                // callback server's reply to calljson, sent after the final file.
                mService.asyncPutImageList(remotepaths, filepaths, callBackurl, calljson,
                        new AliOssFileProgressListener() {
                            @Override
                            public void setProgressListener(int progress) {

                            }

                            @Override
                            public void setProgressState(int state, String info) {
                                progressStateInfo = new ProgressStateInfo(state, info);
                                emitter.onNext(progressStateInfo);
                            }
                        });
            }
        };

        Observable<ProgressStateInfo> mOnDestroyObservable = Observable.create(wallpaperData);
        disposable = mOnDestroyObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgressStateInfo>() {
                    @Override
                    public void accept(ProgressStateInfo progressStateInfo) {
                        // Logs the raw callback reply or error text before it is mapped to the
                        // fixed messages below.
                        Log.e("AliOssUtilsupFiles170行",progressStateInfo.info+"");
                        progressDialog.dismiss();
                        if (progressStateInfo.state == 3) {
                            try {
                                ResponseResult resultEntitys = JSON.parseObject(progressStateInfo.info, ResponseResult.class);
                                if ("true".equals(resultEntitys.success)) {
                                    // A successful reply with an empty or null msg still reports
                                    // readable text; for example {"success":"true"} yields state 3
                                    // with "上传成功".
                                    if (TextUtils.isEmpty(resultEntitys.msg))
                                        resultEntitys.msg = "上传成功";
                                    listener.setProgressState(3, resultEntitys.msg);
                                } else {
                                    // Unlike the single-file callback variant, the server's msg is
                                    // dropped when success is not "true", and a fixed text is
                                    // shown instead.
                                    listener.setProgressState(0, "上传失败");
                                }

                            } catch (Exception e) {
                                // Parse errors are reported as a failure to reach the server, kept
                                // separate from the file-upload failure below.
                                listener.setProgressState(0, "上报服务器失败，请重试");
                                e.printStackTrace();
                            }
                        } else {
                            // Any failing file, including a missing local one, ends here with a
                            // fixed text; OssService's error text appears only in the log above.
                            listener.setProgressState(0, "附件上传失败，请重试");

                        }
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                        listener.setProgressState(0, "上传异常，请重试");
                    }
                });
    }


}
