/*
 * Runs a camera preview on this SurfaceView, looks for a face in it and, once one is found,
 * compares that frame with a stored reference image. Callers set the overlay view, uid, reference
 * Base64 and callback, then call onStartPreview; surfaceCreated later starts the preview through
 * RestartCamera. While bStartRec is true, onPreviewFrame checks every twentieth frame with the
 * face detector. The first hit clears bStartRec and hands the raw frame to an RxJava chain that
 * saves a JPEG, Base64-encodes it and calls the matcher off the main thread. Progress goes to
 * IResultCallback as codes 1 to 4.
 */
package com.almera.tools.hanvon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.almera.tools.BitmapAndStringUtils;
import com.solvodor.bdailib.BdAIUtils;
import com.solvodor.bdailib.ResultInfoBean;
import com.hanvon.faceRec.FacePoseCoreHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Preview size, pose order and several counters are static, so they are shared by every instance
 * of this view.
 */
public class HWFaceDetectShowViewNoPose extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback{

    private final String TAG = "HWFaceDetectShowView";

    private static final long FAILTIME = 12000;//活体认证超时时间
    private long starttime, dtime;
    private int lastpose = 0;

    public boolean bStartRec = false;

    public byte[] pHandle = new byte[4];
    public boolean isthisRefFeatureError= false;
    public int cameraStyle;

    /**
     * Set by initPose and cleared by onStopDetect and onReleaseSDK; onStartPreview runs onInitSDK
     * again only while it is false.
     */
    private boolean mbInited = false;			 //等待初始化状态
    /**
     * True from a started preview until resetCamera or surfaceDestroyed; initCamera neither opens
     * nor configures a camera while it is true.
     */
    private boolean bPreviewing = false; 		 //是否正在预览
    private boolean bSreenMirror = true;         //屏幕镜像
    /**
     * Static, so a size set through onInitSDK on one view is used by all instances.
     */
    private static int PIXEL_WIDTH = 640; 		 //分辨率定义的宽
    private static int PIXEL_HEIGHT = 480; 		 //分辨率定义的高
    private Context mContext = null;
    private SurfaceHolder mSurfaceHolder; 		 //相机预览
    private Camera mCamera = null; 				 //相机
    /**
     * Set in setCameraPreviewOrientation; onPreviewFrame rotates frames for 0, 90, 180 and 270.
     */
    private int mRotation = 0;                   //旋转角度

    private OUserInfo showUserInfo = null; 		 //人姿势检测返回信息

    /**
     * Only index 0 is written, by initPose; onPreviewFrame reads it through nLiveSuccessFrmCount,
     * which this class only ever sets to 0.
     */
    private static int[] iPoseOrder = {0,1,2,3}; //姿势顺序
    private static int nShowOrder = 0;           //当前显示的姿势
    private static boolean nShowState = Boolean.FALSE;        //当前成功或者失败标志
    private static int nFalseCount = 0;          //失败帧数统计
    private static int nfaceFalseCount = 0;

    /**
     * Must be set through onResultCallback before bStartRec is set, because onPreviewFrame calls
     * it for the pose hint without a null check.
     */
    private IResultCallback mResultCallback = null;//姿势识别回调

    private int numfarme = 0;
    private int nLiveSuccessFrmCount=0;




    private boolean mbRegisterDetect = false;		//是否在注册检测，上传照片正面

    private SurfaceHolder mface_surfaceHolder;
    /**
     * Overlay view from setSurfaceView. getSurfaceHolder dereferences it, so it must be set before
     * onStartPreview.
     */
    private SurfaceView face_surfaceView;

    public HWFaceDetectShowViewNoPose(Context context) {
        super(context);
        mContext = context;

    }

