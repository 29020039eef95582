/*
 * Gathers names, ID numbers and up to four photos for a registrant and a second person, checks
 * them, and posts one of three JSON requests: activation, adding a person, or re-review. The
 * intent extras "isadd" and "isreview", read in initParams, pick the mode. initView reads those
 * flags, so initParams must run first. A click on a photo slot goes to pickImage, whose result comes
 * back through onActivityResult into handleSelectedImage, which stores a path and a Base64 string
 * for that slot. submit reads those strings and the text fields, and onSuccess or onError closes
 * the round trip.
 */
package com.almera.main

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.almera.AppConfig
import com.almera.R
import com.almera.tools.BitmapAndStringUtils
import com.solvodor.commonlib.tools.FileUtils
import com.almera.tools.GifSizeFilter
import com.almera.tools.GlideEngine
import com.almera.tools.Installation
import com.almera.tools.OnWronClickLister
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.almera.tools.SquareImageView
import com.almera.tools.WronDialog
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.almera.tools.http.request.MyRequest
import com.solvodor.commonlib.tools.http.result.ResponseResult
import com.almera.tools.http.requestbean.ARefreshYfBean
import com.almera.tools.http.requestbean.ActivationBean
import com.almera.tools.http.requestbean.AddYfBean
import com.almera.tools.permission.PermissionCallBack
import com.almera.tools.permission.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import id.zelory.compressor.Compressor
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

class LicenseActivity : BaseActivity(),View.OnClickListener, SuccessCallBack {
    /**
     * Options passed to every loadImage call; set only in initView, and loadImage dereferences
     * them with !!, so no image may be loaded before initView.
     */
    private var requestOptions: RequestOptions? = null
    /**
     * Mode flags from the intent. Both false means activation mode, the only mode that checks
     * registrant fields. If both are true, submit takes the add branch.
     */
    private var isAdd=false

    private var isReview=false
    var request: MyRequest? = null
        private set
    private var progressDialog: ProgressDialog?=null
    /**
     * Handles of the three request pipelines; each is read back only by its own pipeline's
     * callback.
     */
    private var addDisposable:Disposable?=null
    private var activationDisposable:Disposable?=null
    private var refreshDisposable:Disposable?=null
    /**
     * Absolute paths of the processed images for each slot. submit never reads them; it checks and
     * sends the Base64 copies instead.
     */
    private var zcIdCardPath:String = ""
    private var yfHeadPath:String = ""
    private var yfIdFrontPath:String = ""
    private var yfIdBackPath:String = ""

    /**
     * Each code stands for one photo slot and travels from pickImage through forResult back to
     * onActivityResult and handleSelectedImage.
     */
    private val zcIdCardRequestCode = 1001
    private val yfHeadRequestCode = 1002
    private val yfIdFrontRequestCode = 1003
    private val yfIdBackRequestCode = 1004
    /**
     * Processed images land here; initData makes the folder and onSuccess empties it for
     * result codes 44 and 45.
     */
    private val imageDir = Environment.getExternalStorageDirectory().toString() + "/ALIVE/IMG/"
    /**
     * Set from the intent only in review mode and sent only in the refresh request.
     */
    var supportUserId:String=""
        private set
    /**
     * Sent only in the activation request; the add and review requests read "userid" from shared
     * preferences instead.
     */
    var userId:String=""
        private set
    private var yfName=""
    private var yfIdCard=""
    /**
     * An empty string means no photo has been chosen for that slot, which is exactly what submit
     * tests with == "".
     */
    var zcHoldingBase64:String = ""
        private set
    var yfHeadBase64:String = ""
    var yfIdFrontBase64:String = ""
    var yfIdBackBase64:String = ""
    /**
     * "0" requires the three photos of the second person; "1" hides those slots and empties their
     * Base64 fields (see initListener).
     */
    var agentType="0"
    /**
     * Used only in the add-mode title; initParams replaces it when AppConfig.mode is 2.
     */
    private var actionLabel="认证"

