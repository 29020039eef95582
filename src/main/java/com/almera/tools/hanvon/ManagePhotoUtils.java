/*
 * Checks, off the main thread, whether a bitmap contains a face the native detector accepts. Both
 * public methods run a single-value RxJava Observable on the io scheduler and deliver on the
 * Android main thread. initHWSDK only starts the engine. getFace starts the engine and then passes
 * the bitmap to photoManage, which makes a grayscale copy and runs detection. Every call
 * overwrites the static disposable field, and each subscription disposes itself from its own
 * result handler.
 */
package com.almera.tools.hanvon;

import android.content.Context;
import android.graphics.Bitmap;

import com.hanvon.faceRec.FacePoseCoreHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ManagePhotoUtils {
    private static Disposable disposable;

    /**
     * Callback for getFace, invoked on the main thread; isHas is true only when engine start-up
     * and detection both returned 0.
     */
    public interface onRecieveLister {
        void onRecieve(Boolean isHas);
    }

    public static void initHWSDK(final Context context){
        // Each call disposes only its own subscription, not one a later call started.
        final Disposable[] own = new Disposable[1];
        disposable = own[0] = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                boolean has = false;
                // InitFaceEngine returning 0 counts as success, but the subscriber ignores the
                // emitted value, so this call matters only for its side effect.
                has = HWFaceClient.InitFaceEngine(context) == 0;
                e.onNext(has);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isHas) {
                        // The source emits once and never completes, so disposing here is what
                        // ends the subscription.
                        if(own[0]!=null&&!own[0].isDisposed()){
                            own[0].dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    public static void getFace(final Context context, final Bitmap faceBitmap, final onRecieveLister onRecieve){
        // Each call disposes only its own subscription, not one a later call started.
        final Disposable[] own = new Disposable[1];
        disposable = own[0] = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                boolean has = false;
                // getFace starts the engine itself and does not depend on an earlier initHWSDK
                // call. An exception thrown here goes to the error consumer, so the listener is
                // not called in that case.
                has = HWFaceClient.InitFaceEngine(context) == 0;
                if(!has)
                    e.onNext(false);
                else
                    e.onNext(photoManage(faceBitmap));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isHas) {
                        // A null listener just drops the result.
                        if(onRecieve!=null)
                            onRecieve.onRecieve(isHas);

                        if(own[0]!=null&&!own[0].isDisposed()){
                            own[0].dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if(own[0]!=null&&!own[0].isDisposed()){
                            own[0].dispose();
                        }
                    }
                });
    }

    /**
     * Returns true only when the detector returns 0. Once the try is entered, the finally block
     * recycles oriImg on every path, so the caller's bitmap is unusable after getFace.
     */
    private static boolean photoManage(Bitmap oriImg) {
        if (oriImg == null || oriImg.isRecycled()) {
            return false;
        }

        try {
            int imgWidth = oriImg.getWidth();
            int imgHeight = oriImg.getHeight();
            // One gray byte and one ARGB int per pixel: a 640x480 bitmap needs 307200 of each.
            byte[] grayImg = new byte[imgWidth * imgHeight];
            int[] imgData = new int[imgWidth * imgHeight];
            oriImg.getPixels(imgData, 0, imgWidth, 0, 0, imgWidth, imgHeight);
            StringUtil.getGrayDataFromRgb32(imgData, imgWidth, imgHeight, grayImg);

            // faceNum starts at 1 and faceFeature is sized 228 ints per counted face, so 228 ints
            // here.
            int [] faceNum = {1};
            int [] faceFeature = new int[228 * faceNum[0]];
            int ret = FacePoseCoreHelper.HwDetectMultiFaceAndEyeEx(grayImg, imgWidth, imgHeight,faceFeature,faceNum);

            if (ret == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (!oriImg.isRecycled()) {
                oriImg.recycle();
                System.gc();
                System.gc();
            }
        }

    }
}
