/*
 * Runs a camera-based face liveness check and reports the outcome to the calling activity through
 * setResult. setView reads the intent extras, initView picks a camera and initializes the face
 * view, and initData configures that view and sends an initial check through MyRequest unless
 * noNeedLimit is set. Pressing the detect button starts recognition, and the face view then
 * reports progress, prompts, failure or success through resultCallback. The canDetect and canRetry
 * flags are shared between the UI handlers and the network callbacks, and they decide whether
 * detection may start and whether requests are re-sent.
 */
package com.almera.detetion

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.almera.R
import com.almera.main.LoginActivity
import com.almera.tools.BitmapAndStringUtils
import com.almera.tools.CameraHelper
import com.almera.tools.Mp3PlayerUtils
import com.almera.tools.hanvon.HWFaceDetectShowViewNoPose
import com.almera.tools.hanvon.IResultCallback
import com.almera.tools.hanvon.ManagePhotoUtils
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.DectionBean
import com.solvodor.commonlib.BaseActivity
import com.almera.tools.CustomDialog
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.hanvon.faceRec.FacePoseCoreHelper
import kotlinx.android.synthetic.main.activity_main_hwnopose.*

import java.io.File

class ToDetetionActivity : BaseActivity(),View.OnClickListener, IResultCallback ,SuccessCallBack{

 private var cameraId = 0
 /**
  * Alternates between 0 and 1 on each camera switch: 0 means the next switch goes to the default
  * camera, 1 means it goes back to the front camera.
  */
 private var cameraSwitchStep = 0
 var mp3Player: Mp3PlayerUtils?=null
  private set
 /**
  * Timestamp of the last voice prompt, used to play at most one voice every 2000 ms.
  */
 private var lastVoiceTime:Long = 0
 private var progressDialog: ProgressDialog? = null
 private var myRequest: MyRequest? = null
 private var noNeedLimit = false  //true即不调用接口采集记录

  /**
   * Preview size handed to onInitSDK in initView.
   */
  private val previewWidth = 640
  private val previewHeight = 480

  private var userId=""
  private var idCard=""
  private var promptText=""
  private var passText="认证"

  /**
   * Read from the "todetetion" extra; it decides whether bitstr is read as a file path and what
   * the close button does.
   */
  private var toDetetion =true
  /**
   * Cleared by an error on request code 37 and set again by a success on it; while false, the
   * detect button only shows errorMessage.
   */
  var canDetect =true
   private set
  /**
   * Set false on success so that later code 36 callbacks stop re-sending isModelingAndAttest.
   */
  private var canRetry =true
  private var errorMessage=""


 override fun setView(){
  setContentView(R.layout.activity_main_hwnopose)
  im?.titleBar(toolbar,false)

  // The intent and its extras must be present, because the !! throws when either is null.
  userId= intent?.extras?.getString("uid","")!!
  idCard= intent?.extras?.getString("idcard","")!!
  toDetetion = intent?.extras?.getBoolean("todetetion",true)!!
  noNeedLimit = intent?.extras?.getBoolean("noneedlimit",false)!!

  SharePreferenceUtil.getString(this,"worker")
 }

 override fun onCreate(savedInstanceState: Bundle?) {
  super.onCreate(savedInstanceState)

 }

 override fun initData() {
  ManagePhotoUtils.initHWSDK(this)

  btn_detect_result.text="开始检测"

  tvwShow.text="请将脸放入框内"+"\n"+"准备好后点击开始检测"
  detect_show_view.setUid(userId)

  // With toDetetion, BitmapAndStringUtils.bitstr is treated as a file path and its contents are
  // converted to base64; otherwise the string is passed unchanged.
  if (toDetetion) detect_show_view.setBitstr(BitmapAndStringUtils.fileToBase64(File(BitmapAndStringUtils.bitstr))) else detect_show_view.setBitstr(
   BitmapAndStringUtils.bitstr
  )

  detect_show_view.setTodetetion(toDetetion)

  detect_show_view?.onReInitSDK()
  mp3Player=Mp3PlayerUtils(this)
  resetDetection()
  mp3Player?.playVoice(2)

  myRequest= MyRequest(this,this)

  // The reply to this request arrives in onError or onSuccess, where it can block detection.
  if (!noNeedLimit)
   myRequest?.isModelingAndAttest(DectionBean(
    idCard,
    "2",
    "",
    "smart"
   ).toString())
 }

 override fun initEvents() {
  btn_detect_result.setOnClickListener(this)
  iv_changecamera.setOnClickListener(this)
  iv_light.setOnClickListener(this)

  iv_close.setOnClickListener(this)
  detect_show_view.onResultCallback(this)
 }