    /**
     * Opens the Matisse picker for one PNG or JPEG, with camera capture allowed, once
     * PermissionUtils reports the permission granted. The requestCode given to forResult comes
     * back in onActivityResult and says which slot the image fills. Only onGranted is overridden
     * here, so this code does nothing further when permission is refused.
     */
    fun pickImage(requestCode:Int){
        PermissionUtils.getInstance().locationPermission(this, object : PermissionCallBack{
            override fun onGranted() {
                // GifSizeFilter gets 100, 100 and 8 * 1024 * 1024 = 8,388,608 bytes.
                Matisse.from(this@LicenseActivity)
                        .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                        .theme(R.style.mt)
                        .countable(true)
                        .spanCount(4)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(
                                CaptureStrategy(true, "com.almera.fileprovider"))
                        .addFilter(GifSizeFilter(100, 100, 8 * 1024 * 1024))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .forResult(requestCode)
            }
        })
    }

    /**
     * Runs the picked file through the Compressor chain with imageDir as the output folder. The
     * file returned by that chain, not the picked one, is shown and encoded. A requestCode that
     * matches no slot leaves every field unchanged.
     */
    fun handleSelectedImage(filepath:String,requestCode:Int){
        try {
            val file = Compressor(this)
                    .setMaxWidth(240)
                    .setMaxHeight(240)
                    .setQuality(80)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(imageDir)
                    .compressToFile(File(filepath))
            // Each branch sets path, preview and Base64 in that order. The Base64 field is written
            // last, so if encoding throws, the slot keeps its old Base64 value even though its
            // path and preview have already changed.
            if (requestCode == zcIdCardRequestCode) {
                zcIdCardPath = file.absolutePath
                var v = findViewById(R.id.iv_license_zcidcard) as SquareImageView
                loadImage(zcIdCardPath, v)
                zcHoldingBase64 = BitmapAndStringUtils.fileToBase64(file)
            } else if (requestCode == yfHeadRequestCode) {
                yfHeadPath = file.absolutePath
                var v = findViewById(R.id.iv_license_yfhead) as SquareImageView
                loadImage(yfHeadPath, v)
                yfHeadBase64 = BitmapAndStringUtils.fileToBase64(file)
            } else if (requestCode == yfIdFrontRequestCode) {
                yfIdFrontPath = file.absolutePath
                var v = findViewById(R.id.iv_license_yfidcardfore) as SquareImageView
                loadImage(yfIdFrontPath, v)
                yfIdFrontBase64 = BitmapAndStringUtils.fileToBase64(file)
            } else if (requestCode == yfIdBackRequestCode) {
                yfIdBackPath = file.absolutePath
                var v = findViewById(R.id.iv_license_yfidcardback) as SquareImageView
                loadImage(yfIdBackPath, v)
                yfIdBackBase64 = BitmapAndStringUtils.fileToBase64(file)
            }
        }catch (ex:Exception){
            // Any failure in the chain or in encoding ends here with a message; nothing is
            // retried.
            ex.printStackTrace()
            showWarningToast("此文件有问题")
        }
    }

    /**
     * Depends on requestOptions already being set by initView.
     */
    fun loadImage(file:String,iv:ImageView){
        Glide.with(this)
                .load(file)
                .apply(requestOptions!!)
                .into(iv)
    }

