/*
 * Runs one screen for two flows: changing a known password, or resetting a forgotten one by email
 * or by security question, with the `isreset` intent extra deciding which panel shows first.
 * `onClick` sends each button to the matching panel or request, and panels are switched by
 * toggling the visibility of sibling layouts. Requests go through one `MyRequest` built in
 * `initData`, and replies come back to `onSuccess` by request code. For request code 9 the reply
 * is read according to `step`, which the last reset button pressed sets, so `step` must be set
 * before each request goes out.
 */
package com.almera.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.almera.R
import com.almera.main.adapter.QuestionAdapter
import com.almera.tools.Installation
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.almera.tools.http.request.MyRequest
import com.solvodor.commonlib.tools.http.result.ResponseResult
import com.almera.tools.http.requestbean.ChangePassBean
import com.almera.tools.http.requestbean.ResetPassBean
import kotlinx.android.synthetic.main.a2.*

class ChangePassActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {

    // Read from the launching intent in `initView`; with no extras it stays false and the
    // change-password panel is shown.
    private var isReset: Boolean = false

    // Stays null until `initData` runs; every send uses `?: return`, so a click before that sends
    // nothing and shows no toast.
    private var request: MyRequest? = null

    // Built on the first call to `showQuestions` and reused after that, so the list and its
    // divider are set up only once.
    private var questionAdapter: QuestionAdapter? = null
    // Current reset request: 1 = by email, 2 = by security question, 3 = new password
    private var step = 1
    // Security-question number sent with the reset request, counted from 1, so the list item at
    // position 0 is sent as "1".
    var questionIndex = 1
    // Filled when `tv_next` passes validation; all three reset requests send this value, not the
    // live text of the field.
    private var username = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // This is read before the layout is inflated because `initData` needs it to choose which
        // panel to make visible.
        isReset = intent?.extras?.getBoolean("isreset") ?: false
        setContentView(R.layout.a2)
        immersionBar?.titleBar(toolbar, false)
    }

    override fun initListener() {
        btn_change_sure.setOnClickListener(this)
        iv_left.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        tv_questionreset.setOnClickListener(this)
        tv_emailreset.setOnClickListener(this)
        btn_change_email.setOnClickListener(this)
        btn_change_question.setOnClickListener(this)
        tv_change_question.setOnClickListener(this)
        tv_email_not.setOnClickListener(this)
        tv_question_not.setOnClickListener(this)
        iv_changepass_clean.setOnClickListener(this)
        v_regist_dim.setOnClickListener(this)
        btn_change_pass.setOnClickListener(this)
    }

    override fun initData() {
        var title = "修改密码"
        iv_left.visibility = View.VISIBLE
        if (isReset) {
            title = "重置密码"
            ll_reset.visibility = View.VISIBLE
        } else {
            ll_changepass.visibility = View.VISIBLE
        }
        tv_title.text = title
        iv_left.setImageResource(R.mipmap.w)
        // Passes this activity both as the context and as the `SuccessCallBack`, so replies arrive
        // in `onSuccess` and `onError` below.
        request = MyRequest(this, this)
    }

    private fun showQuestions() {
        if (questionAdapter == null) {
            // Copies the string array into a list; the click listener below also reads this list
            // to show the chosen question's text.
            val list = listOf(*resources.getStringArray(R.array.a))
            questionAdapter = QuestionAdapter(list, this)
            rv_regist_question.layoutManager = LinearLayoutManager(this)
            rv_regist_question.addItemDecoration(
                DividerItemDecoration(
                    this,
                    DividerItemDecoration.VERTICAL
                )
            )
            rv_regist_question.adapter = questionAdapter
            questionAdapter?.setOnItemClickListener(object :
                QuestionAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // The stored index is position + 1; for example, tapping the third row
                    // (position 2) stores 3.
                    questionIndex = position + 1
                    ll_change_question.visibility = View.GONE
                    tv_change_question.text = list[position]
                }
            })
        }
        // Runs on every call, including later calls that find the adapter already built, so the
        // picker opens again each time.
        ll_change_question.visibility = View.VISIBLE
    }

    private fun changePass() {
        // All four fields are trimmed, so input made only of spaces counts as empty in the checks
        // below.
        val old = edt_change_old.text.toString().trim()
        val new = edt_change_new.text.toString().trim()
        val newagain = edt_change_newagain.text.toString().trim()
        val name = edt_change_user.text.toString().trim()
        // The `when` returns the first failing check's message for a single warning toast; for
        // example, a correct account with an empty old password shows only the old-password
        // prompt.
        showWarningToast(
            when {
                name == "" -> "请输入账号"
                // The account and old password are checked against values saved in shared
                // preferences, so both must match what was stored on this device.
                name != SharePreferenceUtil.getString(this, "username") -> "账号输入不正确"
                old == "" -> "请输入旧密码"
                old != SharePreferenceUtil.getString(this, "password") -> "旧密码输入不正确"
                new == "" -> "请输入新密码"
                !Installation.checkPass(new) -> "密码必须在8-18位之间并含有字母和数字"
                new == old -> "旧密码与新密码不可相同"
                newagain == "" -> "请再次输入新密码"
                else -> {
                    // On a match the request is sent and the method returns, so no toast is shown;
                    // only a mismatch falls through to the warning.
                    if (newagain == new) {
                        val jsonstring = JSON.toJSONString(
                            ChangePassBean(old, new, name)
                        )
                        request?.postChangePass(jsonstring) ?: return
                        return
                    } else {
                        "两次密码不一致"
                    }
                }
            }
        )
    }

    override fun onSuccess(obj: Any?, requestcode: Int) {
        when (requestcode) {
            39 -> {
                // Handles the change-password reply: it wipes the saved preferences and starts the
                // login screen.
                showInfoToast("修改成功,请重新登录")
                SharePreferenceUtil.deletShare()
                val intent = Intent(this, LoginActivity::class.java)
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return
                // to screens from before the password change.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
            9 -> {
                // `step` holds whichever reset button was pressed last, which tells this branch
                // how to read the same request code.
                when (step) {
                    1 -> {
                        // Email reset: shows the server message and then falls through to
                        // `finish()`.
                        val result = obj as ResponseResult<*>
                        showInfoToast(result.message)
                    }
                    2 -> {
                        val result = obj as ResponseResult<*>
                        showInfoToast(result.message)
                        ll_reset_pass.visibility = View.VISIBLE
                        cc_changequestion.visibility = View.GONE
                        ll_reset.visibility = View.GONE
                        ll_changepass.visibility = View.GONE
                        ll_change_type.visibility = View.GONE

                        // Returns early so the screen stays open for the user to enter the new
                        // password.
                        return
                    }
                    3 -> {
                        // Gives the caller the account and the new password, taken from the fields
                        // at reply time, with RESULT_OK before finishing.
                        val resultIntent = Intent()
                        resultIntent.putExtra("user", edt_change_resetuser.text.toString().trim())
                        resultIntent.putExtra("pass", edt_change_resetnew.text.toString().trim())
                        val result = obj as ResponseResult<*>
                        showInfoToast(result.message)
                        setResult(Activity.RESULT_OK, resultIntent)
                    }
                    else -> return
                }
                finish()
            }
        }

    }

    override fun onError(obj: Any?, requestcode: Int) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.v_regist_dim -> {
                ll_change_question.visibility = View.GONE

            }
            R.id.iv_changepass_clean -> {
                // Clears only the reset-account field; `username` keeps any value that `tv_next`
                // stored earlier.
                edt_change_resetuser.setText("")
            }
            R.id.tv_email_not, R.id.tv_question_not -> {
                cc_changequestion.visibility = View.GONE
                ll_reset.visibility = View.VISIBLE
                ll_changepass.visibility = View.GONE
                ll_change_type.visibility = View.GONE
            }
            R.id.tv_next -> {
                username = edt_change_resetuser.text.toString().trim()
                if (username == ""){
                    showWarningToast("请输入账号")
                    return
                }
                // The account is checked with the same `checkPass` used for passwords, so it must
                // pass the password rule to go on.
                if (!Installation.checkPass(username)){
                    showWarningToast("账号必须在8-18位之间并含有字母和数字")
                    return
                }
                // The checked state of `tv_emailreset` decides the route: the email/question type
                // panel or the security-question panel.
                if (tv_emailreset.isChecked) {
                    ll_reset.visibility = View.GONE
                    ll_change_type.visibility = View.VISIBLE
                    ll_changepass.visibility = View.GONE
                    cc_changequestion.visibility = View.GONE
                } else {
                    ll_reset.visibility = View.GONE
                    ll_change_type.visibility = View.GONE
                    ll_changepass.visibility = View.GONE
                    cc_changequestion.visibility = View.VISIBLE
                }
            }
            R.id.btn_change_sure -> {
                changePass()
            }
            R.id.iv_left -> {
                finish()
            }
            R.id.tv_questionreset -> {
                ll_change_type.visibility = View.GONE
                tv_change_question.visibility = View.VISIBLE
                edt_change_question.visibility = View.VISIBLE
                btn_change_question.visibility = View.VISIBLE
            }
            R.id.tv_emailreset -> {
                ll_change_type.visibility = View.GONE
                edt_change_email.visibility = View.VISIBLE
                btn_change_email.visibility = View.VISIBLE
            }
            R.id.btn_change_question ->{
                // `step` is set before validation, so it changes even when a warning stops the
                // request.
                step = 2
                if (TextUtils.isEmpty(tv_change_question.text.toString())){
                    showWarningToast("请选择问题")
                    return
                }
                val answer = edt_change_question.text.toString()
                if (TextUtils.isEmpty(answer)){
                    showWarningToast("请输入问题答案")
                    return
                }
                    // Only the second and third of the five `ResetPassBean` arguments carry data
                    // here; the email and password slots are sent empty.
                    val jsonstring = JSON.toJSONString(ResetPassBean(username,questionIndex.toString(),answer,"",""))
                    request?.postResetPass(jsonstring) ?: return

            }
            R.id.btn_change_pass ->{
                // Set before validation, so a failed check still leaves `step` at 3 for the next
                // reply with code 9.
                step = 3
                val newPass = edt_change_resetnew.text.toString().trim()
                if (newPass == "") {
                    showWarningToast("请输入密码")
                    return
                }
                if (!Installation.checkPass(newPass)) {
                    showWarningToast("密码必须在8-18位之间并含有字母和数字")
                    return
                }
                val newPassAgain = edt_change_resetnewagain.text.toString().trim()
                if (newPassAgain == "") {
                    showWarningToast("请再次输入密码")
                    return
                }
                if (newPassAgain != newPass) {
                    showWarningToast("两次密码不一致")
                    return
                }
                //将账号和新密码封装成json发送
                val jsonstring = JSON.toJSONString(ResetPassBean(username,"","","",newPass))
                // The fifth argument carries the new password, and the question and email slots
                // are sent empty.
                request?.postResetPass(jsonstring) ?: return
            }
            R.id.btn_change_email ->{
                step = 1
                val email = edt_change_email.text.toString().trim()
                if (email == "") {
                    showWarningToast("请输入邮箱")
                    return
                }
                // The email is checked for format before sending; on success only the fourth
                // argument of the bean is filled.
                if (!Installation.checkEmaile(email)) {
                    showWarningToast("邮箱格式不正确")
                    return
                }
                    val jsonstring = JSON.toJSONString(ResetPassBean(username,"","",email,""))
                    request?.postResetPass(jsonstring) ?: return
            }
            R.id.tv_change_question ->{
                // Hides the keyboard first so it does not cover the question list when the picker
                // opens.
                hideSoftInput()
                showQuestions()
            }
        }
    }

    override fun initParams() {
    }
}
