/*
 * Collects registration input, validates it, and posts it as JSON through MyRequest, which reports
 * back through onSuccess. A chosen verification question and a unit come from an inline list panel
 * and a FourPickView picker, and each sets both a visible label and a field read at submit time.
 * On a successful reply a dialog offers two routes, and both end by returning the trimmed account
 * and password to the caller with RESULT_OK. One route returns at once, and the other does so only
 * after LicenseActivity reports RESULT_OK for request 1002.
 */
package com.almera.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.fastjson.JSON
import com.almera.AppConfig
import com.almera.R
import com.almera.main.adapter.QuestionAdapter
import com.almera.tools.CustomDialog
import com.almera.tools.Installation
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.db.UnitBean
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.RegistBean
import com.almera.tools.http.resultbean.RegistResultBean
import com.solvodor.commonlib.tools.unitselect.FourPickView
import com.solvodor.commonlib.tools.unitselect.OnSetUnitDataLister
import kotlinx.android.synthetic.main.ac.*

class RegistActivity : BaseActivity(),View.OnClickListener,SuccessCallBack{

    // Built on the first opening of the question panel and reused after that, so the list and its
    // divider are set up only once.
    private var questionAdapter:QuestionAdapter? = null

    // Created in initData with this activity as both the context and the SuccessCallBack, so
    // replies arrive in onSuccess and onError.
    private var httpRequest:MyRequest? = null

    // Created lazily by showUnitPicker, so later taps reopen the same picker.
    private var unitPicker:FourPickView? = null

    // Supplies unit_id and depname for the request body and stays null until the picker reports a
    // choice.
    private var selectedUnit:UnitBean? = null

    // Set to the 1-based index of the chosen verification question
    private var accountType = 1

    override fun initData(){
        httpRequest = MyRequest(this,this)
    }

    override fun initView(){
        tv_title.text = "注册"
        iv_left.setImageResource(R.mipmap.w)
        iv_left.visibility = View.VISIBLE
        iv_left.setOnClickListener(this)
        tv_regist_question.setOnClickListener(this)
        v_regist_dim.setOnClickListener(this)
        btn_regist.setOnClickListener(this)
        tv_regist_unit.setOnClickListener(this)
        ll_regist_login.setOnClickListener(this)
    }

    override fun initListener(){

    }

    override fun initParams(){
        setContentView(R.layout.ac)
        immersionBar?.titleBar(toolbar,false)
    }