 override fun initView() {
  // A device with a single camera uses the default camera, and any other device starts on the
  // front camera.
  cameraId = if (CameraHelper.getAvailableCamerasCount() == 1) CameraHelper.getDefaultCameraID() else CameraHelper.getFrontCameraID()

  detect_show_view.onInitSDK(previewWidth, previewHeight, cameraId)
  detect_show_view.setSurfaceView(surface_view)
 }

 override fun onClick(view: View?) {
  when(view?.id){
   R.id.iv_close->{
    if (toDetetion) {
     setResult(Activity.RESULT_CANCELED)
     finish()
    }else {
     // The left button blanks the stored login values and opens LoginActivity with CLEAR_TASK and
     // NEW_TASK, which clears the current task; the right button just cancels and closes.
     CustomDialog(this, "提示", "请选择关闭或退出登陆？", "退出登陆", "关闭",
                  object : OnCustomClickLister {
                      override fun onLeftClick() {
                          //清空sp数据
                          SharePreferenceUtil.setValue(this@ToDetetionActivity, "userid", "")
                          SharePreferenceUtil.setValue(this@ToDetetionActivity, "uname", "")
                          SharePreferenceUtil.setValue(this@ToDetetionActivity, "worker", "")
                          SharePreferenceUtil.setValue(this@ToDetetionActivity, "unitid", "")
                          SharePreferenceUtil.setValue(this@ToDetetionActivity, "v3.1", "")

                          //跳转登录
                          val intent = Intent(this@ToDetetionActivity,LoginActivity::class.java)
                          intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                          startActivity(intent)
                      }

                      override fun onRightClick() {
                          setResult(Activity.RESULT_CANCELED)
                          finish()
                      }
                  })
    }
   }

   R.id.iv_light->{
    detect_show_view?.toggleFlashMode()
    // The icon is picked after toggling, so a light state of 0 shows icon_light.
    iv_light.setImageResource(if (detect_show_view?.getLightState()==0)R.mipmap.icon_light else R.mipmap.icon_light_off)
   }

   R.id.btn_detect_result -> {//开始检测

    // 检测人脸
    if (canDetect){
     LlwShow.visibility=View.GONE
     // restartDetection resets the SDK before starting, so each press begins a fresh attempt.
     restartDetection()
    }
    else
     showWToast(errorMessage)
   }

   R.id.iv_changecamera->{
       // 切换摄像头, 0 1
       detect_show_view?.bStartRec = false

       // With fewer than two cameras the click only stops recognition.
       if (CameraHelper.getAvailableCamerasCount() < 2) {
           return
       }

       // Starting from step 0, a click moves to the default camera and sets step 1, and the return
       // skips the block below; the next click moves back to the front camera and sets step 0.
       if (cameraSwitchStep == 0) {
           if (detect_show_view!=null&& !detect_show_view.bStartRec) {
               detect_show_view?.resetCamera()
               detect_show_view?.cameraStyle = CameraHelper.getDefaultCameraID()
               detect_show_view?.RestartCamera()
               cameraSwitchStep = 1
               return
           }
       }

       if (cameraSwitchStep == 1) {
           if (detect_show_view!=null&& !detect_show_view.bStartRec) {
               detect_show_view?.resetCamera()
               detect_show_view?.cameraStyle = CameraHelper.getFrontCameraID()
               detect_show_view?.RestartCamera()
               cameraSwitchStep = 0
           }
       }
   }
  }
 }

 private fun restartDetection() {
  detect_show_view?.onReInitSDK()
  // Setting bStartRec after onReInitSDK is what starts recognition, and the progress bar is reset
  // to 0 out of 1.
  detect_show_view.bStartRec = true
  progressBar1.max=1
  progressBar1.progress=0
 }

  private fun stopDetection() {
  detect_show_view?.onStopDetect()
   progressBar1.max = 1
   progressBar1.progress = 0 //停止进度
  }

  override fun onDestroy() {
  super.onDestroy()

  detect_show_view?.onReleaseSDK()
  FacePoseCoreHelper.HwReleaseFace()

  // Clears the shared image string so that a later launch cannot reuse it.
  BitmapAndStringUtils.bitstr=""
  mp3Player?.releaseAll()
  progressDialog?.dismiss()
 }

  override fun onPause() {
   super.onPause()
   // Leaving the foreground cancels and closes the activity, so a detection never resumes after a
   // pause.
   setResult(Activity.RESULT_CANCELED)
   finish()
  }

  override fun onResume() {
  super.onResume()
  detect_show_view.onStartPreview(cameraId)
 }

  fun resetDetection(){
  }

