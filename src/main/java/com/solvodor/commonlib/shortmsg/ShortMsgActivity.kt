/*
 * SMS verification screen: it reads phone, hhId and unitId from the launching intent, lets the
 * user request a code and then submit it. Both actions validate the phone number, post a
 * SmsRequestBean through MyRequest and return, and the results come back to onSuccess and onError
 * by request code. Code 33 starts a 60-second resend countdown, and code 34 closes the screen with
 * RESULT_OK. After a send request, the send button and phone field stay disabled until the
 * countdown ends or code 33 fails.
 */
package com.solvodor.commonlib.shortmsg

import android.os.CountDownTimer
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.R
import com.solvodor.commonlib.tools.http.base.MyRequest
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.request.SmsRequestBean
import com.solvodor.commonlib.tools.http.result.ResponseResult

/**
 * 短信验证页面
 *
 */
class ShortMsgActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {
    /**
     * Created once on first use and restarted by each later call to counDown.
     */
    var contdown: CountDownTimer? = null
    var myRequest: MyRequest? = null

    var mPhone = ""
    var mHhId = ""
    var mUnitId = ""

    override fun setView() {
        setContentView(R.layout.activity_reg_shortmsg)
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar))
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).setVisibility(View.VISIBLE)
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_get_shortmsg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).setText("短信验证")
        // getString falls back to "" when a key is missing, but the intent must carry extras at
        // all, or the !! throws.
        mPhone = intent?.extras?.getString("phone", "")!!
        mHhId = intent?.extras?.getString("hhId", "")!!
        mUnitId = intent?.extras?.getString("unitId", "")!!
        myRequest = MyRequest(this, this)
        findViewById<EditText>(R.id.edt_phone).setText(mPhone)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.tv_submit -> {
                checkSms()
            }
            R.id.tv_get_shortmsg -> {
                sendSms()
            }
            else -> {}
        }
    }

    override fun onSuccess(obj: Any?, requestcode: Int) {
        when (requestcode) {
            33 -> {
                counDown()
                val msg = (obj as ResponseResult<*>).msg
                showSToast(msg)
            }
            34 -> {
                val msg = (obj as ResponseResult<*>).msg
                showSToast(msg)
                // The caller receives RESULT_OK only after code 34 succeeds. Any other exit leaves
                // the default result.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onError(obj: Any?, requestcode: Int) {
        when (requestcode) {
            33 -> {
                // Undoes the disabling done in sendSms so the user can retry. A failure with any
                // other code changes nothing on screen.
                findViewById<TextView>(R.id.tv_get_shortmsg).setText("重发验证码")
                findViewById<TextView>(R.id.tv_get_shortmsg).setClickable(true)
                findViewById<EditText>(R.id.edt_phone).setEnabled(true)
            }
        }
    }

    fun sendSms() {
        var msg: String = ""
        val edt_phone = findViewById<EditText>(R.id.edt_phone).getText().toString()
        val phone = edt_phone.trim()
        if (TextUtils.isEmpty(phone)) {
            msg = "请输入手机号"
        } else {
            // Accepts exactly 11 characters that start with 1 but not with 10, 11 or 12. For
            // example, 13 followed by nine digits passes, while 12 followed by nine digits fails.
            // The characters after the prefix are not checked.
            if (phone.startsWith("1") && !phone.startsWith("10") && !phone.startsWith("11") && !phone.startsWith("12") && phone.length == 11) {
                //发送验证码
                findViewById<TextView>(R.id.tv_get_shortmsg).setClickable(false)
                findViewById<EditText>(R.id.edt_phone).setEnabled(false)
                val postSmsBean = SmsRequestBean(phone, "", mHhId, mUnitId)
                // Returning here skips the warning toast, which is shown only when validation
                // fails.
                myRequest?.postSms(postSmsBean.toString())
                return
            } else {
                msg = "手机号格式不正确"
            }
        }
        showWToast(msg)
    }

    /**
     * 校验短信验证码
     */
    private fun checkSms() {
        var msg: String = ""
        val edt_phone = findViewById<EditText>(R.id.edt_phone).getText().toString()
        val phone = edt_phone.trim()
        if (TextUtils.isEmpty(phone)) {
            msg = "请输入手机号"
        } else {
            // Same phone rule as in sendSms, with a different message on failure.
            if (phone.startsWith("1") && !phone.startsWith("10") && !phone.startsWith("11") && !phone.startsWith("12") && phone.length == 11) {
                val sms = findViewById<EditText>(R.id.edt_shortmsg).getText().toString()
                val sms_get = sms.trim()
                if (TextUtils.isEmpty(sms_get)) {
                    msg = "请输入验证码"
                } else {
                    // The code must be exactly four characters after trimming: " 1234 " passes and
                    // 12345 fails. This request does not pass the unit id that sendSms sends.
                    if (sms_get.length == 4) {
                        val postSmsBean = SmsRequestBean(phone, sms_get, mHhId)
                        myRequest?.postCheckSmsCode(postSmsBean.toString())
                        return

                    } else {
                        msg = "验证码格式不正确"
                    }
                }
            } else {
                msg = "请输入正确的手机号"
            }
        }
        showWToast(msg)
    }

    private fun counDown() {
        if (contdown == null) {
            // Runs for 60 seconds, with one tick per second.
            contdown = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // The tick value is shown in whole seconds, so 45500 ms left shows 45. At 1000
                    // ms or less it already shows the resend text before onFinish runs.
                    if (millisUntilFinished > 1000) {
                        findViewById<TextView>(R.id.tv_get_shortmsg).setText((millisUntilFinished / 1000).toString() + " 秒后重发")
                    } else {
                        findViewById<TextView>(R.id.tv_get_shortmsg).setText("重发验证码")
                    }
                }

                override fun onFinish() {
                    findViewById<TextView>(R.id.tv_get_shortmsg).setText("重发验证码")
                    // The button and phone field are re-enabled only when the countdown ends, not
                    // on each tick.
                    findViewById<TextView>(R.id.tv_get_shortmsg).setClickable(true)
                    findViewById<EditText>(R.id.edt_phone).setEnabled(true)
                }

            }

        }
        contdown?.start()
    }

    override fun onDestroy() {
        // The countdown would go on updating this screen after it has gone.
        contdown?.cancel()
        super.onDestroy()
    }

}