    override fun onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState)
    }

    // Checks fields in screen order and stops at the first failure, showing its message, so only
    // one problem is reported per tap.
    private fun attemptRegister(){
        val accountName = edt_regist_user.text.toString().trim()
        val name = when{
            accountName == "" -> "请输入账号"
            // The account is judged by the same Installation.checkPass rule as the password.
            !Installation.checkPass(accountName) -> "账号必须在8-18位之间并含有字母和数字"
            else -> null
        }
        if(name!=null){
            showWarningToast(name)
            return
        }
        val pass = edt_regist_pass.text.toString().trim()
        val password = when{
            pass == "" -> "请输入密码"
            !Installation.checkPass(pass) -> "密码必须在8-18位之间并含有字母和数字"
            else -> null
        }
        if(password!=null){
            showWarningToast(password)
            return
        }
        val passAgain = edt_regist_passagain.text.toString().trim()
        val passwordAgain = when{
            passAgain == "" -> "请再次输入密码"
            // Compared with the trimmed password, so surrounding spaces in either field don't
            // count as a mismatch.
            passAgain != pass -> "两次密码不一致"
            else -> null
        }
        if(passwordAgain!=null){
            showWarningToast(passwordAgain)
            return
        }
        // Checks the label text rather than selectedUnit, and the picker callback sets both
        // together.
        val sunit = tv_regist_unit.text.toString().trim()
        val unit = when{
            sunit == "" -> "请选择地区"
            else -> null
        }
        if(unit!=null){
            showWarningToast(unit)
            return
        }
        val question = tv_regist_question.text.toString().trim()
        val sQuestion = when{
            question == "" -> "请选择验证问题"
            else -> null
        }
        if(sQuestion!=null){
            showWarningToast(sQuestion)
            return
        }
        val answer = edt_regist_question.text.toString().trim()
        val sAnswer= when{
            answer == "" -> "请输入问题答案"
            else -> null
        }
        if(sAnswer!=null){
            showWarningToast(sAnswer)
            return
        }
        val email = edt_regist_email.text.toString().trim()
        val sEmail = when{
            // The email is optional, so format is checked only when something was typed.
            email != "" && !Installation.checkEmaile(email) -> "邮箱格式不正确"
            else -> null
        }
        if(sEmail!=null){
            showWarningToast(sEmail)
            return
        }
        val unitid = selectedUnit?.unit_id
        val depname = selectedUnit?.depname
        // accountType is 1 unless a question was picked, and an empty question label has already
        // stopped submission above.
        val bean = RegistBean(accountName,pass,email,unitid!!,depname!!,accountType,answer)
        // fastjson serialises the bean's properties, and the resulting string is the whole request
        // body.
        val json = JSON.toJSONString(bean)
        httpRequest?.postRegister(json)

    }

    // A null view gives a null id, which matches no branch and does nothing.
    override fun onClick(view:View?){
        when(view?.id){
            R.id.btn_regist -> attemptRegister()
            R.id.tv_regist_question -> {
                hideSoftInput()
                showQuestionPanel()
            }
            R.id.ll_regist_login,R.id.iv_left -> finish()
            R.id.v_regist_dim -> ll_question.visibility = View.GONE
            R.id.tv_regist_unit -> showUnitPicker()
        }
    }

    private fun showRegistSuccess(userId:String){
        // Only the wording changes with AppConfig.appType, where 2 selects the first message and
        // any other value selects the second.
        val message = if(AppConfig.appType == 2) "注册成功，核查功能需要上传身份信息\n才能激活哦!" else "注册成功，认证功能需要上传身份信息\n才能激活哦!"
        // Left button returns to the caller now, and the right button goes to LicenseActivity
        // first, passing the new userId.
        CustomDialog(this,"提示",message,"以后再说","立即上传",object:OnCustomClickLister{
            override fun onLeftClick(){
                val intent = Intent()
                val user = edt_regist_user.text.toString()
                intent.putExtra("user",user.trim())
                val pass = edt_regist_pass.text.toString()
                intent.putExtra("pass",pass.trim())
                setResult(Activity.RESULT_OK,intent)
                finish()
            }

            // Request code 1002 is matched in onActivityResult, which then returns the same extras
            // as the left button.
            override fun onRightClick(){
                startActivityForResult(Intent(this@RegistActivity,
                        LicenseActivity::class.java).putExtra("userid",userId),1002)
            }
        })
    }

    // A cancelled or failed LicenseActivity leaves this screen open with the dialog already
    // dismissed or still shown.
    override fun onActivityResult(requestCode:Int,resultCode:Int,data:Intent?){
        super.onActivityResult(requestCode,resultCode,data)
        if(requestCode == 1002){
            if(resultCode == Activity.RESULT_OK){
                val intent = Intent()
                val user = edt_regist_user.text.toString()
                intent.putExtra("user",user.trim())
                val pass = edt_regist_pass.text.toString()
                intent.putExtra("pass",pass.trim())
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    // A reply with request code 0 is taken as the registration result, and its obj.userid drives
    // the success dialog.
    override fun onSuccess(obj:Any?,requestCode:Int){
        when(requestCode){
            0 -> {
                val info = obj as RegistResultBean
                val userId = info.obj.userid
                showRegistSuccess(userId)
            }
        }
    }

    override fun onError(obj:Any?,requestCode:Int){

    }

    fun setAccountType(type:Int){
        accountType = type
    }

    // The builder's right-click callback writes the unit name to the label and stores the whole
    // bean for submission.
    private fun showUnitPicker(){
        if(unitPicker == null){
            unitPicker = FourPickView.Builder.with(this).rightClicker(object: OnSetUnitDataLister{
                override fun onSetData(bean:UnitBean,ss:Array<String>){
                    tv_regist_unit.text = bean.depname
                    setSelectedUnit(bean)
                }
            }).build()
        }
        unitPicker?.show()
    }

    fun setSelectedUnit(unit:UnitBean?){
        selectedUnit = unit
    }

    private fun showQuestionPanel(){
        if(questionAdapter == null){
            // The panel rows come from a string array, so row i maps directly to questions[i].
            val questions = resources.getStringArray(R.array.a).toList()
            questionAdapter = QuestionAdapter(questions,this)
            rv_regist_question.layoutManager = LinearLayoutManager(this)
            rv_regist_question.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
            rv_regist_question.adapter = questionAdapter
            questionAdapter?.setOnItemClickListener(object:QuestionAdapter.OnItemClickListener{
                override fun onItemClick(view:View,i:Int) {
                    ll_question.visibility = View.GONE
                    tv_regist_question.text = questions[i]
                    // Picking row i stores i+1, so the third row (i = 2) sends accountType 3.
                    setAccountType(i+1)
                }
            })
        }
        // Shown on every call, whether or not the adapter was just created, and hidden again by a
        // row pick or by one of the onClick ids.
        ll_question.visibility = View.VISIBLE
    }
}
