/*
 * Wraps a face client for detection and two-image comparison, with one shared instance in a
 * volatile static field. The no-argument and string getInstance variants create it only once,
 * while the AccountBean variant always replaces it. detect and the listener form of match run the
 * blocking call on an RxJava io thread and report on the Android main thread. The boolean match
 * and matchWithInfo block the caller and return directly. All three comparison methods build the
 * same two MatchRequests and pass when the parsed score reaches BdConfig.SUCCESS_SCORE.
 */
package com.solvodor.bdailib;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.face.AipFace;
import com.baidu.aip.face.MatchRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class BdAIUtils  {
    private final AipFace client;

    public static volatile BdAIUtils BdAIUtils_2;


    public BdAIUtils() {
        // Initialize face client
        client=new AipFace("YOUR_APP_ID","YOUR_API_KEY","YOUR_SECRET_KEY");
    }
    public BdAIUtils(String appId, String apiKey, String secretKey) { // Initialize face client
        client=new AipFace(appId,apiKey,secretKey);
    }

    public static BdAIUtils getInstance(){
        if (BdAIUtils_2==null){
            synchronized (BdAIUtils.class){
                if(BdAIUtils_2==null){
                    BdAIUtils_2=new BdAIUtils();
                }
            }
        }
        return BdAIUtils_2;
    }

    /**
     * Builds a new instance on every call without locking, replacing whatever the shared field
     * held. Values come from the bean's fields, not its getters, so a missing credential is passed
     * as null.
     */
    public static BdAIUtils getInstance(AccountBean accountBean){
        BdAIUtils_2=new BdAIUtils(accountBean.appId,accountBean.appKey,accountBean.appSecret);
        return BdAIUtils_2;
    }


    /**
     * If an instance already exists, the arguments are ignored and the existing one is returned
     * with its original credentials.
     */
    public static BdAIUtils getInstance(String appId,String apiKey,String secretKey){
        if (BdAIUtils_2==null){
            synchronized (BdAIUtils.class){
                if(BdAIUtils_2==null){
                    BdAIUtils_2=new BdAIUtils(appId,apiKey,secretKey);
                }
            }
        }
        return BdAIUtils_2;
    }



    private Disposable disposable;

    public void detect(final String face_type, final String image_type, final String image){
        if(client==null){
            return ;
        }
        // Runs detect off the calling thread and discards the response; only the subscription is
        // cleaned up afterwards.
        // Each call disposes only its own subscription, not one a later call started.
        final Disposable[] own = new Disposable[1];
        disposable = own[0] = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                HashMap<String,String> mpara=new HashMap<String, String>(3);
                mpara.put("max_face_num","1");
                //建议face_type选用    BdConfig.FACE_TYPE_LIVE
                //IMAGE_TYPE的选择一般固定为BdConfig.IMAGE_TYPE_BASE64，当以url方式传递图片时可以选用BdConfig.IMAGE_TYPE_URL
                mpara.put("face_type", face_type);
                mpara.put("liveness_control","NONE");
                String imageType=image_type;
                // TextUtils.isEmpty treats both null and "" as empty, so either falls back to
                // BASE64; every match method applies the same default to both images.
                if(TextUtils.isEmpty(imageType)){
                    imageType=BdConfig.IMAGE_TYPE_BASE64;
                }
                org.json.JSONObject jsonObject=null;
                jsonObject=client.detect(image,imageType,mpara);
                // The raw response is the only item emitted, and the consumer ignores it. A
                // failing call or a null response goes to the error consumer, which only disposes.
                emitter.onNext(jsonObject);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {

                if(own[0]!=null&&!own[0].isDisposed()){
                    own[0].dispose();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if(own[0]!=null&&!own[0].isDisposed()){
                    own[0].dispose();
                }
            }
        });

    }

    /**
     * The listener receives one of four strings: pass, not the same person, the generic failure
     * when error_msg is not SUCCESS, or the exception message. All of them except the early
     * client==null return arrive on the main thread.
     */
    public void match(final String face_type_1, final String image_type_1, final String image_1, final String face_type_2, final String image_type_2, final String image_2, final boolean needlive, final onRecieveLister onRecieveLister){
        if(client==null){
            onRecieveLister.onRecieve("识别失败");
            return;
        }
        // Each call disposes only its own subscription, not one a later call started.
        final Disposable[] own = new Disposable[1];
        disposable = own[0] = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                org.json.JSONObject jsonObject=null;
                String imageType1=image_type_1;
                String imageType2=image_type_2;
                if(TextUtils.isEmpty(imageType1)){
                    imageType1=BdConfig.IMAGE_TYPE_BASE64;
                }
                if(TextUtils.isEmpty(imageType2)){
                    imageType2=BdConfig.IMAGE_TYPE_BASE64;
                }
                String liveType="NONE";
                // Liveness applies only to the second image: request1 always gets NONE, and
                // request2 gets HIGH when needlive is true.
                if(needlive){
                    liveType="HIGH";
                }
                MatchRequest request1=new MatchRequest(image_1,imageType1,face_type_1,"NONE","NONE");
                MatchRequest request2=new MatchRequest(image_2,imageType2,face_type_2,"NONE",liveType);
                ArrayList<MatchRequest> lmatch=new ArrayList<>();
                lmatch.add(request1);
                lmatch.add(request2);
                jsonObject=client.match(lmatch);
                BdAIresult result=JSON.parseObject(jsonObject.toString(),BdAIresult.class);
                String ret="识别失败";
                // With error_msg SUCCESS, a score of 80.0 passes and 79.9 fails, and a null result
                // also fails. Any other error_msg leaves the generic failure text.
                if("SUCCESS".equals(result.getError_msg())){
                    if(result.getResult()!=null&&result.getResult().getScore()>=BdConfig.SUCCESS_SCORE){
                        ret="比对通过，判定为同一人";
                    }else {
                        ret="比对不通过，判定为不是同一人";
                    }

                }
                emitter.onNext(ret);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // o is always the String set above, so toString returns it unchanged.
                onRecieveLister.onRecieve(o.toString());
                if(own[0]!=null&&!own[0].isDisposed()){
                    own[0].dispose();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                onRecieveLister.onRecieve("识别异常，请重试");
                if(own[0]!=null&&!own[0].isDisposed()){
                    own[0].dispose();
                }
            }
        });

    }


    /**
     * Blocking variant that runs the match on the calling thread. It returns true only for a
     * SUCCESS response whose score is at least SUCCESS_SCORE, and a null response or a parse
     * failure throws to the caller instead of returning false.
     */
    public boolean match(      String face_type_1,
                               String image_type_1,
                               String image_1,
                               String face_type_2,
                               String image_type_2,
                               String image_2,
                               boolean needlive ){
        if(client==null){
            return false;
        }
        boolean ret=false;
        org.json.JSONObject jsonObject=null;
        String imageType1=image_type_1;
        String imageType2=image_type_2;
        if(TextUtils.isEmpty(imageType1)){
            imageType1=BdConfig.IMAGE_TYPE_BASE64;
        }
        if(TextUtils.isEmpty(imageType2)){
            imageType2=BdConfig.IMAGE_TYPE_BASE64;
        }
        String liveType="NONE";
        if(needlive){
            liveType="HIGH";
        }
        MatchRequest request1=new MatchRequest(image_1,imageType1,face_type_1,"NONE","NONE");
        MatchRequest request2=new MatchRequest(image_2,imageType2,face_type_2,"NONE",liveType);
        ArrayList<MatchRequest> lmatch=new ArrayList<>();
        lmatch.add(request1);
        lmatch.add(request2);
        jsonObject=client.match(lmatch);
        BdAIresult result= JSON.parseObject(jsonObject.toString(),BdAIresult.class);
        if("SUCCESS".equals(result.getError_msg())){
            if(result.getResult()!=null&&result.getResult().getScore()>=BdConfig.SUCCESS_SCORE){
                 ret=true;
            }

        }
        return ret;
    }



    /**
     * Sends the same blocking request as the boolean match but returns the outcome together with
     * the raw response JSON. A low score and a non-SUCCESS error_msg give the same not-passed
     * message, so callers can tell them apart only from that JSON.
     */
    public ResultInfoBean matchWithInfo( String face_type_1,
                                         String image_type_1,
                                         String image_1,
                                         String face_type_2,
                                         String image_type_2,
                                         String image_2,
                                         boolean needlive ){
        if(client==null){
            return new ResultInfoBean(false,"client is null");
        }

        org.json.JSONObject jsonObject=null;
        String imageType1=image_type_1;
        String imageType2=image_type_2;
        if(TextUtils.isEmpty(imageType1)){
            imageType1=BdConfig.IMAGE_TYPE_BASE64;
        }
        if(TextUtils.isEmpty(imageType2)){
            imageType2=BdConfig.IMAGE_TYPE_BASE64;
        }
        String liveType="NONE";
        if(needlive){
            liveType="HIGH";
        }
        MatchRequest request1=new MatchRequest(image_1,imageType1,face_type_1,"NONE","NONE");
        MatchRequest request2=new MatchRequest(image_2,imageType2,face_type_2,"NONE",liveType);
        ArrayList<MatchRequest> lmatch=new ArrayList<>();
        lmatch.add(request1);
        lmatch.add(request2);
        jsonObject=client.match(lmatch);
        // Logs the full response at error level before parsing, so the result of every comparison
        // appears in logcat.
        Log.e("--matchWithInfo--",jsonObject.toString());
        BdAIresult result= JSON.parseObject(jsonObject.toString(),BdAIresult.class);
        ResultInfoBean ret;
        if("SUCCESS".equals(result.getError_msg())){
            if(result.getResult()!=null&&result.getResult().getScore()>=BdConfig.SUCCESS_SCORE){
                ret=new ResultInfoBean(true,"比对通过",jsonObject.toString());
            }else {
                ret=new ResultInfoBean(false,"比对不通过",jsonObject.toString());
            }

        }else {
            ret=new ResultInfoBean(false,"比对不通过",jsonObject.toString());
        }
        return ret;
    }


    /**
     * Listener for the asynchronous match, which receives a display message rather than a boolean.
     */
    public interface onRecieveLister{
        void onRecieve(String string);
    }
}