  /**
   * nResultType selects the event: 0 progress, 1 failure, 2 voice prompt, 3 comparison progress, 4
   * success; mProgressName carries either a progress value or a prompt index.
   */
  override fun resultCallback(nResultType: Int, mProgressName: Int, strLog: String) {
  when(nResultType){
   0-> {//进度
    progressBar1.progress = mProgressName
    tvwShow.text = strLog
   }

   1-> {//fail
       stopDetection()
       // Once stopped, a finishing activity shows no result dialog.
       if (isFinishing)
           return

       canRetry=true

    if (!noNeedLimit)
     myRequest?.modelingApproveInfo(
      DectionBean(
       idCard,
       "2",
       strLog,
       "smart"
      ).toString()
     )

    progressDialog?.dismiss()
    tvwShow.text="认证不通过"
    // "Continue" only restores the prompt text and voice when canDetect is set; the user still has
    // to press the detect button to start again.
    CustomDialog(this, false, "提示", "认证不通过", "取消", "继续认证",
              object : OnCustomClickLister {
                 override fun onLeftClick() {

                 }

                 override fun onRightClick() {
                     if (canDetect) {
                         tvwShow.text="请将脸放入框内"+"\n"+"准备好后点击开始检测"
                         mp3Player?.playVoice(2)
                     }
                 }
              }) {
        stopDetection()
        finish()
    }
   }
   2-> {//语音提示类型
    // Indices 2 and 3 share the head-shake prompt, and 6 and 7 share the nod prompt; any other
    // index leaves the text unchanged but can still play a voice.
    if (mProgressName in 1..7) {
     when (mProgressName) {
      1 -> {
       promptText = "请正视摄像头"
       tvwShow.text=promptText
      }
      2,3-> {
       promptText = "请缓慢摇头"
       tvwShow.text=promptText
      }
      4 -> {
       promptText = "请张嘴"
       tvwShow.text=promptText
      }
      5 -> {
       promptText = "请闭眼"
       tvwShow.text=promptText
      }
      6,7 -> {
       promptText = "请上下点头"
       tvwShow.text=promptText
      }
     }
    }

    // Example: prompts at 0 ms and 1500 ms play only the first voice, and a prompt at 2500 ms
    // plays again.
    if (System.currentTimeMillis()-lastVoiceTime>2000){
     lastVoiceTime=System.currentTimeMillis()
     mp3Player?.playVoice(mProgressName)
    }
   }
   3-> {//人脸比对进度
    progressBar1.progress = mProgressName
    tvwShow.text=strLog
    // This dialog stays up until the failure branch dismisses it, or until the activity finishes
    // on success.
    showProgressDialog("人脸比对中，请稍侯...")
   }
   4-> {//success
       // Blocking retries here stops the re-send loop on code 36 once a pass is recorded.
       canRetry=false

       if (!noNeedLimit)
           myRequest?.modelingApproveInfo(
               DectionBean(
                   idCard,
                   "1",
                   strLog,
                   "smart"
               ).toString()
           )

       progressBar1.progress = mProgressName
       tvwShow.text=passText+"通过"

       LlwShow.visibility=View.VISIBLE
       LlwShow_iv.setImageResource(R.mipmap.icon_success)
       LlwShow_tv.text=passText+"通过"

       // The caller receives the uid together with RESULT_OK.
       val intent = Intent()
       intent.putExtra("uid", userId)
       setResult(Activity.RESULT_OK, intent)
       finish()
   }
  }
 }

  fun showProgressDialog(msg: String) {
     // The dialog is created only once, so the message from the first call is kept on every later
     // call.
     if (progressDialog == null) {
         progressDialog = ProgressDialog(this)
         progressDialog?.setCanceledOnTouchOutside(false)
         progressDialog?.setMessage(msg)
     }
     progressDialog?.show()
  }

  override fun onError(obj: Any?, requestcode: Int) {
     when(requestcode){
      // On an error for code 37, voice stops and detection is blocked; the message is kept for
      // later button presses.
      37->{
          if (!noNeedLimit) {
              mp3Player?.stop()
              canDetect = false
              errorMessage = obj.toString()
              showWToast(errorMessage)
              tvwShow.text = errorMessage
          }
      }

      36->{
       // Code 36 re-sends the check on both error and success, as long as canRetry is true.
       if (canRetry)
        myRequest?.isModelingAndAttest(DectionBean(
         idCard,
         "2",
         "",
         "smart"
        ).toString())
      }
     }
  }

  override fun onSuccess(obj: Any?, requestcode: Int) {
   when(requestcode){
    37->{
        // A successful code 37 reply allows detection again.
        canDetect=true
    }

    36->{
     if (canRetry)
      myRequest?.isModelingAndAttest(DectionBean(
       idCard,
       "2",
       "",
       "smart"
      ).toString())
    }
   }
  }
}
