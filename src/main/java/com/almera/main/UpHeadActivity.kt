/*
 * Collects a face photo and the front of an ID card, then uploads both with form parameters
 * through AliOssUtils. initView reads the person and mode flags from the intent. A tap on either
 * image asks for permission, opens the Matisse picker, and sends the chosen file through
 * onActivityResult to processPhoto. processPhoto compresses the file and stores it in headFile or
 * idCardFile; face photos must first pass ManagePhotoUtils.getFace. submit checks the stored files
 * and flags in a fixed order before uploadFiles runs, and needRecheck links the face photo to the
 * result of ToDetetionActivity.
 */
package com.almera.main

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Environment
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.almera.R
import com.almera.detetion.ToDetetionActivity
import com.almera.tools.BitmapAndStringUtils
import com.almera.tools.SquareImageView
import com.almera.tools.WronDialog
import com.almera.tools.hanvon.ManagePhotoUtils
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.UpAliInfo
import com.solvodor.aliuplib.alioss.AliOssFileProgressListener
import com.solvodor.aliuplib.alioss.AliOssUtils
import com.solvodor.commonlib.BaseActivity
import com.almera.tools.CustomDialog
import com.solvodor.commonlib.tools.GifSizeFilter
import com.almera.tools.GlideEngine
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.result.ResponseResult
import com.solvodor.commonlib.tools.http.url.Config
import com.solvodor.commonlib.tools.permission.PermissionUtils
import com.solvodor.formlib.R as FormR
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import id.zelory.compressor.Compressor
import java.io.File

/**
 * Implements SuccessCallBack; a successful request sets the refresh flag, returns RESULT_OK and
 * closes the screen.
 */
class UpHeadActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {
    /**
     * Holds the compressed face photo. It is set only after face detection passes, or in every
     * case when canModel is "2". submit refuses to continue while it is null or its file is gone.
     */
    var headFile: File? = null
    private var idCardFile: File? = null
    /**
     * Becomes true when ToDetetionActivity returns RESULT_OK and is reset to false whenever a new
     * face photo is accepted, so a verification counts only for the current photo. It is sent to
     * the server as "1" or "".
     */
    var needRecheck = false
    /**
     * Disk caching is off and the timestamp signature is fixed once in initData, so freshly
     * compressed files written into the same directory are not served from disk.
     */
    var requestOptions: RequestOptions? = null
    private var aliOssUtils: AliOssUtils? = null
    /**
     * Output directory for Compressor; processPhoto creates it if it is missing.
     */
    private val imageDir: String =
        Environment.getExternalStorageDirectory().toString() + "/ALIVE/IMG"
    /**
     * The two picker request codes tell onActivityResult which image a result belongs to, and so
     * which compression size and target view to use.
     */
    private val headRequestCode = 1006
    private val idCardRequestCode = 1007
    private var supportId = ""
    private var idCardNum = ""
    private var userName = ""
    val detectRequestCode = 1008
    /**
     * String flags taken from the intent. A selectPos of "1" requires verification before upload,
     * and "2" shows a notice. A canModel of "2" skips the face check but requires a reason and a
     * remark.
     */
    var selectPos = ""
    var canModel = ""
    private var idCardPic = ""
    /**
     * Builds the Glide options that loadImage needs, because loadImage uses requestOptions!!. It
     * also initialises the ManagePhotoUtils SDK inside the permission callback.
     */
    override fun initData() {
        requestOptions = RequestOptions()
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .signature(ObjectKey(System.currentTimeMillis()))
        setRequest(MyRequest(this, this))
        SharePreferenceUtil.getString(this, "worker")
        SharePreferenceUtil.getString(this, "selecttype")
        // Shows the no-face reason section, whose checkboxes and remark field are later read by
        // submit and uploadFiles.
        if (canModel == "2") {
            findViewById<LinearLayout>(R.id.ll_noface).visibility = View.VISIBLE
        }
        PermissionUtils.getInstance().locationPermission(
            this
        ) {
            initHwSdkOnPermission(
                this
            )
        }
    }

