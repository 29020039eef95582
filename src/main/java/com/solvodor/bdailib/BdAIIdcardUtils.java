/*
 * Reads the front side of an ID card image through the OCR client and returns the card number and
 * name. A lazily created shared instance builds the client once from a row of the keys table.
 * idcard then runs the blocking recognition on an RxJava io thread and maps the parsed response
 * into an IdcardResult, which it delivers to the listener on the Android main thread.
 */
package com.solvodor.bdailib;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.ocr.AipOcr;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class BdAIIdcardUtils {
   String [][] keys={
            {"YOUR_APP_ID","YOUR_API_KEY","YOUR_SECRET_KEY"},

    };


    //put your own credentials here

    private AipOcr client;

    public static volatile BdAIIdcardUtils BdAIUtils;

    public BdAIIdcardUtils() { // Initialize OCRClient
        // pick one credential set at random
        int index= (int) (Math.random()*keys.length);
        client=new AipOcr(keys[index][0],keys[index][1],keys[index][2]);
    }

    /**
     * Double-checked locking on the volatile field: the outer check skips the lock once the
     * instance exists, and the inner check stops two threads from each building a client.
     */
    public static BdAIIdcardUtils getInstance(){
        if (BdAIUtils==null){
            synchronized (BdAIIdcardUtils.class){
                if(BdAIUtils==null){
                    BdAIUtils=new BdAIIdcardUtils();
                }
            }
        }
        return BdAIUtils;
    }

    private Disposable disposable;

    public void idcard(final String idcardpath, final boolean risk, final onRecieveLister onRecieveLister){
        // This path calls the listener synchronously on the caller's thread, while every other
        // result arrives on the main thread.
        if(client==null){
            onRecieveLister.onRecieve(new IdcardResult(false,"识别失败,请退出重试"));
            return;
        }
        // The OCR call is blocking, so it runs on the scheduler passed to p() and the result is
        // delivered on the one passed to j().
        // Each call disposes only its own subscription, not one a later call started.
        final Disposable[] own = new Disposable[1];
        disposable = own[0] = Observable.create(new ObservableOnSubscribe<IdcardResult>() {
            @Override
            public void subscribe(ObservableEmitter<IdcardResult> emitter) {
                org.json.JSONObject jsonObject=null;
                HashMap<String,String> mapparam=new HashMap<>();
                mapparam.put("detect_direction","false");
                mapparam.put("detect_risk",risk+"");
                // risk is sent as the string true or false, direction detection is always off, and
                // only the front side is requested.
                jsonObject=client.idcard(idcardpath,"front",mapparam);
                BdIdcardResult r= JSON.parseObject(jsonObject.toString(),BdIdcardResult.class);
                Log.e("----",r.toString());
                boolean isSuccess=false;
                String id="";
                String name="";
                String errHint="";
                // Success needs both a normal image status and an entry for the ID number label.
                // With status normal and a null words_result the retry hint is returned, and any
                // other status gives the replace-photo hint.
                if("normal".equals(r.getImage_status())){
                    if(r.getWords_result()==null||r.getWords_result().get("公民身份号码")==null){
                        //no idncard
                        errHint="未识别到身份证信息，请重试";
                    }else {
                        isSuccess=true;
                        id=r.getWords_result().get("公民身份号码").getWords();
                        // If the name entry is absent, get returns null and the resulting
                        // exception, like any other thrown inside subscribe, reaches the error
                        // consumer below.
                        name=r.getWords_result().get("姓名").getWords();
                        errHint="识别成功";
                    }

                }else{
                    errHint="请更换身份证照片并重试";
                }
                // Only onNext is emitted, never onComplete, so the consumer disposes the
                // subscription itself once the result arrives.
                emitter.onNext(new IdcardResult(isSuccess,errHint,name,id));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IdcardResult>() {
            @Override
            public void accept(IdcardResult r) {
                onRecieveLister.onRecieve(r);
                if(own[0]!=null&&!own[0].isDisposed()){
                    own[0].dispose();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                onRecieveLister.onRecieve(new IdcardResult(false,"识别异常，请重试"));
                if(own[0]!=null&&!own[0].isDisposed()){
                    own[0].dispose();
                }
            }
        });

    }

   public interface onRecieveLister{
        void onRecieve(IdcardResult string);
    }
}