    public HWFaceDetectShowViewNoPose(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Writes the enum for a pose code from 1 to 7 into RroOrder[0], using the array as an output
     * slot. For example, 3 gives Rrofile_Right, while 0 or any other code leaves null. A null
     * array is ignored.
     */
    private void GetRroOrder(int iOrder, HWFaceClient.eRrofileRule[] RroOrder){

        if(RroOrder != null){
            RroOrder[0] = null;
            switch (iOrder) {
                case 1:
                    RroOrder[0]= HWFaceClient.eRrofileRule.Rrofile_Front;
                    break;
                case 2:
                    RroOrder[0] = HWFaceClient.eRrofileRule.Rrofile_Left;
                    break;
                case 3:
                    RroOrder[0] = HWFaceClient.eRrofileRule.Rrofile_Right;
                    break;
                case 4:
                    RroOrder[0] = HWFaceClient.eRrofileRule.Rrofile_Mouth_Open;
                    break;
                case 5:
                    RroOrder[0] = HWFaceClient.eRrofileRule.Rrofile_Eye_Close;
                    break;
                case 6:
                    RroOrder[0] = HWFaceClient.eRrofileRule.Rrofile_UP;
                    break;
                case 7:
                    RroOrder[0] = HWFaceClient.eRrofileRule.Rrofile_DOWN;
                    break;
            }

        }
    }

    /**
     * Registers this view for surface events, which later start and release the camera. It also
     * puts the overlay surface above the preview with a translucent pixel format.
     */
    private void getSurfaceHolder(){
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mface_surfaceHolder= face_surfaceView.getHolder();
        face_surfaceView.setZOrderOnTop(true);
        mface_surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);//translucent
    }
    /**
     * 初始化相机
     * @throws IOException
     */
    private void initCamera() throws IOException {
        // Opens the back camera when cameraStyle is 0 and the front one otherwise, configures it
        // and attaches the preview surface, but does not start the preview. An open failure is
        // only printed and leaves mCamera null, which skips all configuration. A setPreviewDisplay
        // failure propagates as IOException.
        getSurfaceHolder();
        mface_surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        if (!bPreviewing) {
            try {
                mCamera = Camera.open(cameraStyle == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);// 一般默认打开后置摄像头
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mCamera != null && !bPreviewing) {
            // Runs before the size block because it sets mRotation, which decides below whether
            // showUserInfo's width and height are swapped.
            setCameraPreviewOrientation((Activity) mContext, cameraStyle, mCamera);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);

            //检查分辨率是否支持
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            // With a single supported size, the requested size is used unchecked. Otherwise an
            // unlisted request, e.g. 800x600, falls back to 640x480.
            if(sizes.size()>1) {
                for (Camera.Size size : sizes) {
                    if (size.width == PIXEL_WIDTH && size.height == PIXEL_HEIGHT) {
                        haveSize = true;
                        break;
                    }
                }
                if(!haveSize) {
                    PIXEL_WIDTH = 640;
                    PIXEL_HEIGHT = 480;
                }
            }
            if (PIXEL_WIDTH > 0 && PIXEL_HEIGHT > 0){
                parameters.setPictureSize(PIXEL_WIDTH, PIXEL_HEIGHT);
                parameters.setPreviewSize(PIXEL_WIDTH, PIXEL_HEIGHT);
            }

            // 16 fps requested; combined with the every-twentieth-frame check, that is about one
            // detection per 1.25 seconds if the camera honours it.
            parameters.setPreviewFrameRate(16);
            parameters.setJpegQuality(97);
            // 50 Hz antibanding and auto white balance are applied only when the camera lists them
            // as supported.
            List<String> mFantibandings =  parameters.getSupportedAntibanding();
            if (mFantibandings != null){
                for (int i = 0; i < mFantibandings.size(); i++) {
                    String str = mFantibandings.get(i);
                    if (str.equals("50hz")) {
                        parameters.setAntibanding(Camera.Parameters.ANTIBANDING_50HZ);
                    }
                }
            }

            List<String> mWhite_Balance = parameters.getSupportedWhiteBalance();
            if (mWhite_Balance != null){
                if(mWhite_Balance.size()>0) {
                    for (int i = 0; i < mWhite_Balance.size(); i++) {
                        String str = mWhite_Balance.get(i);
                        if (str.equals("auto")) {
                            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                        }
                    }
                }
            }

            // A rejected parameter set is only printed, and the camera keeps its previous
            // settings.
            try {
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mCamera.setPreviewDisplay(mSurfaceHolder);

            // Sizes describe the rotated frame: 640x480 with mRotation 90 gives nWidth 480 and
            // nHeight 640. pbImageArray gets 640*480*2*1 = 614400 bytes and pFacePos gets 4*8*6 =
            // 192 ints.
            showUserInfo = new OUserInfo();
            if (mRotation == 0 || mRotation == 180){
                showUserInfo.nWidth = PIXEL_WIDTH;
                showUserInfo.nHeight = PIXEL_HEIGHT;
            }else {
                showUserInfo.nWidth = PIXEL_HEIGHT;
                showUserInfo.nHeight = PIXEL_WIDTH;
            }
            showUserInfo.pbImageArray = new byte[PIXEL_WIDTH * PIXEL_HEIGHT * 2 * TEMPLATE_SIZE];
            showUserInfo.pFacePos = new int[HWFaceClient.HW_FACEPOS_LEN * 8 * 6];
        }
    }

    private int TEMPLATE_SIZE = 1; 
    private int FALSENUM_TOTAL = 30000;
    private int FACEFALSE_TOTAL = 4; //未检测到人脸的次数上限
    private int POSECOUNT = 5; //活体姿势个数

    private boolean haveSize = false;
    /**
     * 初始化姿势检测定义
     */
    private void initPose()
    {
        // Pose code 1 is the one GetRroOrder maps to Rrofile_Front.
        iPoseOrder[0] = 1;
        mbInited = true;
    }

    /**
     * 判断摄像头需要旋转的角度
     * @param activity
     * @param cameraId
     * @param camera
     */
    private void setCameraPreviewOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
        // cameraStyle is used here as the camera id and in initCamera as a facing constant, so the
        // values 0 and 1 serve both purposes.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                bSreenMirror = true;
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                bSreenMirror = false;
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                bSreenMirror = false;
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                bSreenMirror = true;
                degrees = 270;
                break;
        }

