/*
 * An activity for viewing, editing or adding one support-member record, chosen by the integer
 * extra "show_state". In modes 0 and 1 the record is parsed from the JSON extra "supportMember"
 * and copied into the form; mode 0 also locks every input and hides save. In mode 2 a fresh record
 * is flagged as new and given an id. Two lazily built pickers write their 1-based codes and labels
 * into the record, and save copies the form into it and posts it over the event bus together with
 * the mode.
 */
package com.solvodor.formlib.form

import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.IDCardUtil
import com.solvodor.commonlib.tools.ToastUtil
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.SupportBean
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import kotlinx.android.synthetic.main.activity_add_housedefense.*

import java.util.UUID

class AddHouseDefenseActivity:BaseActivity(), View.OnClickListener {
    /**
     * The mode read in initData; it selects the setup branch and is sent back in the posted
     * message so a receiver can tell an edit (1) from an add (2).
     */
    var show_state = 0
    var supportMember = SupportBean()
    companion object {
        val TAG="AddHouseDefenseActivity"
    }
    var workoption: OptionsPickerView<String>?=null
    var noption: OptionsPickerView<String>?=null

    /**
     * Array order defines the stored work code: index i is code i+1, so index 0 is code 1 and
     * index 5 is code 6.
     */
    val works= arrayOf("务农", "务工", "固定工作", "正式企业", "在校学生", "未成年")
    override fun initData() {
        // Falls back to 0, the read-only view, when the extra is absent.
        show_state = intent?.extras?.getInt("show_state", 0)!!
        when (show_state) {
            0 -> {
                tv_title.text="赡抚养人信息"
                // If the extra is missing, the default is a serialized empty SupportBean, so
                // parsing yields a blank record rather than failing.
                supportMember =
                    JSON.parseObject(
                        intent?.extras?.getString(
                            "supportMember",
                            JSON.toJSONString(SupportBean())
                        ), SupportBean::class.java
                    )
                setMemberData()
                edt_name.isEnabled=false
                edt_name.hint=""
                edt_idcard.isEnabled=false
                edt_idcard.hint=""
                tv_work.isEnabled=false
                tv_work.hint=""
                tv_nosy.isEnabled=false
                tv_nosy.hint=""
                group1.isClickable=false
                group2.isClickable=false
                group3.isClickable=false
                group4.isClickable=false
                tv_save.visibility= View.GONE
            }
            1 -> {
                tv_title.text="修改赡抚养人信息"
                supportMember =
                    JSON.parseObject(
                        intent?.extras?.getString(
                            "supportMember",
                            JSON.toJSONString(SupportBean())
                        ), SupportBean::class.java
                    )
                setMemberData()
            }
            2 -> {
                tv_title.text="添加赡抚养人"
                supportMember.isadd="true"
                // A random UUID with its four hyphens removed gives a 32-character hex id.
                supportMember.memid= UUID.randomUUID().toString().replace("-","")
            }
        }

    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        tv_save.setOnClickListener(this)
        tv_work.setOnClickListener(this)
        tv_nosy.setOnClickListener(this)
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
    }

    /**
     * Only iv_left and a successful save reach finish(); the picker triggers return so the screen
     * stays open, and unknown ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                // just closes the screen below
            }
            R.id.tv_work -> {
                showWork()
                return
            }
            R.id.tv_nosy -> {
                noSy()
                return
            }
            R.id.tv_save -> {
                // An empty id card skips validation and is saved as empty; only non-empty input
                // must pass IDCardUtil.
                val idcard=edt_idcard.text.toString().trim()
                if(!TextUtils.isEmpty(idcard)){
                    if(!IDCardUtil.isValid(idcard)){
                        ToastUtil.showinfo(this, "请输入正确的身份证号")
                        return
                    }
                }
                supportMember.name=edt_name.text.toString()
                // The trimmed copy that was validated is stored.
                supportMember.setIdcard(idcard)
                supportMember.setWorkname(tv_work.text.toString())
                supportMember.setNosyname(tv_nosy.text.toString())
                // group3 maps to car "1" and anything else to "0"; group1 likewise drives
                // survival.
                if (group3.isChecked) {
                    supportMember.setCar("1")
                } else {
                    supportMember.setCar("0")
                }

                if (group1.isChecked) {
                    supportMember.setSurvival("1")
                } else {
                    supportMember.setSurvival("0")
                }
                // The same record object is posted that the pickers and fields have been updating,
                // with TAG identifying this sender.
                EventBusUtils.post(EventMessage(show_state,TAG,supportMember))
            }
            else -> return
        }
        finish()
    }

    fun setMemberData() {
        if (!TextUtils.isEmpty(supportMember.name)) {
            edt_name.text =
                Editable.Factory.getInstance().newEditable(supportMember.name)
        }
        if (!TextUtils.isEmpty(supportMember.idcard)) {
            edt_idcard.text =
                Editable.Factory.getInstance().newEditable(supportMember.idcard)
        }

        // Codes outside 1..6 leave the work label unchanged; for example code 3 shows works[2].
        if (supportMember.workcode in 1..6) {
            tv_work.text = works[supportMember.workcode - 1]
        }
        tv_nosy.text = supportMember.nosyname
        // Any survival value other than "1", including null, selects group2.
        if (supportMember.survival == "1") {
            group1.isChecked = true
            group2.isChecked = false
        } else {
            group1.isChecked = false
            group2.isChecked = true
        }
        // Same rule as survival: only car "1" checks group3, otherwise group4.
        if (supportMember.car == "1") {
            group3.isChecked = true
            group4.isChecked = false
        } else {
            group3.isChecked = false
            group4.isChecked = true
        }

    }

    override fun setView() {
        setContentView(R.layout.activity_add_housedefense)
        im?.titleBar(toolbar,false)
    }

    fun showWork() {
        hideSoftInput()
        // The picker is built once and reused, so later opens keep its listener and option list.
        if (workoption == null) {
            workoption = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    tv_work!!.text=works[options1]
                    // Picker indices are 0-based, so the first option stores workcode 1, matching
                    // the lookup in setMemberData.
                    supportMember.workcode=options1+1
                    supportMember.workname=works[options1]
                }).build<String>()
            workoption?.setPicker(works.asList())
        }
        workoption?.show()
    }

    fun noSy() {
        hideSoftInput()
        if (noption == null) {
            // Label order fixes nosycode: index 0 is stored as code 1.
            val nosyname =
                arrayOf(
                    "家庭成员重病/残疾",
                    "低保/五保在享",
                    "义务兵",
                    "宗教人士",
                    "服刑人员",
                    "两名以上大学生"
                )
            noption = OptionsPickerBuilder(
                this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    tv_nosy!!.text=nosyname[options1]
                    // Stored code is the picked index plus one, consistent with the work picker.
                    supportMember.nosycode=options1+1
                    supportMember.nosyname=nosyname[options1]
                }).build<String>()
            noption?.setPicker(nosyname.asList())
        }
        noption?.show()
    }
}