    fun initHwSdk() {
        ManagePhotoUtils.initHWSDK(this)
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<SquareImageView>(R.id.iv_license_yfhead).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener(this)
        findViewById<SquareImageView>(R.id.iv_license_yfidcardfore).setOnClickListener(this)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_right).visibility = View.VISIBLE
        val upHead = Config.getUpHead()
        findViewById<TextView>(R.id.tv_title_right).text = "提交"
        findViewById<TextView>(R.id.tv_title).text = upHead
        // getString falls back to an empty string when a key is missing from the extras, so later
        // comparisons such as selectPos == "1" are false.
        supportId = intent?.extras?.getString("supportid", "")!!
        idCardNum = intent?.extras?.getString("idcardnum", "")!!
        userName = intent?.extras?.getString("name", "")!!
        selectPos = intent?.extras?.getString("selectpos", "")!!
        canModel = intent?.extras?.getString("canModel", "")!!
        idCardPic = intent?.extras?.getString("idCardPic", "")!!

        // Informational only; the dialog's action is empty.
        if (selectPos == "2") {
            WronDialog(
                this, "提示",
                "无能力验证与上传功能供以下人员使用：重病重残人员、智力残疾精神疾病人员、无自理能力人员等",
                "我知道了"
            ) { }
        }
    }

    override fun setView() {
        setContentView(R.layout.activity_up_head)
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar), false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.iv_license_yfhead -> {
                // When hidSoftInput() returns true, this tap returns without opening the picker.
                if (hidSoftInput())
                    return
                showThumb(headRequestCode)
            }
            R.id.iv_license_yfidcardfore -> {
                if (hidSoftInput())
                    return
                showThumb(idCardRequestCode)
            }
            R.id.tv_title_right -> submit()
        }
    }

    override fun onError(obj: Any?, requestCode: Int) {

    }

    override fun onSuccess(obj: Any?, requestCode: Int) {
        SharePreferenceUtil.setValue(this, "isneedrefresh", true)
        ToastUtil.showsuccess(this, (obj as ResponseResult<*>).msg)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Only RESULT_OK results are handled. The first path is taken because the picker allows a
     * single selection. Face photos are limited to 480 pixels and ID card photos to 640.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == Activity.RESULT_OK && requestCode == headRequestCode -> {
                val path = Matisse.obtainPathResult(data)[0]
                processPhoto(path, requestCode, 480)
            }
            resultCode == Activity.RESULT_OK && requestCode == idCardRequestCode -> {
                val path = Matisse.obtainPathResult(data)[0]
                processPhoto(path, requestCode, 640)
            }
            // A passed verification unlocks submit when selectPos is "1".
            resultCode == Activity.RESULT_OK && requestCode == detectRequestCode -> {
                needRecheck = true
            }
        }
    }

    /**
     * Offered by submit when verification is still required. Unlike the automatic launch in
     * processPhoto, it hands over the face file as Base64 in the static bitstr and passes
     * todetetion as false.
     */
    private fun showVerifyDialog() {
        CustomDialog(
            this, false, "提示", "验证成功后才可${Config.getUpHead()}哦！",
            "取消", "去验证", object : OnCustomClickLister {
                override fun onLeftClick() {
                }

                override fun onRightClick() {
                    val intent = Intent(this@UpHeadActivity, ToDetetionActivity::class.java).apply {
                        putExtra( "uid", SharePreferenceUtil.getString(this@UpHeadActivity, "userid"))
                        BitmapAndStringUtils.bitstr = BitmapAndStringUtils.fileToBase64(headFile)
                        putExtra("todetetion", false)
                        putExtra("noneedlimit", true)
                    }
                    startActivityForResult(intent, detectRequestCode)
                }
            }
        )
    }

    /**
     * Asks for permission first and opens the picker (gallery plus camera) only in the callback.
     */
    private fun showThumb(requestCode: Int) {
        PermissionUtils.getInstance().locationPermission(
            this,
            { openPhotoPicker(this, false, requestCode) })
    }

    /**
     * Compresses the picked file to JPEG quality 80 in imageDir. For example, a 4000x3000 photo
     * with size 480 ends up within 480 by 480. The face branch then runs detection, and the ID
     * card branch stores the file directly.
     */
    private fun processPhoto(path: String, requestCode: Int, size: Int) {
        try {
            val dstName = File(imageDir)
            if (!dstName.exists()) {
                dstName.mkdirs()
            }
            // Shrink the picked photo to at most size x size before use
            val compressedImageFile = Compressor(this)
                .setMaxWidth(size)
                .setMaxHeight(size)
                .setQuality(80)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(imageDir)
                .compressToFile(File(path))
            if (requestCode == headRequestCode) {
                // Detection runs on an icon decoded from the compressed file, not on the original.
                ManagePhotoUtils.getFace(
                    this,
                    BitmapAndStringUtils.convertFileToIcon(compressedImageFile.absolutePath)
                ) { status ->
                    if (canModel == "2") {
                        loadImage(compressedImageFile, findViewById(R.id.iv_license_yfhead))
                        headFile = compressedImageFile
                        needRecheck = false
                    } else {
                        if (status) {
                            loadImage(compressedImageFile, findViewById(R.id.iv_license_yfhead))
                            headFile = compressedImageFile
                            needRecheck = false
                            // In verify mode a successful face check immediately opens
                            // verification. This time the compressed file's path, not Base64, goes
                            // into the static bitstr.
                            if (selectPos == "1") {
                                ToastUtil.showinfo(this, "验证成功后即可上传哦")
                                val intent =
                                    Intent(this, ToDetetionActivity::class.java).apply {
                                        putExtra( "uid",
                                            SharePreferenceUtil.getString(this@UpHeadActivity, "userid")
                                        )
                                        BitmapAndStringUtils.bitstr =
                                            compressedImageFile.path
                                        putExtra("todetetion", true)
                                        putExtra("noneedlimit", true)
                                    }
                                startActivityForResult(intent, detectRequestCode)
                            }
                        } else {
                            // A rejected photo leaves headFile and needRecheck as they were, so
                            // any earlier accepted photo stays in place.
                            ToastUtil.showwarning(this, "未识别到人脸")
                        }
                    }
                }


            } else if (requestCode == idCardRequestCode) {
                // ID card photos get no content check.
                loadImage(compressedImageFile, findViewById(R.id.iv_license_yfidcardfore))
                idCardFile = compressedImageFile
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showWToast("此文件有问题")
        }
    }

    /**
     * Takes Any so a File can be passed straight to Glide. It depends on initData having set
     * requestOptions.
     */
    fun loadImage(file: Any, iv: ImageView) {
        Glide.with(this)
            .load(file)
            .apply(requestOptions!!)
            .into(iv)
    }

    fun setRequest(myRequest: MyRequest) {}
    /**
     * Checks run in order: face file, ID card file, verification (selectPos "1"), then the reason
     * and remark (canModel "2"). The first failing check shows a warning and stops. isCheck is
     * always "" from here.
     */
    fun submit() {
        if (headFile == null || !headFile!!.exists()) {
            ToastUtil.showwarning(this, "请选择人脸照片")
            return
        }
        if (idCardFile == null || !idCardFile!!.exists()) {
            ToastUtil.showwarning(this, "请选择身份证人像面照片")
            return
        }
        if (selectPos == "1") {
            if (!needRecheck) {
                showVerifyDialog()
                return
            }
        }
        if (canModel == "2") {
            if (!findViewById<CheckBox>(R.id.cb_js).isChecked
                && !findViewById<CheckBox>(R.id.cb_mb).isChecked && !findViewById<CheckBox>(
                    R.id.cb_other
                ).isChecked
            ) {
                ToastUtil.showwarning(this, "请选择无法建模原因")
                return
            }
            val otherRemark = findViewById<EditText>(R.id.edt_otherremark).text.toString()
            if (TextUtils.isEmpty(otherRemark.trim())) {
                ToastUtil.showwarning(this, "请输入备注说明")
                return
            }
        }
        uploadFiles("")
    }

    /**
     * Remote names are built as Config.getAliFile() + "/image/" + userName + idCardNum + current
     * millis + a suffix. By default type is "1" and the second URL is the idCardPic extra. When an
     * ID card file exists, type becomes "2" and both local files are uploaded under new names.
     */
    fun uploadFiles(isCheck: String) {
        aliOssUtils = AliOssUtils.getInstance(this)
        var type = "1"
        var urls = listOf(
            Config.getAliFile() + "/image/" + userName + idCardNum + System.currentTimeMillis() + "head.jpg",
            idCardPic
        )
        var locFiles = listOf(headFile!!.path)
        if (idCardFile != null && idCardFile!!.exists()) {
            // Each name reads the clock separately, so the two millisecond parts may differ; the
            // head and idcard suffixes keep the names apart.
            urls = listOf(
                Config.getAliFile() + "/image/" + userName + idCardNum + System.currentTimeMillis() + "head.jpg",
                Config.getAliFile() + "/image/" + userName + idCardNum + System.currentTimeMillis() + "idcard.jpg"
            )
            type = "2"
            locFiles = listOf(headFile!!.path, idCardFile!!.path)
        }
        // needRecheck is sent as "1" or "". In no-face mode this string is rebuilt below with the
        // reasons and remark.
        var params = UpAliInfo.upHead(
            supportId, if (needRecheck) {
                "1"
            } else {
                ""
            }, urls[0], urls[1], isCheck, type
        ).toString()
        if (canModel == "2") {
            // Reasons are sent as a comma separated list of codes
            var reasons = ""
            if (findViewById<CheckBox>(R.id.cb_js).isChecked)
                reasons += "1,"
            if (findViewById<CheckBox>(R.id.cb_mb).isChecked)
                reasons += "2,"
            if (findViewById<CheckBox>(R.id.cb_other).isChecked)
                reasons += "99,"
            if (reasons.endsWith(","))
                reasons = reasons.substring(0, reasons.length - 1)
            val otherRemark = findViewById<EditText>(R.id.edt_otherremark).text.toString().trim()
            params = UpAliInfo.upHead(
                supportId, if (needRecheck) {
                    "1"
                } else {
                    ""
                },
                urls[0], urls[1], isCheck, reasons, otherRemark, type
            ).toString()
        }
        // Sends the remote names, local paths, a server callback address and the params string to
        // upFiles. The outcome arrives through the listener below, not through onSuccess.
        aliOssUtils?.upFiles(
            this, urls, locFiles,
            "http://upload-server.example:9182/liveauth_nm_v3/liveAuth/authers/aliCallBackServer", params,
            object : AliOssFileProgressListener {
                override fun setProgressListener(current: Int) {

                }

                // Every progress message is toasted. State 3 is handled like onSuccess: it sets
                // the refresh flag, returns RESULT_OK and finishes.
                override fun setProgressState(state: Int, msg: String?) {
                    ToastUtil.showinfo(this@UpHeadActivity, msg!!)
                    if (state == 3) {
                        SharePreferenceUtil.setValue(this@UpHeadActivity, "isneedrefresh", true)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            })
    }

    private fun initHwSdkOnPermission(activity: UpHeadActivity) {
        activity.initHwSdk()
    }

    /**
     * Allows PNG and JPEG only, one item, and camera capture saved through the packageName +
     * ".fileprovider" authority. GifSizeFilter gets 100, 100 and 8 MB, the picker is locked to
     * portrait, and the result returns under requestCode.
     */
    private fun openPhotoPicker(
        activity: UpHeadActivity,
        pickerOnly: Boolean,
        requestCode: Int
    ) {
        Matisse.from(activity)
            .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
            .theme(FormR.style.myMatisseStyle)
            .countable(true)
            .spanCount(4)
            .maxSelectable(1)
            .capture(true)
            .onlyCapture(pickerOnly)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    activity.applicationContext.packageName + ".fileprovider"
                )
            )
            .addFilter(GifSizeFilter(100, 100, 8 * 1024 * 1024))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .forResult(requestCode)
    }
}
