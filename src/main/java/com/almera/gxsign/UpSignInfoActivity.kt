/*
 * Collects a face photo and an ID-card front photo, checks that they show the same person, reads
 * the name and ID number from the card, uploads both images and saves the record. Each picked
 * image is compressed into a JPEG under imageDir. A face photo is kept in headFile only after face
 * detection passes, while an ID-card photo goes straight into idcardFile. Submitting needs both
 * files and then runs a fixed chain: matchFaces, then recognizeIdcard, then uploadFiles, then a
 * saveSignUser request whose success in onSuccess closes the screen with RESULT_OK. The steps
 * share one progressDialog and the two file fields.
 */
package com.almera.gxsign

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Environment
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.almera.R
import com.almera.tools.BitmapAndStringUtils
import com.almera.tools.SquareImageView
import com.almera.tools.WronDialog
import com.almera.tools.hanvon.ManagePhotoUtils
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.SaveSignUser
import com.solvodor.aliuplib.alioss.AliOssFileProgressListener
import com.solvodor.aliuplib.alioss.AliOssUtils
import com.solvodor.bdailib.BdAIIdcardUtils
import com.solvodor.bdailib.BdAIUtils
import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.GifSizeFilter
import com.almera.tools.GlideEngine
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.url.Config
import com.solvodor.commonlib.tools.permission.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import id.zelory.compressor.Compressor as ImageCompressor
import java.io.File

/**
 * Passed to MyRequest as its callback in initData, so the outcome of saveSignUser comes back
 * through onSuccess and onError below.
 */
class UpSignInfoActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {

    private var progressDialog: ProgressDialog? = null
    private lateinit var myRequest: MyRequest

    private var requestOptions: RequestOptions? = null
    /**
     * Both stay null until a picked image has been compressed, and the face file also needs face
     * detection to pass; recognizeIdcard sets idcardFile back to null when reading fails.
     */
    private var headFile: File? = null
    private var idcardFile: File? = null
    private var aliOssUtils: AliOssUtils? = null

    private var bdAIUtils: BdAIUtils? = null
    private var bdAIIdcardUtils: BdAIIdcardUtils? = null

    /**
     * Compressed copies of picked images are written here, and processPickedImage creates the
     * folder if it is missing.
     */
    private val imageDir: String =
        Environment.getExternalStorageDirectory().toString() + "/ALIVE/IMG"

    /**
     * These codes go to Matisse through showThumb and come back in onActivityResult, where they
     * decide whether an image fills the face slot or the ID-card slot.
     */
    private val faceRequestCode = 1006
    private val idcardRequestCode = 1007

