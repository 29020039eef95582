/*
 * Shows one person's verification status, runs two capture flows (face detection with images, or a
 * recorded video) and uploads the result together with location data. Server replies arrive in
 * onSuccess: code 3 is drawn by bindAuthInfo and code 10 by bindRandomInfo. Both download the head
 * picture into localHeadPicPath, which the detection flow needs before it can start. Starting a
 * capture first needs location permission and GPS; when the electronic fence is on, a location
 * pass measures the distance to the unit before any capture screen opens. Capture screens report
 * back through onActivityResult, which sets mode and starts another location pass;
 * onLocationChanged then calls uploadMedia, which uploads images or video according to mode and
 * reloads the status once the upload reports success.
 */
package com.almera.detetion

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import com.almera.R
import com.almera.gxsign.GxSignActivity
import com.almera.main.UpHeadActivity
import com.almera.tools.BitmapAndStringUtils
import com.almera.tools.CalenderUtils
import com.almera.tools.WronDialog
import com.almera.tools.hanvon.ManagePhotoUtils
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.AuthInfoBean
import com.almera.tools.http.requestbean.SaveAppdbLocationInfo
import com.almera.tools.http.requestbean.UpAliInfo
import com.almera.tools.http.resultbean.AuthInfoResultBean
import com.almera.tools.http.resultbean.RandomInfo
import com.aliyun.svideo.snap.record.AliShootVideoUtils
import com.aliyun.svideo.snap.record.AliShotVideoConfig
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.solvodor.aliuplib.alioss.AliOssFileProgressListener
import com.solvodor.aliuplib.alioss.AliOssUtils
import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.shortmsg.ShortMsgActivity
import com.almera.tools.CustomDialog
import com.solvodor.commonlib.tools.FileUtils
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.url.Config
import com.solvodor.commonlib.tools.permission.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.activity_detetioninfo.*

import java.io.File
import java.text.DecimalFormat

/**
 * This one instance receives clicks, AMap location updates and MyRequest replies, so all flow
 * state lives in the fields below and is shared by those callbacks. The order in which they run
 * decides what happens next: mode, locating and fencingEnabled are set before a location pass and
 * read when the pass ends.
 */
