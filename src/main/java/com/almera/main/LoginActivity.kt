/*
 * Collects a user name and password, Base64-encodes the password and posts it through MyRequest;
 * replies arrive in onSuccess or onError, keyed by request code. Request code 1 is the primary
 * login. Its data is saved to preferences, and then one of four things happens: a weak password
 * opens ChangePassActivity, worker "4" with a photo downloads the avatar and starts face
 * detection, worker "2" chains a second login through FormRequest, and any other worker goes
 * straight to the main screen. That second login replies under request code 18. Every path to
 * AliveMainActivity passes through a location-permission request first, and a successful detection
 * result comes back through onActivityResult.
 */
package com.almera.main

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.almera.R
import com.almera.detetion.ToDetetionActivity
import com.almera.tools.BitmapAndStringUtils
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.LoginBean
import com.almera.tools.http.resultbean.LoginResultBean
import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.result.ResponseResult
import com.solvodor.commonlib.tools.permission.PermissionUtils
import com.solvodor.formlib.tools.http.request.FormRequest
import com.solvodor.formlib.tools.http.result.DLoginResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.almera.main.ChangePassActivity
import java.io.File
import java.nio.charset.StandardCharsets

/**
 * 登录界面
 */
class LoginActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {

    /**
     * 密码是否以明文显示
     */
    private var passwordVisible = false

    /**
     * 人脸验证的请求码
     */
    val loginRequestCode = 1004
    /**
     * Created lazily by showProgress and reused afterwards; it stays null until the avatar
     * download first shows it.
     */
    var progressDialog: ProgressDialog? = null
        private set

    /**
     * Both request objects are created in initData; before that, the ?. calls on them do nothing.
     */
    private var request: MyRequest? = null
    private var formRequest: FormRequest? = null

    override fun initView() {}
    override fun initData() {
        request = MyRequest(this, this)
        formRequest = FormRequest(this, this)
        // Asks for location permission up front; the granted callback deliberately does nothing.
        PermissionUtils.getInstance()
            .locationPermission(this@LoginActivity) { doNothing() }
    }

    private fun doNothing() {
    }