    /**
     * Runs the checks in order and shows a message for the first one that fails. It returns before
     * the submit button is disabled, so the user can correct the input and tap again. ID numbers
     * are upper-cased before checkIdNum, so a lowercase x in the input reaches the check as X.
     */
    fun submit() {
        var zcName = (findViewById(R.id.edt_license_zcname) as EditText).text.toString().trim()
        var zcIdCard = (findViewById(R.id.edt_license_zcidcard) as EditText).text.toString().toUpperCase().trim()
        var yfInputName = (findViewById(R.id.edt_license_yfname) as EditText).text.toString().trim()
        var yfInputIdCard = (findViewById(R.id.edt_license_yfidcard) as EditText).text.toString().toUpperCase().trim()
        // Registrant fields are only required when activating an account
        if(!isAdd&&!isReview){
            // Length is measured after trimming, so " A " becomes "A" with length 1 and is
            // rejected.
            if (zcName.length < 2) {
                showWarningToast("请输入有效的注册人姓名")
                return
            }
            if (!Installation.checkIdNum(zcIdCard)) {
                showWarningToast("请输入有效的注册人身份证号")
                return
            }
            if (zcHoldingBase64 == "") {
                showWarningToast("请选择注册人手持身份证照片")
                return
            }
        }
        if (yfInputName.length < 2) {
            showWarningToast("请输入有效的民政对象姓名")
            return
        }
        if (!Installation.checkIdNum(yfInputIdCard)) {
            showWarningToast("请输入有效的民政对象身份证号")
            return
        }
        // With agentType "1" the photo checks are skipped, and the three Base64 fields go into the
        // request as empty strings.
        if(agentType=="0"){
            if (yfHeadBase64 == "") {
                showWarningToast("请选择民政对象头像照片")
                return
            }
            if (yfIdFrontBase64 == "") {
                showWarningToast("请选择民政对象身份证正面照片")
                return
            }
            if (yfIdBackBase64 == "") {
                showWarningToast("请选择民政对象身份证反面照片")
                return
            }
        }
        (findViewById(R.id.tv_title_right) as TextView).setEnabled(false)
        // Disabling the button and showing the modal spinner keeps a second tap from sending
        // again; only onSuccess and onError enable the button again.
        showProgress()
        // isAdd is tested before isReview, so add wins if both flags are set.
        if(isAdd){
            // The add request carries no registrant fields and reads the user id from shared
            // preferences, not from the intent.
            addDisposable= Observable.create(object :ObservableOnSubscribe<Int>{
                override fun subscribe(emitter: ObservableEmitter<Int>) {
                    var json = JSON.toJSONString(AddYfBean(
                            yfInputName,
                            yfInputIdCard,
                            SharePreferenceUtil.getString(this@LicenseActivity, "userid"),
                            yfHeadBase64,
                            yfIdFrontBase64,
                            yfIdBackBase64,
                            agentType))

                    // The answer is handled in onSuccess or onError, which this activity
                    // implements as SuccessCallBack and hands to MyRequest in initView; the Int
                    // this pipeline emits carries no result.
                    request?.postAddYf(json)
                    emitter.onNext(1)
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Consumer<Int>{
                        // The emitted Int is ignored; the callback acts only on the handle stored
                        // in addDisposable.
                        override fun accept(integer: Int) {
                            addDisposable?.let {
                                if (!it.isDisposed) it.dispose()
                            }
                        }
                    })
        }else if (isReview){
            // In review mode the name and ID fields were filled from the intent and disabled, so
            // this request sends those values together with supportUserId.
            refreshDisposable= Observable.create(object :ObservableOnSubscribe<Int>{
                override fun subscribe(emitter: ObservableEmitter<Int>) {
                    var json = JSON.toJSONString(ARefreshYfBean(
                            yfInputName,
                            yfInputIdCard,
                            SharePreferenceUtil.getString(this@LicenseActivity, "userid"),
                            yfHeadBase64,
                            yfIdFrontBase64,
                            yfIdBackBase64,
                            supportUserId,
                            agentType))

                    // As with the add request, the server's answer reaches onSuccess or onError,
                    // not this pipeline.
                    request?.postARefreshYf(json)
                    emitter.onNext(1)
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Consumer<Int>{
                        // Acts only on refreshDisposable; the emitted Int is unused.
                        override fun accept(integer: Int) {
                            refreshDisposable?.let {
                                if (!it.isDisposed) it.dispose()
                            }
                        }
                    })
        }else{
            // This is the only request that carries the registrant's name, ID number and holding
            // photo, plus the userId taken from the intent.
            activationDisposable= Observable.create(object :ObservableOnSubscribe<Int>{
                override fun subscribe(emitter: ObservableEmitter<Int>) {
                    var json = JSON.toJSONString(ActivationBean(
                            zcIdCard,
                            zcName,
                            yfInputName,
                            yfInputIdCard,
                            userId,
                            zcHoldingBase64,
                            yfHeadBase64,
                            yfIdFrontBase64,
                            yfIdBackBase64,
                            agentType))

                    // Its answer also arrives through onSuccess or onError.
                    request?.postActivation(json)
                    emitter.onNext(1)
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Consumer<Int>{
                        // Acts only on activationDisposable; the emitted Int is unused.
                        override fun accept(integer: Int) {
                            activationDisposable?.let {
                                if (!it.isDisposed) it.dispose()
                            }
                        }
                    })
        }


    }

    /**
     * Builds the dialog once and reuses it later. Showing it only when it is hidden means repeated
     * calls do not stack dialogs.
     */
    fun showProgress(){
        if(progressDialog==null){
            progressDialog= ProgressDialog(this)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.setMessage("请稍候...")
        }
        progressDialog?.let {
            if(!it.isShowing)it.show()
        }
    }

    /**
     * Does nothing if no dialog was ever built or if it is already hidden.
     */
    fun dismissProgress(){
        progressDialog?.let {
            if(it.isShowing)it.dismiss()
        }
    }

    /**
     * Handles only RESULT_OK for the four slot codes, so a cancelled pick changes nothing. The
     * first path is used because the picker allows one selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==zcIdCardRequestCode&&resultCode==Activity.RESULT_OK){
            handleSelectedImage(Matisse.obtainPathResult(data).get(0),zcIdCardRequestCode)
        }else if(requestCode==yfHeadRequestCode&&resultCode==Activity.RESULT_OK){
            handleSelectedImage(Matisse.obtainPathResult(data).get(0),yfHeadRequestCode)
        }else if(requestCode==yfIdFrontRequestCode&&resultCode==Activity.RESULT_OK){
            handleSelectedImage(Matisse.obtainPathResult(data).get(0),yfIdFrontRequestCode)
        }else if(requestCode==yfIdBackRequestCode&&resultCode==Activity.RESULT_OK){
            handleSelectedImage(Matisse.obtainPathResult(data).get(0),yfIdBackRequestCode)
        }
    }

    /**
     * Sends each click, by view id, to one of three actions: going back, opening the picker for
     * one of the four slots, or submitting.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_left->{
                super.onBackPressed()
            }
            R.id.iv_license_zcidcard->{
                pickImage(zcIdCardRequestCode)
            }
            R.id.iv_license_yfhead->{
                pickImage(yfHeadRequestCode)
            }
            R.id.iv_license_yfidcardfore->{
                pickImage(yfIdFrontRequestCode)
            }
            R.id.iv_license_yfidcardback->{
                pickImage(yfIdBackRequestCode)
            }
            R.id.tv_title_right->{
                submit()
            }
        }
    }

    /**
     * Adds nothing to the base class; layout and wiring happen in initParams, initView, initData
     * and initListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Hides the spinner and enables the button again, then shows the error text with a listener
     * that does nothing, so the screen stays open for another try.
     */
    override fun onError(obj: Any?, requestcode: Int) {
        dismissProgress()
        (findViewById(R.id.tv_title_right) as TextView).setEnabled(true)
        WronDialog(this,"提示",obj.toString(),"我知道了",NoOpWronClickListener)
    }

    /**
     * Codes 44 (activation) and 45 (add) empty imageDir. Code 46 (re-review) instead stores "isneedrefresh" = true and keeps the
     * files. All three finish with RESULT_OK when the dialog's middle button fires. Any other code
     * only hides the spinner and enables the button again.
     */
    override fun onSuccess(obj: Any?, requestcode: Int) {
        dismissProgress()
        (findViewById(R.id.tv_title_right) as TextView).setEnabled(true)
        when (requestcode) {
            44 -> {
                FileUtils.delAllFile(imageDir)
                WronDialog(this,"提示",(obj as ResponseResult<String>).message,"我知道了",object : OnWronClickLister {
                    override fun onMidClick() {
                            this@LicenseActivity.setResult(Activity.RESULT_OK)
                            this@LicenseActivity.finish()
                    }
                })
            }
            45 -> {
                FileUtils.delAllFile(imageDir)
                WronDialog(this,"提示",(obj as ResponseResult<String>).message,"我知道了",object : OnWronClickLister {
                    override fun onMidClick() {
                        this@LicenseActivity.setResult(Activity.RESULT_OK)
                        this@LicenseActivity.finish()
                    }
                })
            }
            46 -> {
                SharePreferenceUtil.setValue(this, "isneedrefresh", true)
                WronDialog(this,"提示",(obj as ResponseResult<String>).message,"我知道了",object : OnWronClickLister {
                    override fun onMidClick() {
                        this@LicenseActivity.setResult(Activity.RESULT_OK)
                        this@LicenseActivity.finish()
                    }
                })
            }
        }
    }

    /**
     * Sets the layout before any findViewById and reads the extras, with missing ones becoming
     * false or "". Review mode hides the radio group, so agentType stays "0" and all three photos
     * of the second person are required.
     */
    override fun initParams() {
        setContentView(R.layout.a4)
        isAdd=getIntent()?.getExtras()?.getBoolean("isadd")?:false
        isReview=getIntent()?.getExtras()?.getBoolean("isreview")?:false
        userId=getIntent()?.getExtras()?.getString("userid")?:""
        if(isReview){
            supportUserId=getIntent()?.getExtras()?.getString("supportuserid")?:""
            yfName=getIntent()?.getExtras()?.getString("name")?:""
            yfIdCard=getIntent()?.getExtras()?.getString("idcard")?:""
            (findViewById(R.id.edt_license_yfname) as EditText).setEnabled(false)
            (findViewById(R.id.edt_license_yfidcard) as EditText).setEnabled(false)
            (findViewById(R.id.rg_license) as RadioGroup).setVisibility(View.GONE)
        }
        immersionBar?.titleBar(findViewById(R.id.toolbar) as Toolbar, false)
        // A mode of 2 changes the add-mode title, because initView joins actionLabel into it.
        if(AppConfig.mode==2){
            actionLabel="核查"
        }
    }

    /**
     * Starts from the activation title. Add mode replaces it, and review mode replaces it
     * afterwards, so if both flags are set the review title shows while submit still sends the add
     * request.
     */
    override fun initView() {
        (findViewById(R.id.iv_left) as ImageView).setVisibility(View.VISIBLE)
        (findViewById(R.id.tv_title_right) as TextView).setVisibility(View.VISIBLE)
        var title="激活账号"
        (findViewById(R.id.tv_title_right) as TextView).setText("提交")
        if(isAdd){
            (findViewById(R.id.ll_zcr) as ConstraintLayout).setVisibility(View.GONE)
            title="增加"+ actionLabel+"对象"
        }
        if(isReview){
            (findViewById(R.id.ll_zcr) as ConstraintLayout).setVisibility(View.GONE)
            title="重新审核"
        }
        (findViewById(R.id.tv_title) as TextView).setText(title)
        // MyRequest is created here with this activity as the callback, so submit can only post
        // after initView has run.
        request= MyRequest(this,this)
        if(isReview){
            (findViewById(R.id.edt_license_yfname) as EditText).setText(yfName)
            (findViewById(R.id.edt_license_yfidcard) as EditText).setText(yfIdCard)
        }
        // Built here, before any picture can be chosen, because loadImage needs it; the current
        // time is passed in when it is built.
        requestOptions = RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).signature(ObjectKey(System.currentTimeMillis()))
    }

    /**
     * Sets the back icon and the click targets, and lets the radio group switch agentType and the
     * visibility of the photo rows.
     */
    override fun initListener() {
        (findViewById(R.id.iv_left) as ImageView).setOnClickListener(this)
        (findViewById(R.id.iv_left) as ImageView).setImageResource(R.mipmap.w)
        (findViewById(R.id.iv_license_zcidcard) as SquareImageView).setOnClickListener(this)
        (findViewById(R.id.iv_license_yfhead) as SquareImageView).setOnClickListener(this)
        (findViewById(R.id.iv_license_yfidcardfore) as SquareImageView).setOnClickListener(this)
        (findViewById(R.id.iv_license_yfidcardback) as SquareImageView).setOnClickListener(this)
        (findViewById(R.id.tv_title_right) as TextView).setOnClickListener(this)
        (findViewById(R.id.rg_license) as RadioGroup).setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when(checkedId){
                    R.id.gd->{
                        agentType="0"
                        (findViewById(R.id.ll_dbhead) as LinearLayout).setVisibility(View.VISIBLE)
                        (findViewById(R.id.ll_dbidcard) as LinearLayout).setVisibility(View.VISIBLE)
                    }
                    // Choosing "1" empties the three Base64 fields and puts placeholders back in
                    // the previews, so switching back to "0" means picking all three photos again
                    // before submit accepts the form.
                    R.id.ge->{

                        agentType="1"
                        (findViewById(R.id.ll_dbhead) as LinearLayout).setVisibility(View.GONE)
                        (findViewById(R.id.ll_dbidcard) as LinearLayout).setVisibility(View.GONE)
                        yfHeadBase64=""
                        yfIdFrontBase64=""
                        yfIdBackBase64=""
                        (findViewById(R.id.iv_license_yfhead) as SquareImageView).setImageDrawable(resources.getDrawable(R.mipmap.aw))
                        (findViewById(R.id.iv_license_yfidcardfore) as SquareImageView).setImageDrawable(resources.getDrawable(R.mipmap.ab))
                        (findViewById(R.id.iv_license_yfidcardback) as SquareImageView).setImageDrawable(resources.getDrawable(R.mipmap.aa))
                    }
                }
            }
        })

    }

    /**
     * Creates the folder, with any missing parents, only if it does not exist yet.
     */
    override fun initData() {
        var file= File(imageDir)
        if(!file.exists())file.mkdirs()
    }
}