    private fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }

    }

    fun getMyRequest(): MyRequest {
        return myRequest
    }


    fun initHwSdk() {
        ManagePhotoUtils.initHWSDK(this)
    }


    override fun initData() {
        val supportid: String = intent?.extras?.getString("supportid", "")!!

        // Disk caching is off, so each load reads the compressed file itself; the time-based
        // signature is computed only once, when the screen starts.
        requestOptions = RequestOptions()
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .signature(ObjectKey(System.currentTimeMillis()))
        // This must run before getMyRequest is used, because reading the lateinit field before it
        // is set throws UninitializedPropertyAccessException.
        setMyRequest(MyRequest(this, this))
        // The HW SDK is set up only inside the permission callback.
        PermissionUtils.getInstance().locationPermission(this) {
            initHwSdk()
        }
    }


    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<SquareImageView>(R.id.iv_license_yfhead).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener(this)
        findViewById<SquareImageView>(R.id.iv_license_yfidcardfore).setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_right).visibility = View.VISIBLE
        val title = Config.getUpHead()
        findViewById<TextView>(R.id.tv_title_right).text = "提交"
        findViewById<TextView>(R.id.tv_title).text = title
    }


    /**
     * requestOptions is forced non-null, so loadImage works only after initData has run.
     */
    fun loadImage(file: Any, iv: ImageView) {
        Glide.with(this)
            .load(file)
            .apply(requestOptions!!)
            .into(iv)

    }


    /**
     * 识别身份证正面照片信息
     */
    fun recognizeIdcard() {
        // This runs only after matchFaces passes. On success the name and number go into
        // uploadFiles; on failure idcardFile is cleared and the placeholder comes back, so the
        // next submit asks for a new card photo.
        showProgressDialog("身份证信息识别中")
        bdAIIdcardUtils = BdAIIdcardUtils.getInstance()
        bdAIIdcardUtils?.idcard(
            idcardFile?.absolutePath,
            true
        ) { result ->
            if (result.isSuccess) {
                Log.e("--matchIdcard--", JSON.toJSONString(result))
                val name = result.name
                val idcard = result.idcard
                uploadFiles(name, idcard)
            } else {
                showWarningDialog("提示", "身份证照片中信息识别失败，请重新选择身份证人像面照片！")
                setIdcardFile(null)
                findViewById<SquareImageView>(R.id.iv_license_yfidcardfore).setImageResource(R.mipmap.ic_idcard_placeholder)
            }

            // This dismisses the dialog in both branches, but on success the upload has only been
            // started at this point.
            dismissProgressDialog()
        }

    }

    /**
     * Both files are sent as Base64, the head photo as LIVE and the card as CERT, and the callback
     * result is handled as plain text.
     */
    fun matchFaces() {
        showProgressDialog("图片比对中")
        bdAIUtils = BdAIUtils.getInstance()
        bdAIUtils?.match(
            "LIVE",
            "BASE64",
            BitmapAndStringUtils.fileToBase64(headFile),
            "CERT",
            "BASE64",
            BitmapAndStringUtils.fileToBase64(idcardFile),
            false
        ) { result ->
            // The match dialog is dismissed before either outcome, so it does not stay up when
            // the match fails and the ID-card reading shows its own.
            dismissProgressDialog()
            // The match counts as passed only if the text contains this fixed phrase; any other
            // reply, including an error, shows the same-person warning.
            val isEqual = result.contains("比对通过")
            if (isEqual) {
                recognizeIdcard()
            } else {
                showWarningDialog("提示", "人脸照与身份证照片需为同一人")
            }
        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, and index 0 is the only path because showThumb allows one
        // selection; both slots compress to at most 480 pixels on each side.
        if (resultCode == RESULT_OK && requestCode == faceRequestCode) {
            //从图库选取
            val path = Matisse.obtainPathResult(data)[0]
            processPickedImage(path, faceRequestCode, 480)

        } else if (resultCode == RESULT_OK && requestCode == idcardRequestCode) {
            //从图库选取身份证正面照
            val path = Matisse.obtainPathResult(data)[0]
            processPickedImage(path, idcardRequestCode, 480)

        }


    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }

            R.id.tv_title_right -> {
                // When hidSoftInput returns true, the click ends there and the user has to tap
                // again.
                if (hidSoftInput()) return
                submit()
            }

            R.id.iv_license_yfhead -> {
                if (hidSoftInput()) return
                //头像
                showThumb(faceRequestCode)

            }

            R.id.iv_license_yfidcardfore -> {
                if (hidSoftInput()) return
                showThumb(idcardRequestCode)
            }

        }
    }

    fun setHeadFile(headFile: File?) {
        this.headFile = headFile
    }

    fun setIdcardFile(idcardFile: File?) {
        this.idcardFile = idcardFile
    }


    fun setMyRequest(myRequest: MyRequest) {
        this.myRequest = myRequest
    }

    override fun setView() {
        setContentView(R.layout.activity_up_sign_info)
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar), false)
    }


    /**
     * Opens a single-image PNG or JPEG picker that can also take a photo, saved through the app's
     * .fileprovider authority; type comes back as the requestCode.
     */
    fun showThumb(type: Int) {
        PermissionUtils.getInstance().locationPermission(this) {
            Matisse.from(this)
                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                .theme(R.style.myMatisseStyle)//切换主题,如果不切换使用默认主题
                .countable(true)//显示选中的数目
                .spanCount(4)
                .maxSelectable(1)//最大选择数目
                .capture(true)//true-->选择图片时显示拍照，false-->不显示拍照
                .onlyCapture(false)//只显示拍照就直接返回
                .captureStrategy(
                    CaptureStrategy(
                        true,
                        applicationContext.packageName + ".fileprovider"
                    )
                )//参数1:true-->保存至公共目录       false-->保存至app的专属目录
                .addFilter(
                    GifSizeFilter(100, 100, 8 * Filter.K * Filter.K)
                )
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//禁止横屏
                .thumbnailScale(0.85f)//缩略图
                .imageEngine(GlideEngine())//加载的方式  Picasso/Glide
                .forResult(type)
        }

    }


    fun showWarningDialog(title: String, msg: String) {
        // Posted to the UI thread so it can be called from the recognition callbacks.
        runOnUiThread {
            WronDialog(this, title, msg, "我知道了") {}
        }

    }


    /**
     * 开始上传文件
     * @param namestr 姓名
     * @param idcardstr 身份证号码
     */
    fun uploadFiles(namestr: String, idcardstr: String) {
        // 上传文件
        aliOssUtils = AliOssUtils.getInstance(this)

        // Paths join the name and number directly; for example, name A and number 123 give
        // <aliFile>/image/A123head.jpg. Index 0 is the head and index 1 is the card, in the same
        // order as localFiles.
        val serverFiles = listOf(
            Config.getAliFile() + "/image/" + namestr + idcardstr + "head.jpg",
            Config.getAliFile() + "/image/" + namestr + idcardstr + "idcard.jpg"
        )
        // Both are non-null here because submit checked them before the chain started, and the
        // reading-failure branch never calls this method.
        val localFiles = listOf(headFile!!.path, idcardFile!!.path)

        aliOssUtils?.upFiles(this, serverFiles, localFiles, object : AliOssFileProgressListener {

            override fun setProgressState(progressState: Int, info: String?) {
                // Only state 3 sends the save request; every other state and every progress value
                // is ignored.
                if (progressState == 3) {
                    // The record stores the same server paths the files were uploaded to.
                    val body = SaveSignUser(namestr, idcardstr, serverFiles[0], serverFiles[1])
                    getMyRequest().saveSignUser(body.toString())
                }
            }

            override fun setProgressListener(progress: Int) {

            }
        })


    }


    /**
     * 提交
     */
    fun submit() {
        // The head photo is checked first, then the card, and a file deleted from disk counts as
        // not chosen.
        when {
            headFile == null || !headFile!!.exists() -> {
                ToastUtil.showwarning(this, "请选择头像照片")
            }
            idcardFile == null || !idcardFile!!.exists() -> {
                ToastUtil.showwarning(this, "请选择身份证人像面照片")
            }
            else -> {
                matchFaces()
            }
        }
    }


    /**
     * The image is compressed to fit within reqsize by reqsize at JPEG quality 80; with 480 as in
     * onActivityResult, it fits a 480-pixel square. Any exception, such as an unreadable path,
     * ends in a toast and leaves both file fields unchanged.
     */
    fun processPickedImage(filepath: String, requestCode: Int, reqsize: Int) {
        try {
            val filedir = File(imageDir)
            if (!filedir.exists()) {
                filedir.mkdirs()
            }
            val compressor = ImageCompressor(this)
            compressor.setMaxWidth(reqsize)
            compressor.setMaxHeight(reqsize)
            compressor.setQuality(80)
            compressor.setCompressFormat(Bitmap.CompressFormat.JPEG)
            compressor.setDestinationDirectoryPath(imageDir)
            val newCompImage = compressor.compressToFile(File(filepath))

            // A face image is shown and kept only if a face is found; otherwise the earlier
            // headFile, if any, stays.
            if (requestCode == faceRequestCode) {
                //人脸识别
                ManagePhotoUtils.getFace(
                    this,
                    BitmapAndStringUtils.convertFileToIcon(newCompImage.absolutePath)
                ) { faceResult ->
                    if (faceResult) {
                        loadImage(newCompImage, findViewById<SquareImageView>(R.id.iv_license_yfhead))
                        setHeadFile(newCompImage)
                    } else {
                        ToastUtil.showwarning(this, "未识别到人脸")
                    }

                }
            } else if (requestCode == idcardRequestCode) {
                loadImage(newCompImage, findViewById<SquareImageView>(R.id.iv_license_yfidcardfore))

                setIdcardFile(newCompImage)

            }

        } catch (e: Exception) {
            e.printStackTrace()
            showWToast("此文件有问题")
        }

    }

    /**
     * Every successful request ends the screen, whatever requestcode is.
     */
    override fun onSuccess(obj: Any?, requestcode: Int) {
        ToastUtil.showsuccess(this, "保存成功")
        setResult(RESULT_OK)
        finish()
    }

    override fun onError(obj: Any?, requestcode: Int) {
    }


    private fun showProgressDialog(msg: String) {
        // The dialog is built once, and later calls show the same instance again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).apply {
                setCanceledOnTouchOutside(false)
                setMessage(msg)
            }
        }
        progressDialog?.show()
    }


}
