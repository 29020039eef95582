/*
 * Shows one Income_gzxsr record, passed in as JSON, in four text fields, and returns an edited
 * copy through the event bus. initData reads the "data" and "isreport" extras, parses the record
 * and calls setData. setData fills the fields, and when isreport is "1" it disables them and hides
 * the submit button. On submit, onClick builds a new Income_gzxsr from the trimmed text and posts
 * it under TAG, then closes the screen. setData needs the views from setView to exist before
 * initData runs.
 */
package com.solvodor.formlib.form

import android.text.Editable
import android.view.View

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.Income_gzxsr
import kotlinx.android.synthetic.main.activity_house_wages_income.*

class HouseWagesIncomeActivity : BaseActivity(), View.OnClickListener {

    var income_gzxsr = Income_gzxsr()
    // Starts as "", unlike the "2" default of the extra, and is overwritten in initData before
    // setData reads it.
    var isreport = ""


    override fun initData() {
        val data = intent?.extras?.getString("data")
        // The !! throws when the intent has no extras bundle; a missing key gives "2".
        isreport = intent?.getExtras()?.getString("isreport","2")!!

        income_gzxsr= JSON.parseObject(data, Income_gzxsr::class.java)
        setData()
    }
    override fun initEvents() {
        iv_left.setOnClickListener(this)
        submit_bt.setOnClickListener(this)
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
        tv_title.text = "工资性收入"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> finish()
            R.id.submit_bt -> {
                val earn = edit_wages_wugong.text.toString().trim()
                val wage = edit_wages_yanglao.text.toString().trim()
                val sendMoney = edit_wages_tuizhi.text.toString().trim()
                val elseMoney = edit_wages_other.text.toString().trim()
                // The four values are passed by position, so their order must match the
                // Income_gzxsr constructor parameters.
                EventBusUtils.post(EventMessage(0, TAG, Income_gzxsr(earn, wage, sendMoney, elseMoney)))
                finish()
            }
        }
    }

    fun setData() {
        // Values are shown exactly as stored, so a stored "120.0" keeps its ".0" here.
        edit_wages_wugong.text = Editable.Factory.getInstance().newEditable(income_gzxsr.wgsr)
        edit_wages_yanglao.text = Editable.Factory.getInstance().newEditable(income_gzxsr.ylbxsr)
        edit_wages_tuizhi.text = Editable.Factory.getInstance().newEditable(income_gzxsr.tzshf)
        edit_wages_other.text = Editable.Factory.getInstance().newEditable(income_gzxsr.qtgzsr)


        // Read-only mode applies only when isreport equals "1".
        if ("1" == isreport){
            edit_wages_wugong.isEnabled=false//设置不可编辑
            edit_wages_yanglao.isEnabled=false//设置不可编辑
            edit_wages_tuizhi.isEnabled = false
            edit_wages_other.isEnabled = false// 设置不可编辑
            submit_bt.visibility = View.GONE
        }
    }


    companion object {
        val TAG = "HouseWagesIncomeActivity"
    }

    override fun setView() {

        setContentView(R.layout.activity_house_wages_income)
        im?.titleBar(toolbar, false)

    }
}