class DetetioninfoActivity : BaseActivity(), View.OnClickListener, AMapLocationListener,
    SuccessCallBack {


    /**
     * Built in initLocationClient; setLocationOption replaces it and also pushes the new options
     * to the client.
     */
    private var locationOption: AMapLocationClientOption? = null
    /**
     * A single dialog reused for every progress message. showProgress creates it on first use; it
     * is dismissed after the head picture loads or fails, on any request error, and when a
     * location pass finishes.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Created in initLocationClient, called from initData. startLocation is called again each time
     * a capture or an upload needs coordinates; onDestroy stops and releases it.
     */
    private var locationClient: AMapLocationClient? = null

    /**
     * Wraps WronDialog with a single acknowledge button whose callback does nothing;
     * showMessageDialog routes here through the UI thread.
     */
    private fun showWarningDialog(activity: DetetioninfoActivity, title: String, msg: String) {
        WronDialog(activity, title, msg, "我知道了") {
        }
    }

    /**
     * Reached from both btn_uphead and btn_detetion_sh. The head upload screen opens only inside
     * the location permission callback, so a refused permission leaves the user on this screen.
     */
    private fun checkLocationForUpHead() {
        PermissionUtils.getInstance().locationPermission(this) {
            openUpHead(this)
        }
    }

    /**
     * Hands the identity fields to UpHeadActivity, with an empty selectpos. authName and idcard
     * come from either bind method; idCardPic and hostUrl come only from bindAuthInfo. A RESULT_OK
     * under requestCodeUpHead makes onActivityResult reload the status.
     */
    private fun openUpHead(activity: DetetioninfoActivity) {
        val intent = Intent(activity, UpHeadActivity::class.java)
        intent.putExtra("supportid", activity.uid)
        intent.putExtra("idcardnum", activity.idcard)
        intent.putExtra("name", activity.authName)
        intent.putExtra("hostUrl", activity.hostUrl)
        intent.putExtra("idCardPic", activity.idCardPic)
        intent.putExtra("selectpos", "")
        activity.startActivityForResult(intent, activity.requestCodeUpHead)
    }

    /**
     * Entry point of the video flow, and re-entered from onLocationChanged after a fence check
     * passes. faceDetected is cleared first, so only frames from this recording can set it.
     */
    private fun startFaceCheck() {
        faceDetected = false
        ManagePhotoUtils.initHWSDK(this)
        PermissionUtils.getInstance().locationPermission(this) {
            if (isGpsEnabled()) {
                // With the fence on, no recording starts yet. mode records that the video flow
                // asked, and onLocationChanged calls back into this method once the distance check
                // passes and has switched fencingEnabled off.
                if (fencingEnabled && fencingFlag == 1) {
                    mode = requestCodeVideo
                    showProgress("定位中...")
                    locating = true
                    locationClient?.startLocation()
                } else {

                    // Recording settings passed unchanged to AliShootVideoUtils; the output
                    // location is videoDir with authName and idcard appended.
                    val aliShotVideoConfig = AliShotVideoConfig()
                    aliShotVideoConfig.videoQuality = 50
                    aliShotVideoConfig.maxTime = 5
                    aliShotVideoConfig.minTime = 2


                    AliShootVideoUtils.start(
                        this@DetetioninfoActivity,
                        aliShotVideoConfig, videoDir + authName + idcard
                    )
                    { data: ByteArray, width: Int, height: Int, info: Camera.CameraInfo ->
                        if (!faceDetected) {
                            // Runs for each preview frame. Once any frame holds a face the flag
                            // stays true, and later frames skip hasFace. onActivityResult reads
                            // the flag when the recording returns under code 2001.
                            faceDetected = BitmapAndStringUtils.hasFace(data, width, height, info)
                        }
                    }
                }
            } else {
                // GPS is off, so the system location settings are opened and a warning is shown.
                // Nothing resumes afterwards; the user has to tap again once GPS is on.
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                ToastUtil.showwarning(this, "请打开gps开关")
            }
        }

    }

    /**
     * Entry point of the face detection flow, and re-entered from onLocationChanged after a fence
     * pass. The downloaded head picture path is handed to ToDetetionActivity, so the flow cannot
     * start without it.
     */
    private fun checkAndStartDetetion() {
        // bindAuthInfo clears this path before every download, and only the Glide success callback
        // sets it again. The check therefore also blocks while a new picture is still loading, and
        // after a failed load.
        if (TextUtils.isEmpty(localHeadPicPath)) {
            showWToast("头像加载失败，请退出重新加载")
        } else {
            PermissionUtils.getInstance().locationPermission(this) {
                if (isGpsEnabled()) {
                    if (fencingEnabled && fencingFlag == 1) {
                        // Same fence pattern as startFaceCheck, but mode tells onLocationChanged
                        // to come back here instead.
                        mode = requestCodeDetection
                        showProgress("定位中...")
                        locating = true
                        locationClient?.startLocation()
                    } else {
                        val intent = Intent(this, ToDetetionActivity::class.java)
                        // The uid extra is authName and idcard joined together, the same prefix
                        // uploadMedia uses for image file names.
                        intent.putExtra("uid", authName + idcard)
                        intent.putExtra("idcard", idcard)
                        // The head picture path reaches the detection screen through a field on
                        // BitmapAndStringUtils, not through the Intent.
                        BitmapAndStringUtils.bitstr = localHeadPicPath
                        intent.putExtra("todetetion", true)
                        // A RESULT_OK under requestCodeDetection starts the location pass that
                        // ends in the image upload.
                        startActivityForResult(intent, requestCodeDetection)
                    }
                } else {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    ToastUtil.showwarning(this, "请打开gps开关")
                }
            }
        }
    }


    /**
     * Fetched again in uploadMedia for every upload.
     */
    private var ossUtils: AliOssUtils? = null
    private var faceDetected = false
    /**
     * Loaded from preferences in onSuccess code 13 to report how long the spot check took.
     */
    private var startTime = 0L
    /**
     * Fence data from the last bindAuthInfo: unit coordinates, unitId and authRange.
     * onLocationChanged reads it, and the out-of-range dialog passes it to FenseActivity.
     */
    private var locationInfo: AuthInfoResultBean.DataBean.LocationInfo? = null
    /**
     * Set only when fencingFlag is 1, and cleared after one in-range check. The re-entered flow
     * then skips the fence, and its next location pass goes to the upload. A later bindAuthInfo
     * with flag 1 turns it on again.
     */
    private var fencingEnabled: Boolean = false
    /**
     * Latest successful location, updated even when no pass is pending; uploadMedia sends these
     * values with six decimals.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * True while a capture or an upload waits on a location pass; while it is false,
     * onLocationChanged only records coordinates.
     */
    private var locating = false
    private var request: MyRequest? = null
    /**
     * Counts failed location results during a pass. A good result sets it straight to
     * locationSampleCount, so the pass ends at once.
     */
    private var locationTryCount = 0
    private var requestOptions: RequestOptions? = null
    /**
     * Read from the launch Intent in setView; it keys every status request, upload body and
     * preference used here.
     */
    private var uid = ""
    /**
     * Request codes for the screens started here. The detection and video codes are also the
     * values of mode. ShortMsgActivity uses 34, and the recorder result arrives as 2001.
     */
    private val requestCodeDetection = 1003
    private val requestCodeVideo = 1004
    private val requestCodeRefresh = 1005
    private val requestCodeUpHead = 1006
    private val requestCodeSign = 1007
    /**
     * Decides where a finished location pass leads: requestCodeDetection means the image upload,
     * and any other value means the video upload. It starts as the detection code.
     */
    private var mode = 1003
    /**
     * Address text from the last good location result, sent in the upload body.
     */
    private var address = ""
    /**
     * uploadMedia reads the local capture images from this directory, under names built from
     * authName and idcard.
     */
    private val imageDir = Environment.getExternalStorageDirectory().toString() + "/ALIVE/IMG/"
    private val videoDir = Environment.getExternalStorageDirectory().toString() + "/ALIVE/VID/"
    /**
     * Local file of the downloaded head picture. It stays empty until the download succeeds and
     * gates checkAndStartDetetion.
     */
    private var localHeadPicPath = ""
    /**
     * Raw isrz and issh extras. initView uses them only to pick the first header style before any
     * server data arrives.
     */
    private var rzStatus = ""
    private var shStatus = ""
    /**
     * Filled by either bind method. They name the upload files and the recording path.
     */
    private var authName = ""
    private var idcard = ""
    /**
     * Number of failed location results allowed before a pass goes ahead anyway. For example, nine
     * errors keep waiting and the tenth ends the pass.
     */
    private val locationSampleCount = 10
    /**
     * Word spliced into the title and status messages; nothing here reassigns it.
     */
    private var verifyWord = "认证"
    /**
     * Recorder output path from the 2001 result, or from setVideoPath. uploadMedia builds the
     * remote video name from its file name.
     */
    private var videoPath = ""
    /**
     * When this is empty and the worker preference is 2, onClick refuses the video option.
     */
    private var noReason = ""
    /**
     * idCardPic and hostUrl come from bindAuthInfo and are only passed on to UpHeadActivity.
     */
    private var idCardPic = ""
    private var hostUrl = ""
    /**
     * authPhone and hhId are passed, together with unitId, to ShortMsgActivity.
     */
    private var authPhone = ""
    private var hhId = ""


    private var unitId = ""

    /**
     * These setters, and the getters further down, expose the flow state to other classes.
     * Whatever they set is what onLocationChanged and uploadMedia read next.
     */
    fun setLocalHeadPicPath(q: String) {
        localHeadPicPath = q
    }

    fun setLocating(m: Boolean) {
        locating = m
    }

    fun setMode(l: Int) {
        mode = l
    }

    fun setFaceDetected(z: Boolean) {
        faceDetected = z
    }

    fun setVideoPath(z: String) {
        videoPath = z
    }

    /**
     * Creates the dialog once and after that only swaps its message, so a call while it is showing
     * just updates the text. It touches views, so callers must be on the UI thread.
     */
    fun showProgress(msg: String) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.setCanceledOnTouchOutside(false)

        }
        progressDialog!!.setMessage(msg)
        progressDialog!!.show()
    }

    /**
     * Posts the dialog to the UI thread, so the upload listeners can call it from their own
     * callbacks.
     */
    fun showMessageDialog(title: String, msg: String) {
        runOnUiThread { showWarningDialog(this, title, msg) }
    }

    /**
     * Applies one status reply. It copies identity and fence data into fields, styles the header,
     * progress ring and buttons by headStatus and authStatus, then downloads the head picture. A
     * headStatus of 2 selects the styles per authStatus; any other headStatus takes the
     * bg_state_review branch.
     */
    @SuppressLint("WrongConstant")
    private fun bindAuthInfo(authInfoResultBean: AuthInfoResultBean.DataBean) {
        // Cleared so that detection stays blocked until the new picture has arrived.
        localHeadPicPath = ""
        tv_mydetetion_name.text = authInfoResultBean.authName
        unitId = authInfoResultBean.unitId
        tv_mydetetion_idcare.text = "身份证号：" + authInfoResultBean.idCard
        if (SharePreferenceUtil.getString(this, "worker") != "2") {
        }
        authName = authInfoResultBean.authName
        idcard = authInfoResultBean.idCard
        noReason = authInfoResultBean.noReason
        idCardPic = authInfoResultBean.idCardPic
        hostUrl = authInfoResultBean.hostUrl
        authPhone = authInfoResultBean.authPhone
        hhId = authInfoResultBean.hhId
        locationInfo = authInfoResultBean.locationInfo
        // A reply must carry locationInfo; the !! throws otherwise.
        fencingFlag = locationInfo?.whetherEleFencing!!
        // Only ever turns the fence on. A reply with another flag leaves fencingEnabled as it was,
        // but fencingFlag alone then keeps the checks off, because both are tested together.
        if (fencingFlag == 1) {
            fencingEnabled = true
        }
        // Fallback progress for the bg_state_review branch when exDay is negative.
        val authCount = 0
        // Default label. The waiting and passed branches change it.
        textView26.text = "开始认证时间"
        if (authInfoResultBean.headStatus == 2) {
            if (authInfoResultBean.authStatus == 1) {
                tv_mydetetion_lastrz.text = authInfoResultBean.lastTime
                // A negative day count is drawn as zero: exDay -3 shows an empty ring, while exDay
                // 12 shows 12 out of authCycle.
                val exDay = if (authInfoResultBean.exDay >= 0) authInfoResultBean.exDay else 0
                tv_mydetetion_next.text = authInfoResultBean.nextDateStr
                // A next-date string longer than 10 characters is shrunk to 10sp; strings of 10
                // characters or fewer keep the layout size.
                if (authInfoResultBean.nextDateStr.length > 10) {
                    tv_mydetetion_next.textSize = 10f
                }
                // allowAuth 2 removes the action button and shows only the message.
                if (authInfoResultBean.allowAuth == 2) {
                    btn_detetion_to.visibility = View.GONE
                    tv_mydetetion_result.setText(verifyWord + "时间已过，请联系乡镇街道办事处");
                } else {
                    btn_detetion_to.visibility = View.VISIBLE
                    // onClick compares the button text with this label to route the tap to
                    // openShortMsg instead of the capture selector.
                    if (authInfoResultBean.isCheckPhone) {
                        btn_detetion_to.text = "短信验证"
                    } else {
                        btn_detetion_to.setText("立即" + verifyWord);
                    }
                    btn_detetion_to.background = resources.getDrawable(R.drawable.shape_corner_yellowbtn)
                    tv_mydetetion_result.setText("已到期，请尽快进行" + verifyWord);
                }
                ll_detetion_review.visibility = View.GONE
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_due)
                tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_due))
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_due))
                dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
                dayProgressView2.setProgressAnimation(exDay)
                btn_uphead.visibility = View.GONE
            } else if (authInfoResultBean.authStatus == 2) {
                tv_mydetetion_lastrz.text = authInfoResultBean.lastTime
                tv_mydetetion_result.setText(verifyWord + "中，请等待" + verifyWord + "结果...");
                tv_mydetetion_next.text = authInfoResultBean.nextDateStr
                if (authInfoResultBean.nextDateStr.length > 10) {
                    tv_mydetetion_next.textSize = 10f
                }
                btn_detetion_to.visibility = View.GONE
                ll_detetion_review.visibility = View.GONE
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_waiting)
                tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_waiting))
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_waiting))
                dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
                val progress = if (authInfoResultBean.exDay < 0) 0 else authInfoResultBean.exDay
                dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
                dayProgressView2.setProgressAnimation(progress)
                btn_uphead.visibility = View.GONE
                textView26.text = "下次认证时间"
            } else if (authInfoResultBean.authStatus == 3) {
                tv_mydetetion_lastrz.text = authInfoResultBean.lastTime
                val exDay = if (authInfoResultBean.exDay >= 0) authInfoResultBean.exDay else 0
                tv_mydetetion_next.text = authInfoResultBean.nextDateStr
                if (authInfoResultBean.nextDateStr.length > 10) {
                    tv_mydetetion_next.textSize = 10f
                }
                if (authInfoResultBean.allowAuth == 2) {
                    btn_detetion_to.visibility = View.GONE
                    tv_mydetetion_result.setText(verifyWord + "时间已过，请到政务大厅" + verifyWord)
                } else {
                    btn_detetion_to.visibility = View.VISIBLE
                    if (authInfoResultBean.isCheckPhone) {
                        btn_detetion_to.text = "短信验证"
                    } else {
                        btn_detetion_to.setText("重新" + verifyWord);
                    }
                    btn_detetion_to.background = resources.getDrawable(R.drawable.bg_btn_reauth)
                    tv_mydetetion_result.setText(verifyWord + "未通过，请重新进行" + verifyWord)
                }
                ll_detetion_review.visibility = View.GONE
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_failed)
                tv_mydetetion_result.setTextColor(resources.getColor(R.color.red))
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.red))
                dayProgressView2.setMaxProgress(authInfoResultBean.authcycle)
                dayProgressView2.setProgressAnimation(exDay)
                btn_uphead.visibility = View.GONE
                if (authInfoResultBean.reason != "") {
                    showMessageDialog("不通过原因", authInfoResultBean.reason)
                }
            } else if (authInfoResultBean.authStatus == 4) {
                tv_mydetetion_lastrz.text = authInfoResultBean.lastTime
                tv_mydetetion_result.setText("已" + verifyWord + "完成")
                btn_detetion_to.visibility = View.GONE
                ll_detetion_review.visibility = View.GONE
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_passed)
                tv_mydetetion_result.setTextColor(resources.getColor(R.color.leftlightgreen))
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.leftlightgreen))
                tv_mydetetion_next.setText(authInfoResultBean.nextDateStr);
                if (authInfoResultBean.nextDateStr.length > 10) {
                    tv_mydetetion_next.textSize = 10f
                }
                val progress = if (authInfoResultBean.exDay >= 0) authInfoResultBean.exDay else 0
                dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
                dayProgressView2.setProgressAnimation(progress)
                btn_uphead.visibility = View.GONE
                textView26.text = "下次认证时间"
            } else if (authInfoResultBean.authStatus == 6) {
                tv_mydetetion_lastrz.text = authInfoResultBean.lastTime
                val exDay = if (authInfoResultBean.exDay >= 0) authInfoResultBean.exDay else 0
                tv_mydetetion_next.text = authInfoResultBean.nextDateStr
                if (authInfoResultBean.nextDateStr.length > 10) {
                    tv_mydetetion_next.textSize = 10f
                }
                btn_detetion_to.visibility = View.VISIBLE
                btn_detetion_to.background = resources.getDrawable(R.drawable.shape_corner_yellowbtn)
                ll_detetion_agreement.visibility = View.VISIBLE
                tv_mydetetion_result.setText("您已超时认证，请尽快认证")
                ll_detetion_review.visibility = View.GONE
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_due)
                tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_due))
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_due))
                dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
                dayProgressView2.setProgressAnimation(exDay)
                btn_uphead.visibility = View.GONE
                if (authInfoResultBean.reason != "") {
                    showMessageDialog("不通过原因", authInfoResultBean.reason)
                }
            } else if (authInfoResultBean.authStatus == 7) {
                tv_mydetetion_lastrz.text = authInfoResultBean.lastTime
                tv_mydetetion_result.setText("已" + verifyWord + "完成")
                btn_detetion_to.visibility = View.VISIBLE
                btn_detetion_to.text = "提前认证"
                btn_detetion_to.background = resources.getDrawable(R.drawable.shape_corner_greenbtn)
                ll_detetion_review.visibility = View.GONE
                ll_detetion_agreement.visibility = View.GONE
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_passed)
                tv_mydetetion_result.setTextColor(resources.getColor(R.color.leftlightgreen))
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.leftlightgreen))
                tv_mydetetion_next.setText(authInfoResultBean.nextDateStr);
                if (authInfoResultBean.nextDateStr.length > 10) {
                    tv_mydetetion_next.textSize = 10f
                }
                val progress = if (authInfoResultBean.exDay >= 0) authInfoResultBean.exDay else 0
                dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
                dayProgressView2.setProgressAnimation(progress)
                btn_uphead.visibility = View.GONE
                textView26.text = "下次认证时间"
                if (authInfoResultBean.reason != "") {
                    showMessageDialog("不通过原因", authInfoResultBean.reason)
                }
            } else if (authInfoResultBean.authStatus == 8) {
                tv_mydetetion_lastrz.text = authInfoResultBean.lastTime
                val exDay = if (authInfoResultBean.exDay >= 0) authInfoResultBean.exDay else 0
                tv_mydetetion_next.text = authInfoResultBean.nextDateStr
                if (authInfoResultBean.nextDateStr.length > 10) {
                    tv_mydetetion_next.textSize = 10f
                }
                btn_detetion_to.visibility = View.VISIBLE
                btn_detetion_to.background = resources.getDrawable(R.drawable.shape_corner_yellowbtn)
                ll_detetion_agreement.visibility = View.VISIBLE
                tv_mydetetion_result.setText("您从未认证，请尽快认证")
                ll_detetion_review.visibility = View.GONE
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_due)
                tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_due))
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_due))
                dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
                dayProgressView2.setProgressAnimation(exDay)
                btn_uphead.visibility = View.GONE
                if (authInfoResultBean.reason != "") {
                    showMessageDialog("不通过原因", authInfoResultBean.reason)
                }
            } else if (authInfoResultBean.authStatus == 9) {
                tv_mydetetion_lastrz.text = authInfoResultBean.lastTime
                val exDay = if (authInfoResultBean.exDay >= 0) authInfoResultBean.exDay else 0
                tv_mydetetion_next.text = authInfoResultBean.nextDateStr
                if (authInfoResultBean.nextDateStr.length > 10) {
                    tv_mydetetion_next.textSize = 10f
                }
                btn_detetion_to.visibility = View.VISIBLE
                btn_detetion_to.background = resources.getDrawable(R.drawable.shape_corner_yellowbtn)
                ll_detetion_agreement.visibility = View.VISIBLE
                tv_mydetetion_result.setText("请尽快认证")
                ll_detetion_review.visibility = View.GONE
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_due)
                tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_due))
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_due))
                dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
                dayProgressView2.setProgressAnimation(exDay)
                btn_uphead.visibility = View.GONE
                if (authInfoResultBean.reason != "") {
                    showMessageDialog("不通过原因", authInfoResultBean.reason)
                }
            } else if (authInfoResultBean.authStatus == 10) {
                tv_mydetetion_lastrz.text = authInfoResultBean.lastTime
                tv_mydetetion_result.setText(verifyWord + "中，请等待" + verifyWord + "结果...")
                tv_mydetetion_next.text = authInfoResultBean.nextDateStr
                if (authInfoResultBean.nextDateStr.length > 10) {
                    tv_mydetetion_next.textSize = 10f
                }
                btn_detetion_to.visibility = View.GONE
                ll_detetion_review.visibility = View.GONE
                ll_detetion_agreement.visibility = View.GONE
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_waiting)
                tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_waiting))
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_waiting))
                dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
                val progress = if (authInfoResultBean.exDay >= 0) authInfoResultBean.exDay else 0
                dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
                dayProgressView2.setProgressAnimation(progress)
                btn_uphead.visibility = View.GONE
                textView26.text = "下次认证时间"
            }
        } else {
            tv_mydetetion_lastrz.text = "无"
            tv_mydetetion_next.setText(authInfoResultBean.nextDateStr);
            if (authInfoResultBean.nextDateStr.length > 10) {
                tv_mydetetion_next.textSize = 10f
            }
            btn_detetion_to.visibility = View.GONE
            tv_detetion_to.visibility = View.VISIBLE
            btn_detetion_sh.visibility = View.VISIBLE
            rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_review)
            tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_review))
            when (authInfoResultBean.headStatus) {
                // headStatus 1 and 3 show the head upload button, with labels taken from Config.
                1 -> {
                    btn_uphead.visibility = View.VISIBLE
                    btn_uphead.text = Config.getUpHead()
                    ll_detetion_review.visibility = View.GONE
                    tv_mydetetion_result.setText(Config.getHeadName() + "审核未通过，请" + Config.getReHead())
                }
                3 -> {
                    btn_uphead.visibility = View.VISIBLE
                    btn_uphead.text = Config.getUpHead()
                    ll_detetion_review.visibility = View.GONE
                    tv_mydetetion_result.setText("请" + Config.getUpHead())
                }
                // headStatus 0 hides the upload button. authStatus then decides whether
                // ll_detetion_review offers an action.
                0 -> {
                    btn_uphead.visibility = View.GONE
                    ll_detetion_agreement.visibility = View.GONE
                    btn_uphead.text = Config.getUpHead()
                    // Status 1 or 3 shows an action unless allowAuth is 2. The label follows
                    // isCheckPhone, just as in the main branch.
                    if (authInfoResultBean.authStatus == 1
                        || authInfoResultBean.authStatus == 3
                    ) {
                        ll_detetion_review.visibility = View.VISIBLE
                        btn_detetion_sh.visibility = View.GONE
                        if (authInfoResultBean.allowAuth == 2) {
                            tv_detetion_to.visibility = View.GONE
                            ll_detetion_agreement.visibility = View.GONE
                        } else {
                            if (authInfoResultBean.isCheckPhone) {
                                tv_detetion_to.text = "短信验证"
                            } else {
                                tv_detetion_to.text = "立即认证"
                            }
                            tv_detetion_to.visibility = View.VISIBLE
                        }
                    } else if (authInfoResultBean.authStatus == 6
                        || authInfoResultBean.authStatus == 8
                        || authInfoResultBean.authStatus == 9
                    ) {
                        // For statuses 6, 8 and 9, tv_detetion_to keeps whatever text it already
                        // had.
                        ll_detetion_review.visibility = View.VISIBLE
                        btn_detetion_sh.visibility = View.GONE
                        if (authInfoResultBean.allowAuth == 2) {
                            tv_detetion_to.visibility = View.GONE
                            ll_detetion_agreement.visibility = View.GONE
                        } else {
                            tv_detetion_to.visibility = View.VISIBLE
                        }
                    } else {
                        // Other statuses only relabel the date row.
                        textView26.text = "下次认证时间"
                        ll_detetion_review.visibility = View.GONE
                    }
                    tv_mydetetion_result.setText("请静待人工审核")
                }
            }
            dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_review))
            // Same clamp as above, but with authCount (0) as the fallback.
            val progress = if (authInfoResultBean.exDay >= 0) authInfoResultBean.exDay else authCount
            dayProgressView2.setMaxProgress(authInfoResultBean.authCycle)
            dayProgressView2.setProgressAnimation(progress)
            // picReason is shown only in this branch; the main branch shows reason instead.
            if (!TextUtils.isEmpty(authInfoResultBean.picReason)) {
                showMessageDialog("不通过原因", authInfoResultBean.picReason)
            }
        }
        // The picture is downloaded as a File so its local path can be kept for the detection
        // screen. The image view is then loaded from that file with the options built in onCreate.
        // Success and failure both dismiss the loading dialog.
        if (!TextUtils.isEmpty(authInfoResultBean.headPic)) {
            Glide.with(this.applicationContext).asFile().load(authInfoResultBean.headPic)
                .into(object : SimpleTarget<File>() {

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {

                        progressDialog?.dismiss()
                        localHeadPicPath = resource.path
                        Glide.with(this@DetetioninfoActivity.applicationContext).load(localHeadPicPath)
                            .apply(requestOptions!!).into(iv_mydetetioninfo_head)

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        progressDialog?.dismiss()

                    }

                })
        } else {
            // Without a head picture only the dialog is dismissed; localHeadPicPath stays empty,
            // so detection stays blocked.
            progressDialog?.dismiss()
        }
    }

    /**
     * Sets the title, creates the request helper with this activity as its callback, shows the
     * loading dialog and asks for the status using the uid from setView. The reply lands in
     * onSuccess code 3. The location client is created here too.
     */
    override fun initData() {
        (findViewById<View>(R.id.tv_title) as TextView).text = verifyWord + "信息"
        iv_left.visibility = View.VISIBLE
        SharePreferenceUtil.getString(this, "userid")
        SharePreferenceUtil.getString(this, "selecttype")
        request = MyRequest(this, this)

        showProgress("信息加载中")
        request?.postAuthInfo(AuthInfoBean(uid).toString(),false)

        initLocationClient()
    }


    /**
     * Every clickable view is handled by onClick below.
     */
    override fun initEvents() {

        iv_left.setOnClickListener(this)
        btn_detetion_to.setOnClickListener(this)
        tv_detetion_to.setOnClickListener(this)
        btn_detetion_sh.setOnClickListener(this)

        v_detetion_dim.setOnClickListener(this)
        tv_detetion_auto.setOnClickListener(this)
        tv_detetion_video.setOnClickListener(this)
        btn_uphead.setOnClickListener(this)
        btn_sign.setOnClickListener(this)
        ll_detetion_agreement.setOnClickListener(this)
    }

    /**
     * When the capture selector is open, back only closes it.
     */
    override fun onBackPressed() {
        if (rl_rzselect.isShown) {
            rl_rzselect.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_detetion_video -> {
                // A worker value of 2 with no noReason blocks the video flow and shows a hint
                // instead.
                val worker = SharePreferenceUtil.getString(this, "worker")
                if (TextUtils.isEmpty(noReason) && worker == "2") {
                    showMessageDialog("提示", "请使用智能认证，如需视频认证请联系工作人员开通！")
                } else {
                    startFaceCheck()
                }
            }
            R.id.ll_detetion_agreement -> {
                startActivity(Intent(this, AgreementActivity::class.java))
            }
            R.id.tv_detetion_auto -> {
                checkAndStartDetetion()
            }
            com.solvodor.aliuplib.R.id.iv_left -> super.onBackPressed()
            // The text set by bindAuthInfo or bindRandomInfo decides the action. The isCheckPhone
            // label opens openShortMsg, and anything else reveals rl_rzselect, whose
            // tv_detetion_auto and tv_detetion_video start the two flows.
            R.id.btn_detetion_to -> if ("短信验证" == btn_detetion_to.text) {
                openShortMsg()
            } else {
                rl_rzselect.visibility = View.VISIBLE
            }
            R.id.tv_detetion_to -> if ("短信验证" == tv_detetion_to.text) {
                openShortMsg()
            } else {
                rl_rzselect.visibility = View.VISIBLE
            }
            // Tapping the dimmed area closes the selector.
            R.id.v_detetion_dim -> rl_rzselect.visibility = View.GONE
            R.id.btn_detetion_sh, R.id.btn_uphead -> checkLocationForUpHead()
            R.id.btn_sign -> {
                // Stored under the key starttime followed by uid; for example, uid 42 uses
                // starttime42. onSuccess code 13 reads the same key to compute the elapsed time.
                SharePreferenceUtil.setValue(this, "starttime$uid", System.currentTimeMillis())
                val intent = Intent(this, GxSignActivity::class.java)
                intent.putExtra("authid", uid)
                startActivityForResult(intent, requestCodeSign)
            }
        }
    }

    /**
     * A RESULT_OK under 34 hides both action buttons and reloads the status.
     */
    fun openShortMsg() {
        val intent = Intent(this, ShortMsgActivity::class.java)
        intent.putExtra("hhId", hhId)
        intent.putExtra("phone", authPhone)
        intent.putExtra("unitId", unitId)
        startActivityForResult(intent, 34)
    }

    /**
     * Uploads the capture chosen by mode through AliOssUtils. A server callback body is built from
     * uid, coordinates, remote paths and address. Only setProgressState drives the screen: state 3
     * hides the actions, marks isneedrefresh and reloads the status, and every other state shows
     * its name.
     */
    fun uploadMedia() {
        // Coordinates go out with exactly six decimals, so a latitude of 39.9 is sent as
        // 39.900000.
        val format = DecimalFormat("0.000000")
        ossUtils = AliOssUtils.getInstance(this)
        val currentTimeMillis = System.currentTimeMillis()
        // The detection upload sends two images. Their remote names end in 1.jpg and 2.jpg after
        // currentTimeMillis, so two uploads made at different milliseconds get different keys.
        if (mode == requestCodeDetection) {

            val filePaths = listOf("${Config.getAliFile()}/image/$authName$idcard${currentTimeMillis}1.jpg",
                    "${Config.getAliFile()}/image/$authName$idcard${currentTimeMillis}2.jpg")

            val localFilePaths = listOf("$imageDir$authName${idcard}1.jpg",
                    "$imageDir$authName${idcard}1.jpg")
            // The body carries the same remote paths, so the server callback can find both images.
            val commonPramBean = UpAliInfo.upSmart(
                uid,
                format.format(latitude),
                format.format(longitude),
                filePaths[0], filePaths[1],
                address
            )
            ossUtils?.upFiles(
                this,
                filePaths,
                localFilePaths,
                "http://callback.example:9182/liveauth_nm_v3/liveAuth/authers/aliCallBackServer",
                commonPramBean.toString(),

                object : AliOssFileProgressListener {
                    override fun setProgressListener(erro: Int) {

                    }

                    override fun setProgressState(
                        state: Int,
                        name: String?
                    ) {
                        // The status changes happen while the message argument is evaluated,
                        // before the dialog is posted, so the dialog always follows them.
                        showMessageDialog(
                            "提示",
                            if (state == 3) {
                                btn_detetion_to.visibility = View.GONE
                                ll_detetion_review.visibility = View.GONE
                                SharePreferenceUtil.setValue(this@DetetioninfoActivity,"isneedrefresh",true)
                                request?.postAuthInfo(AuthInfoBean(uid).toString(),false)
                                verifyWord + "信息已上传"
                            } else {
                                name.toString()
                            }
                        )
                    }

                }
            )
        } else {

            // The remote video name comes from the recorder's own file name under the video
            // folder, not from the current time.
            val filepath = "${Config.getAliFile()}/video/${FileUtils.getFileNameWithSuffix(videoPath)}"
            val commonPramBean = UpAliInfo.upVideo(
                uid,
                format.format(latitude),
                format.format(longitude),
                filepath,
                address
            )
            ossUtils?.upFile(
                this, filepath,
                videoPath,
                "http://callback.example:9182/liveauth_nm_v3/liveAuth/authers/aliCallBackServer",
                commonPramBean.toString(),
                object : AliOssFileProgressListener {
                    override fun setProgressListener(erro: Int) {
                    }

                    override fun setProgressState(
                        state: Int,
                        name: String?
                    ) {
                        showMessageDialog(
                            "提示",
                            if (state == 3) {
                                btn_detetion_to.visibility = View.GONE
                                ll_detetion_review.visibility = View.GONE
                                SharePreferenceUtil.setValue(this@DetetioninfoActivity,"isneedrefresh",true)
                                request?.postAuthInfo(AuthInfoBean(uid).toString(),false)
                                verifyWord + "信息已上传"
                            } else {
                                name.toString()
                            }
                        )
                    }
                }
            )
        }
    }

    /**
     * Applies a spot-check reply from onSuccess code 10: name and ID, the step the person has
     * reached, the date window and the head picture. It shows the loading dialog itself, and only
     * the picture download callbacks dismiss it.
     */
    fun bindRandomInfo(randomInfo: RandomInfo) {
        showProgress("信息加载中")

        tv_mydetetion_name.text = randomInfo.data.memName
        tv_mydetetion_idcare.text = "身份证号：" + randomInfo.data.memIdentity
        authName = randomInfo.data.memName
        idcard = randomInfo.data.memIdentity
        // States that are not yet passed skip the green styling below
        run status@{
            // An isRandom of 1 goes straight to the green styling. Otherwise the first unmet
            // condition decides the prompt and the button: isSign first, then isHaveHeadPic.
            if (randomInfo.data.isRandom != "1")
                if (randomInfo.data?.isSign != "1") {
                    btn_sign.visibility = View.VISIBLE
                    btn_uphead.visibility = View.GONE
                    ll_detetion_review.visibility = View.GONE
                    tv_mydetetion_result.text = "请先签到"
                    rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_review)
                    tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_review))
                    dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_review))
                    tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_review))
                    btn_sign.background = resources.getDrawable(R.drawable.bg_btn_sign)
                    return@status
                } else if (randomInfo.data?.isHaveHeadPic != "1") {
                    btn_sign.visibility = View.GONE
                    btn_uphead.visibility = View.VISIBLE
                    btn_uphead.text = Config.getUpHead()
                    tv_mydetetion_result.text = "请" + Config.getUpHead()
                    rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_waiting)
                    tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_waiting))
                    dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_waiting))
                    tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_waiting))
                    btn_uphead.background = resources.getDrawable(R.drawable.bg_btn_uphead)
                    return@status
                } else if (randomInfo.data?.isRandom != "1") {
                    tv_mydetetion_result.text = "请进行抽查"
                    btn_sign.visibility = View.GONE
                    btn_uphead.visibility = View.GONE
                    btn_detetion_to.visibility = View.VISIBLE
                    btn_detetion_to.text = "立即抽查"
                    rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_due)
                    tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_due))
                    dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_due))
                    tv_mydetetion_result.setTextColor(resources.getColor(R.color.state_due))
                    btn_detetion_to.background = resources.getDrawable(R.drawable.shape_corner_yellowbtn)
                    return@status
                } else {
                    tv_mydetetion_result.text = "已抽查"
                    btn_sign.visibility = View.GONE
                    btn_uphead.visibility = View.GONE
                    btn_detetion_to.visibility = View.GONE
                }
            else {
                btn_uphead.visibility = View.GONE
                ll_detetion_review.visibility = View.GONE
                tv_mydetetion_result.text = "已抽查通过"
            }
            rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_passed)
            tv_mydetetion_result.setTextColor(resources.getColor(R.color.leftlightgreen))
            dayProgressView2.setSmallroundColor(resources.getColor(R.color.leftlightgreen))
            tv_mydetetion_result.setTextColor(resources.getColor(R.color.leftlightgreen))
        }

        // Empty dates are shown as a placeholder word instead of blank text.
        val startDate = if (!TextUtils.isEmpty(randomInfo.data.randomStartDate)) randomInfo.data.randomStartDate else "无"
        val endDate = if (!TextUtils.isEmpty(randomInfo.data.randomEndDate)) randomInfo.data.randomEndDate else "无"
        tv_mydetetion_lastrz.setText(startDate)
        tv_mydetetion_next.setText(endDate)
        // The two date rows are relabelled to show the start and end of the spot-check window.
        textView27.text = "入户开始时间"
        textView26.text = "入户结束时间"
        // A headPic that already starts with the file server prefix is loaded as is. Otherwise the
        // prefix is prepended; both branches use the same callbacks as bindAuthInfo.
        if (randomInfo.data.headPic.startsWith("http://files.example/"))
            Glide.with(applicationContext).asFile().load(randomInfo.data.headPic)
                .into(object : SimpleTarget<File>() {

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {

                        progressDialog?.dismiss()
                        localHeadPicPath = resource.path
                        Glide.with(this@DetetioninfoActivity.applicationContext).load(localHeadPicPath)
                            .apply(requestOptions!!).into(iv_mydetetioninfo_head)

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        progressDialog?.dismiss()

                    }

                })
        else
            Glide.with(applicationContext).asFile().load("http://files.example/" + randomInfo.data.headPic)
                .into(object : SimpleTarget<File>() {

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {

                        progressDialog?.dismiss()
                        localHeadPicPath = resource.path
                        Glide.with(this@DetetioninfoActivity.applicationContext).load(localHeadPicPath)
                            .apply(requestOptions!!).into(iv_mydetetioninfo_head)

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        progressDialog?.dismiss()

                    }

                })
    }

    /**
     * Every Glide callback uses requestOptions!!, so it is built here. The placeholder and the
     * error image are the same default picture.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestOptions = RequestOptions().placeholder(R.mipmap.moren_fang_img_xh).error(R.mipmap.moren_fang_img_xh)
            .fitCenter()

    }

    /**
     * Asks for continuous high-accuracy updates with address lookup and an 8000 ms network
     * timeout, with this activity as the listener. Updates keep arriving after startLocation, so
     * onLocationChanged relies on locating and locationTryCount to decide when a pass is finished.
     */
    private fun initLocationClient() {
        locationClient = AMapLocationClient(this)
        locationOption = AMapLocationClientOption()
        locationClient?.setLocationListener(this)
        locationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption?.isOnceLocation = false
        locationOption?.httpTimeOut = 8000
        locationOption?.isWifiScan = true
        locationOption?.isNeedAddress = true
        locationClient?.setLocationOption(locationOption)
    }

    /**
     * Stops updates that are still running before releasing the client.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(locationClient?.isStarted!!){

            locationClient?.stopLocation()
        }
        locationClient?.onDestroy()
    }

    /**
     * The launching Intent must carry the string extras uid, isrz and issh; each !! throws if one
     * is absent.
     */
    override fun setView() {
        setContentView(R.layout.activity_detetioninfo)
        im?.titleBar(toolbar, false)
        uid = intent?.extras?.getString("uid")!!
        rzStatus = intent?.extras?.getString("isrz")!!
        shStatus = intent?.extras?.getString("issh")!!
    }

    /**
     * Below API 19 this checks the gps provider. From 19 on it reads Settings.Secure
     * location_mode, where 0 means off, so any other mode counts as enabled.
     */
    fun isGpsEnabled(): Boolean {
        var isOpen: Boolean
        if (Build.VERSION.SDK_INT < 19) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            isOpen = locationManager.isProviderEnabled("gps")
        } else {
            val locationMode = Settings.Secure.getInt(contentResolver, "location_mode", 0)
            isOpen = locationMode != 0
        }
        return isOpen
    }

    /**
     * Pre-styles the header from the launch extras before the server reply arrives. A shStatus
     * other than 2 takes priority over rzStatus, and an rzStatus other than 1 to 4 keeps the
     * layout default; bindAuthInfo restyles everything later.
     */
    override fun initView() {
        when {
            shStatus != "2" -> {
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_review)
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_review))
            }
            rzStatus == "1" -> {
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_due)
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_due))
            }
            rzStatus == "2" -> {
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_waiting)
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.state_waiting_ring))
            }
            rzStatus == "3" ->{
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_failed)
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.red))
            }
            rzStatus == "4" -> {
                rl_mydetetion_top.background = resources.getDrawable(R.drawable.bg_state_passed)
                dayProgressView2.setSmallroundColor(resources.getColor(R.color.leftlightgreen))
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Detection finished: close the selector and start a location pass in detection mode,
        // which ends in the image upload.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeDetection) {
            mode = requestCodeDetection
            rl_rzselect.visibility = View.GONE
            showProgress("定位中...")
            locating = true
            locationClient?.startLocation()
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestCodeRefresh) {
            request?.postAuthInfo(AuthInfoBean(uid).toString(),true)
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestCodeUpHead) {
            request?.postAuthInfo(AuthInfoBean(uid).toString(),true)
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            if (data == null) return
            // When no frame had a face, CustomDialog asks for confirmation and
            // LocationSelectListener receives the result data together with this activity.
            if (!faceDetected) {
                mode = requestCodeVideo
                CustomDialog(
                    this,
                    "提示", "视频中未检测到人脸，上传后可能会人工审核不通过，确定要上传么？",
                    "取消", "确定",
                    LocationSelectListener(data, this)
                )
            } else {
                // With a face found, the output path is kept for uploadMedia and a location pass
                // starts.
                videoPath = data.extras?.getString("output_path", "")!!

                Log.e("videopath", videoPath)
                rl_rzselect.visibility = View.GONE
                mode = requestCodeVideo
                showProgress("定位中...")
                locating = true
                locationClient?.startLocation()
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == requestCodeSign) {
            if (data != null) {
                val shouldRefresh = data.extras?.getBoolean("shouldRefresh", false)!!
                if (shouldRefresh) {
                    SharePreferenceUtil.setValue(this,"isneedrefresh",true)
                    request?.randomInfo(uid)
                }
            }
        }else if (resultCode == Activity.RESULT_OK && requestCode == 34) {
            // After SMS verification, both action buttons are hidden before the status reload
            // redraws them.
            btn_detetion_to.visibility = View.GONE
            tv_detetion_to.visibility = View.GONE
            request?.postAuthInfo(AuthInfoBean(uid).toString(),false)
        }
    }


    /**
     * Stays -1 until bindAuthInfo reads a reply. Fence checks need this flag to be 1 and
     * fencingEnabled to be true.
     */
    private var fencingFlag = -1
    fun getProgressDialog(): ProgressDialog? = progressDialog
    fun getLocationClient(): AMapLocationClient? = locationClient
    fun getLocationOption(): AMapLocationClientOption? = locationOption
    /**
     * Keeps the field and the client in step by passing the same options to both.
     */
    fun setLocationOption(option: AMapLocationClientOption?) {
        locationOption = option
        locationClient?.setLocationOption(option)
    }
    /**
     * Handles every update from the continuous client. Good results always refresh latitude,
     * longitude and address. During a pass, a good result ends the pass at once, while each error
     * counts toward locationSampleCount. When the pass ends, the dialog closes and locating
     * resets, then either the fence check or uploadMedia runs.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        if (location != null) {
            if (location.errorCode == 0) {
                latitude = location.latitude
                longitude = location.longitude
                address = location.address
                // For example, during a pass one good result sets the count to 10, and the pass
                // ends on this same call.
                if (locating) {
                    locationTryCount = locationSampleCount
                }
            } else {
                if (locating) {
                    locationTryCount++
                }
                val sb = StringBuilder()
                sb.append("location Error, ErrCode:")
                    .append(location.errorCode).append(", errInfo:")
                    .append(location.errorInfo)
                Log.e("AmapError", sb.toString())
            }
        }
        // Outside a pass the count never rises, so updates stop here right after the coordinates
        // are stored.
        if (locationTryCount < locationSampleCount) {
            return
        }
        // Every pass starts with showProgress, so the dialog exists by the time a pass can reach
        // this point.
        if (progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        System.currentTimeMillis()
        if (locating) {
            // Reset first, so later updates are ignored until the next startLocation request.
            locationTryCount = 0
            locating = false
            // Distance in meters from the unit's coordinates to this update is sent to the server
            // and then compared with authRange. For example, with authRange 500 a distance of 320
            // re-enters the flow named by mode with the fence off, while 800 shows the
            // out-of-range dialog.
            if (fencingEnabled && fencingFlag == 1) {
                val locationLatLng = LatLng(locationInfo?.unitLat?.toDouble()!!, locationInfo?.unitLong?.toDouble()!!)
                val currLatLng = LatLng(location!!.latitude, location.longitude)
                val distance = AMapUtils.calculateLineDistance(locationLatLng, currLatLng)
                val mapLocationJson = SaveAppdbLocationInfo(
                    locationInfo?.unitId,
                    location.longitude.toString(),
                    location.latitude.toString(),
                    distance.toString(),
                    uid
                ).toString()
                request?.saveAppdbLocationInfo(mapLocationJson)
                if (distance <= locationInfo?.authRange!!) {
                    fencingEnabled = false
                    if (mode == requestCodeDetection) {
                        checkAndStartDetetion()
                    } else {
                        startFaceCheck()
                    }
                } else {
                    CustomDialog(
                        this,
                        "提示", "您不在可认证范围内，请到所属乡镇、街道" +
                                locationInfo?.authRange + "米范围内进行认证！", "取消", "查看", object : OnCustomClickLister {
                            override fun onLeftClick() {

                            }

                            // The right button opens FenseActivity with locationInfo, and the left
                            // button only closes the dialog.
                            override fun onRightClick() {
                                val intent = Intent(this@DetetioninfoActivity, FenseActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("locationinfo", locationInfo)
                                intent.putExtras(bundle)
                                startActivity(intent)
                            }

                        }
                    )
                }
            } else {
                // With no fence the pass goes to uploadMedia. latitude and longitude then hold the
                // last good result, or 0.0 if none arrived yet.
                uploadMedia()
            }

        }
    }

    /**
     * Read-only access to fields filled by the bind methods, and to the fixed request codes.
     */
    fun getLocationInfo(): AuthInfoResultBean.DataBean.LocationInfo? = locationInfo

    fun getVerifyWord() = verifyWord
    fun getRequest(): MyRequest? {
        return request
    }

    fun getLocalHeadPicPath(): String {
        return localHeadPicPath
    }

    fun getRequestCodeDetection(): Int {
        return requestCodeDetection
    }

    fun getRequestCodeVideo(): Int {
        return requestCodeVideo
    }

    fun getIdCardPic(): String {
        return idCardPic
    }

    fun getIdcard(): String = idcard

    fun getRequestOptions(): RequestOptions? {
        return requestOptions
    }

    fun getHostUrl(): String {
        return hostUrl
    }

    fun getRequestCodeUpHead(): Int {
        return requestCodeUpHead
    }

    fun getAuthName(): String {
        return authName
    }

    fun getUid(): String {
        return uid
    }

    /**
     * Dispatches MyRequest replies by request code. Code 13 follows the spot-check upload, code 3
     * carries an AuthInfoResultBean and code 10 a RandomInfo; other codes are ignored.
     */
    override fun onSuccess(obj: Any?, requestcode: Int) {
        when (requestcode) {
            // After the spot-check upload, the actions are hidden, isneedrefresh is marked and the
            // spot-check info is reloaded.
            13 -> {
                btn_detetion_to.visibility = View.GONE
                ll_detetion_review.visibility = View.GONE
                SharePreferenceUtil.setValue(this,"isneedrefresh",true)
                request?.randomInfo(uid)
                // The spot check started when the worker signed in for it (btn_sign).
                startTime = SharePreferenceUtil.getLong(this, "starttime$uid")
                // CalenderUtils formats the gap between the stored start time and now for the
                // message.
                showMessageDialog("提示", "抽查信息已上传，入户抽查耗时:\n${CalenderUtils.getGapTimeH(startTime)}")
            }
            3 -> {
                val authInfoBean = (obj as AuthInfoResultBean).data
                bindAuthInfo(authInfoBean)
            }
            10 -> {

                bindRandomInfo(obj as RandomInfo)
            }
            else -> {
            }
        }

    }

    fun isFaceDetected(): Boolean {
        return faceDetected
    }

    /**
     * Errors only dismiss the dialog. Fields and views keep their previous state, so the user can
     * retry from the same screen.
     */
    override fun onError(obj: Any?, requestcode: Int) {
        progressDialog?.dismiss()
    }

    /**
     * fencingEnabled and fencingFlag are exposed separately because the checks need both of them.
     */
    fun isFencingEnabled() = fencingEnabled

    fun getFencingFlag() = fencingFlag

}