        // Front camera mirrors the sum: sensor 270 at display rotation 0 gives (270+0)%360 = 270,
        // then (360-270)%360 = 90. Back camera with sensor 90 at rotation 90 gives (90-90+360)%360
        // = 0.
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        // mRotation selects the rotation case in onPreviewFrame. For example, sensor orientation
        // 270 gives 90 and 0 gives 0.
        mRotation = (360 - info.orientation) % 360;
    }

    private String bitstr="";
    /**
     * Decodes an NV21 frame to a rotated bitmap and saves it as JPEG quality 80 at path/IMG with
     * the name uid plus n plus .jpg. For example, uid "a7" and n 1 give a71.jpg, which overwrites
     * the file from the previous attempt. Returns File("") when decoding gives null or any step
     * throws.
     */
    @SuppressLint("WrongThread")
    private File takePhotoFile(byte[] mImageData,int n){
        File photoFile= null;
        try {
            Bitmap bitmap=decodeToBitMap(mImageData);
            if(bitmap==null){
                return new File("");
            }else{
                File imgDir=new File(path+"/IMG");
                if(!imgDir.exists()){//如果文件夹不存在,创建这个文件夹
                    imgDir.mkdirs();//创建
                }
                photoFile = new File(path+"/IMG", uid+n+".jpg");
                // 得到该图片文件的输出流
                BufferedOutputStream outStream = null;
                outStream = new BufferedOutputStream(new FileOutputStream(photoFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);// 将
                // 图片的内容写入到流中
                outStream.flush();
                outStream.close();
                bitmap.recycle();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new File("");
        }
        return photoFile;
    }

    /**
     * Called from surfaceCreated. While a preview runs, it only stops it and returns. With no
     * camera, it opens and configures one through initCamera and starts the preview. With a camera
     * already open, it reapplies the size, orientation and display before starting. Either way
     * this view becomes the frame callback.
     */
    public void RestartCamera() {
        if(bPreviewing && null != mCamera){
            mCamera.stopPreview();
            return;
        }

        if(null == mCamera){
            try {
                initCamera();
                if(null != mCamera)
                {
                    mCamera.setPreviewCallback(this);// 预览回调
                    mCamera.startPreview();
                    bPreviewing = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            Camera.Parameters parameters = mCamera.getParameters();

            if (PIXEL_WIDTH != 0 && PIXEL_HEIGHT != 0)
            {
                parameters.setPreviewSize(PIXEL_WIDTH, PIXEL_HEIGHT);
                parameters.setPictureSize(PIXEL_WIDTH, PIXEL_HEIGHT);
            }

            try {
                mCamera.setParameters(parameters);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            try {
                setCameraPreviewOrientation((Activity) mContext, cameraStyle, mCamera);
                mCamera.setPreviewDisplay(mSurfaceHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mCamera.setPreviewCallback(this);// 预览回调
            mCamera.startPreview();
            bPreviewing = true;
        }
    }

    /**
     *
     * @Description: 将摄像机返回的原始数据转换成位图
     */
    public Bitmap decodeToBitMap(byte[] data) {

        // Treats data as NV21 at PIXEL_WIDTH x PIXEL_HEIGHT and compresses it to JPEG quality 80
        // before decoding it. It then rotates the result 90 degrees for the back camera and 270
        // for the front, so a 640x480 frame becomes a 480x640 bitmap. Exceptions are printed, and
        // the bitmap reached so far is returned, which may be null.
        Bitmap bitmap = null;
        try {
            YuvImage img = new YuvImage(data, ImageFormat.NV21, PIXEL_WIDTH,
                    PIXEL_HEIGHT, null);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            img.compressToJpeg(new Rect(0, 0, PIXEL_WIDTH, PIXEL_HEIGHT), 80,
                    os);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            bitmap = BitmapFactory.decodeByteArray(os.toByteArray(), 0,
                    os.size(), opts);
            Matrix matrix = new Matrix();
            if(cameraStyle==Camera.CameraInfo.CAMERA_FACING_BACK){//后置照相机
                matrix.preRotate(90);
            }else{
                matrix.preRotate(270);
            }
            bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * External-storage folder under which takePhotoFile creates IMG.
     */
    private String path = Environment.getExternalStorageDirectory() + "/ALIVE/";

    /**
     * 1 after toggleFlashMode switches the torch on, 0 otherwise.
     */
    private int lightState= 0;
    public int getLightState(){
        return lightState;
    }


    private int intFaceNum = 1;
    /**
     * 初始化检测引擎
     * nPreviewWidth   预览宽
     * nPreviewHeight  预览高
     * nRotation       摄像头类型
     */
    public void onInitSDK(int nPreviewWidth, int nPreviewHeight, int nRotation)
    {
        // Stored in static fields, so the size applies to all instances; nRotation becomes
        // cameraStyle, the camera selector used by initCamera.
        PIXEL_WIDTH = nPreviewWidth;
        PIXEL_HEIGHT = nPreviewHeight;
        cameraStyle = nRotation;
        initPose();
    }

    private boolean todetetion=false;

    public void setTodetetion(boolean b){
        this.todetetion=b;
    }

    /**
     * 活体检测回调
     */

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Counts every delivered frame; only frames 20, 40, 60 and so on are examined.
        numfarme++;
        if(numfarme%20==0){
            if(bStartRec){
                // 2: 姿态提示
                mResultCallback.resultCallback(2, iPoseOrder[nLiveSuccessFrmCount], "姿态提示");
                int nWidth = PIXEL_WIDTH;
                int nheight = PIXEL_HEIGHT;
                int ret = 0;
                int maxFaceNum = 1;
                intFaceNum = 1;
                int[] faceNum = {maxFaceNum};
                // A separate array receives the frame: copied as is for mRotation 0, or through
                // UtilFunc.rotateYuvData otherwise. For 90 and 270 the detector gets the swapped
                // size, e.g. 640x480 is passed as 480 wide and 640 high.
                byte[] pImage = new byte[data.length];
                switch (mRotation){
                    case 0:
                        System.arraycopy(data, 0, pImage, 0, data.length);
                        break;
                    case 90:
                        UtilFunc.rotateYuvData(pImage, data,PIXEL_WIDTH,PIXEL_HEIGHT,1);
                        nheight = PIXEL_WIDTH;
                        nWidth = PIXEL_HEIGHT;
                        break;
                    case 180:
                        UtilFunc.rotateYuvData(pImage, data,PIXEL_WIDTH,PIXEL_HEIGHT,2);
                        break;
                    case 270:
                        UtilFunc.rotateYuvData(pImage, data,PIXEL_WIDTH,PIXEL_HEIGHT,0);
                        nheight = PIXEL_WIDTH;
                        nWidth = PIXEL_HEIGHT;
                        break;
                }
                // Face-position buffer of 228 ints per face; faceNum passes the maximum face
                // count, here 1.
                int[] mFacePos = new int[228 * maxFaceNum];
                ret = FacePoseCoreHelper.HwDetectMultiFaceAndEyeEx(pImage, nWidth, nheight, mFacePos, faceNum);

                if(ret == HWFaceClient.HW_OK)
                {
                    // Cleared first so later frames are ignored while the match runs; the caller
                    // must set bStartRec again to retry.
                    bStartRec = false;
                    // 3: 识别中
                    if (mResultCallback != null)
                        mResultCallback.resultCallback(3, nLiveSuccessFrmCount, "正在人脸识别");
                    // The raw frame, not the rotated copy, is saved and sent as image2, and bitstr
                    // is sent as image1. If either is empty, a failed ResultInfoBean is built
                    // without calling the matcher. The work runs on the IO scheduler after a
                    // one-second delay, and the result arrives on the main thread.
                    disposable = Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> emitter) {
                            String str = BitmapAndStringUtils.fileToBase64(takePhotoFile(data,1));
                            Object resultStr;
                            if (TextUtils.isEmpty(str)) {
                                resultStr = new ResultInfoBean(false, "认证不通过", "image2不可为空");

                            } else if(TextUtils.isEmpty(bitstr)) {
                                resultStr = new ResultInfoBean(false, "认证不通过", "image1不可为空");

                            }else {
                                resultStr = BdAIUtils.getInstance().matchWithInfo("LIVE","BASE64",bitstr,"LIVE","BASE64",str,true);

                            }
                            // Emits one result without completing; the subscriber disposes the
                            // chain after handling it.
                            emitter.onNext(resultStr);
                        }
                    }).delay(1L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) {
                                    if (mResultCallback != null) {
                                        // The cast relies on matchWithInfo producing a
                                        // ResultInfoBean, as the two local failure branches do.
                                        ResultInfoBean bean = (ResultInfoBean) o;
                                        // 4: 通过, 1: 未通过
                                        if (bean.isSuccess()) {
                                            mResultCallback.resultCallback(4, nLiveSuccessFrmCount, bean.getResJson());
                                        } else {
                                            mResultCallback.resultCallback(1, nLiveSuccessFrmCount, bean.getResJson());
                                        }
                                    }
                                    if (disposable != null && !disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // Errors are reported as code 1, with the throwable serialised
                                    // to JSON by fastjson.
                                    mResultCallback.resultCallback(1, nLiveSuccessFrmCount, JSON.toJSONString(throwable));
                                    if (disposable != null && !disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                }
                            });
                }else{
                    // Counts detector misses; with FACEFALSE_TOTAL at 4, every miss from the fifth
                    // on resends the move-into-frame hint with count 0.
                    nfaceFalseCount++;
                    if (bStartRec&&nfaceFalseCount > FACEFALSE_TOTAL) {
                        nLiveSuccessFrmCount = 0;
                        mResultCallback.resultCallback(2, 0, "请将脸移入框内");
                    }
                }
            }

        }

    }

    public void onReInitSDK()
    {
        initPose();
    }

    public void onReleaseSDK()
    {
        // resetCamera releases the camera only while a preview is running; one opened for a
        // preview that has not started yet is released here.
        resetCamera();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        if(showUserInfo != null)
        {
            if(showUserInfo.pbImageArray != null)
            {
                showUserInfo.pbImageArray = null;
            }
        }
        mbInited = false;
    }

    public void onResultCallback(IResultCallback callback)
    {
        mResultCallback = callback;
    }

    /**
     * Initialises with the current static size only when not yet inited, then opens and configures
     * the camera. The preview itself starts when surfaceCreated calls RestartCamera.
     */
    public void onStartPreview(int nRotation)
    {
        if(!mbInited)
        {
            onInitSDK(PIXEL_WIDTH, PIXEL_HEIGHT, nRotation);
        }
        try {
            initCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets detection state and clears mbInited so the next onStartPreview reinitialises; the
     * camera stays open.
     */
    public void onStopDetect() {
        bStartRec = false;
        nShowState = false;
        nShowOrder = 0;
        nFalseCount = 0;
        numfarme = 0;
        mbRegisterDetect = false;
        nLiveSuccessFrmCount=0;
        mbInited = false;
    }

    /**
     * Acts only while previewing. It first removes this view as surface callback so that surface
     * events no longer restart the camera.
     */
    public void resetCamera() {
        if (mCamera == null)
            return;

        if (bPreviewing) {
            mSurfaceHolder.removeCallback(this);
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            bPreviewing = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        RestartCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //释放摄像头
        if (null != mCamera) {
            // Releasing and nulling mCamera here sends the next surfaceCreated down
            // RestartCamera's path that reopens the camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
        }
        mCamera = null;
        bPreviewing = false;
        bSreenMirror = true;

    }

    /**
     * 打开或关闭闪光灯
     */
    public void toggleFlashMode() {
        if(mCamera == null){
            return;
        }
        // The front camera gets no torch: lightState is forced to 0 and the parameters are left
        // untouched.
        if(cameraStyle == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT){
            lightState= 0;
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters != null) {
            try {
                // 当前闪光灯未开启时，打开手电筒常亮模式
                String supportFlashMode = parameters.getFlashMode();
                // A null or empty mode, or "off", counts as off and switches to torch mode; any
                // other mode, torch included, switches the flash off.
                if ((TextUtils.isEmpty(supportFlashMode) || "off"
                        .equals(supportFlashMode))) {
                    parameters
                            .setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    lightState= 1;
                } else {
                    // 否则关闭闪光灯
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    lightState= 0;
                }
                // 写入新的设置
                mCamera.setParameters(parameters);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private String uid="";

    public void setSurfaceView(SurfaceView surfaceView) {
        this.face_surfaceView = surfaceView;
    }

    /**
     * Used as the file-name prefix in takePhotoFile.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Base64 reference image sent as image1; it must be set before a face is detected, or the
     * result fails.
     */
    public void setBitstr(String bitstr) {
        this.bitstr = bitstr;
    }

    private String txt_rzor="认证";

    public void setTxt_rzor(String txt){
        this.txt_rzor=txt;
    }
    /**
     * Holds the running match chain; the result handler and the error handler each dispose it.
     */
    private Disposable disposable;

}