    override fun initEvents() {
        findViewById<TextView>(R.id.btn_login).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_show).setOnClickListener(this)
    }

    override fun setView() {
        setContentView(R.layout.activity_login)
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar), false)
        // Prefills the fields with the credentials saved by the last successful login or
        // password-change redirect.
        findViewById<EditText>(R.id.edt_login_username).setText(SharePreferenceUtil.getString(this, "username"))
        findViewById<EditText>(R.id.edt_login_password).setText(SharePreferenceUtil.getString(this, "password"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_login -> attemptLogin()
            R.id.iv_show -> {
                // Swaps between masked and plain text and updates the eye icon to match;
                // passwordVisible is flipped only after the swap, so it describes the state before
                // the click.
                if (passwordVisible) {
                    findViewById<EditText>(R.id.edt_login_password).transformationMethod = PasswordTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.iv_show).setImageResource(R.mipmap.ic_show_false)
                } else {
                    findViewById<EditText>(R.id.edt_login_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.iv_show).setImageResource(R.mipmap.ic_show_true)
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                findViewById<EditText>(R.id.edt_login_password).setSelection(findViewById<EditText>(R.id.edt_login_password).text.length)
                passwordVisible = !passwordVisible
            }
        }
    }

    private fun attemptLogin() {
        val userName = findViewById<EditText>(R.id.edt_login_username).text.toString().trim()
        val password = findViewById<EditText>(R.id.edt_login_password).text.toString().trim()
        // Both inputs are trimmed first, so a field of only spaces counts as empty and blocks the
        // request.
        if (userName == "") {
            showWToast("请输入账号或姓名")
            return
        } else if (password == "") {
            showWToast("请输入密码或身份证号")
            return
        }

        // The trimmed password is UTF-8 encoded and Base64'd without line breaks, for example
        // "123456" becomes "MTIzNDU2", and then wrapped in a LoginBean and sent as its string
        // form.
        val Base64Pass = Base64.encodeToString(password.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
        val loginBean = LoginBean(userName, Base64Pass)
        request?.postLogin(loginBean.toString())
    }

    override fun onSuccess(obj: Any?, requestcode: Int) {
        when (requestcode) {
            1 -> {
                // The raw inputs are saved here so the next launch can prefill them, together with
                // the profile fields read by FlashActivity (userid, worker, biturl).
                val loginResult = obj as LoginResultBean
                SharePreferenceUtil.setValue(this, "username", findViewById<EditText>(R.id.edt_login_username).text.toString().trim())
                SharePreferenceUtil.setValue(this, "password", findViewById<EditText>(R.id.edt_login_password).text.toString().trim())
                SharePreferenceUtil.setValue(this, "token", loginResult.data.token)
                SharePreferenceUtil.setValue(this, "uname", loginResult.data.fullname)
                SharePreferenceUtil.setValue(this, "userid", loginResult.data.userid)
                SharePreferenceUtil.setValue(this, "unitid", loginResult.data.depid)
                SharePreferenceUtil.setValue(this, "worker", loginResult.data.accountMembership)
                SharePreferenceUtil.setValue(this, "unitIdList", loginResult.data.unitIdList)
                SharePreferenceUtil.setValue(this, "v4.0.8", "v4.0.8")
                SharePreferenceUtil.setValue(this, "biturl", loginResult.data.photo)
                SharePreferenceUtil.setValue(this, "ouserid", "")

                // A weak password sets the flag that makes FlashActivity reopen login, then opens
                // ChangePassActivity without finishing this screen.
                if ("1" == loginResult.data.getWeakPassword()) {
                    showEToast("请修改初始密码")
                    SharePreferenceUtil.setValue(this, SharePreferenceUtil.WEAKPASS, true)
                    var intent = Intent(this, ChangePassActivity::class.java)
                    startActivity(intent)
                } else {
                    // Worker "4" with an empty photo does not match this branch and, unless the
                    // second check matches, falls through to the direct main-screen path.
                    if ("4" == loginResult.data.accountMembership && "" != loginResult.data.photo) {
                        PermissionUtils.getInstance().locationPermission(this@LoginActivity) {
                            loadAvatarThenOpen(this@LoginActivity, loginResult)
                        }
                    } else if ("2" == loginResult.data.accountMembership) {
                        // Chains a second login using the full name and identity from the first;
                        // its reply arrives as request code 18.
                        formRequest?.postLogin(loginResult.data.fullname, loginResult.data.identity)
                    } else {
                        SharePreferenceUtil.setValue(this, SharePreferenceUtil.USERID, loginResult.data.userid)
                        showSToast("登录成功")
                        navigateToMain(false)
                    }
                }
            }
            18 -> {
                // Result of the chained second login: its user fields are stored under
                // SharePreferenceUtil constants before moving on.
                val loginResult = obj as DLoginResult
                SharePreferenceUtil.setValue(this, SharePreferenceUtil.USER_NAME, loginResult.data.getHname())
                SharePreferenceUtil.setValue(this, SharePreferenceUtil.ID_CARD, loginResult.data.getHidentity())
                SharePreferenceUtil.setValue(this, SharePreferenceUtil.USERID, loginResult.data.getUserid())
                SharePreferenceUtil.setValue(this, SharePreferenceUtil.HH_ID, loginResult.data.getHhid())
                showSToast("登录成功")
                navigateToMain(true)
            }
        }
    }

    override fun onError(obj: Any?, requestcode: Int) {
        when (requestcode) {
            1 -> {
                // The error payload is parsed from its string form as a ResponseResult. Only codes
                // 1069, 1070 and 1071 are acted on; any other code leaves the login screen
                // unchanged.
                val resultBean = JSON.parseObject(obj.toString(), ResponseResult::class.java)
                if (resultBean.code == "1069" || resultBean.code == "1070" || resultBean.code == "1071") {
                    SharePreferenceUtil.setValue(this, SharePreferenceUtil.WEAKPASS, true)
                    SharePreferenceUtil.setValue(this, "username", findViewById<EditText>(R.id.edt_login_username).text.toString().trim())
                    SharePreferenceUtil.setValue(this, "password", findViewById<EditText>(R.id.edt_login_password).text.toString().trim())
                    var intent = Intent()
                    // ChangePassActivity is opened by class name, with the user name passed as an
                    // extra, and this screen finishes.
                    intent.setClassName(this@LoginActivity, "com.almera.main.ChangePassActivity")
                    intent.putExtra("username", findViewById<EditText>(R.id.edt_login_username).text.toString().trim())
                    startActivity(intent)
                    finish()
                }
            }
            18 -> {
                // A failed second login does not block entry: USERID is set to the literal "ERROR"
                // and the main screen still opens.
                SharePreferenceUtil.setValue(this, SharePreferenceUtil.USERID, "ERROR")
                navigateToMain(false)
            }
        }
    }

    private fun loadAvatarThenOpen(activity: LoginActivity, loginResult: LoginResultBean) {
        // The progress dialog covers the avatar download and is dismissed in both Glide callbacks.
        activity.showProgress("头像加载中...")
        Glide.with(activity.applicationContext)
            .asFile()
            .load(loginResult.data.photo)
            .into(object : SimpleTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    if (activity.progressDialog?.isShowing == true)
                        activity.progressDialog?.dismiss()
                    val intent = Intent(activity, ToDetetionActivity::class.java)
                    intent.putExtra("uid", loginResult.data.userid)
                    // The downloaded file path reaches detection through the shared bitstr
                    // property, and the result returns under loginRequestCode.
                    BitmapAndStringUtils.bitstr = resource.absolutePath
                    intent.putExtra("todetetion", true)
                    intent.putExtra("noneedlimit", true)
                    activity.startActivityForResult(intent, activity.loginRequestCode)
                }

                // On failure only the dialog is dismissed, so the user stays on the login screen
                // and can try again.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (activity.progressDialog?.isShowing == true)
                        activity.progressDialog?.dismiss()
                }
            })
    }

    fun showProgress(msg: String) {
        // Does nothing while the activity is finishing. The message is set only when the dialog is
        // first created, so later calls reuse the first text.
        if (isFinishing)
            return
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            // 设置不能点击空白地方取消对话框
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setMessage(msg)
        }
        progressDialog?.show()
    }

    private fun navigateToMain(verified: Boolean) {
        // The main screen opens only from inside the location-permission callback.
        PermissionUtils.getInstance().locationPermission(this) { goToMainActivity(verified, this@LoginActivity) }
    }

    private fun goToMainActivity(verified: Boolean, activity: LoginActivity) {
        val intent = Intent(activity, AliveMainActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful detection under loginRequestCode is handled: it sets CHECKED and
        // proceeds to the main screen, while any other result leaves the login screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == loginRequestCode) {
            SharePreferenceUtil.setValue(this, SharePreferenceUtil.CHECKED, true)
            showSToast("登录成功")
            navigateToMain(false)
        }
    }
}
