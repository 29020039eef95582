/*
 * Shows one Spending_jtkbzc record, passed in as JSON, in three text fields, and sends an edited
 * copy back to whoever opened the screen. initData parses the "data" extra and calls setData.
 * setData fills the fields, and locks them when "isreport" is "1". On submit, onClick builds a new
 * record from the trimmed text, posts it through EventBusUtils tagged with TAG, and finishes.
 * setData writes into views, so the layout from setView must already be in place when initData
 * runs.
 */
package com.solvodor.formlib.form

import android.text.Editable
import android.view.View

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.Spending_jtkbzc
import kotlinx.android.synthetic.main.activity_house_treat.*

class HouseTreatActivity : BaseActivity(), View.OnClickListener {

    var spending_jtkbzc = Spending_jtkbzc()
    var isreport = "2"


    override fun initData() {
        val data = intent?.extras?.getString("data")
        // A missing "isreport" key yields the default "2", but the !! throws if the intent carries
        // no extras at all.
        isreport = intent?.getExtras()?.getString("isreport","2")!!

        // The parsed object replaces the empty instance from the field initializer, and setData
        // reads from it.
        spending_jtkbzc = JSON.parseObject(data,Spending_jtkbzc::class.java)
        setData()
    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        submit_bt.setOnClickListener(this)
    }


    override fun initView() {
        iv_left.visibility = View.VISIBLE
        tv_title.text = "家庭看病支出"
    }

    private fun setData() {
        // Stripping a trailing ".0" turns a stored "120.0" into "120" and leaves "10.05" as it is.
        family_member_ed1.text = Editable.Factory.getInstance().newEditable(spending_jtkbzc.kbgzc.removeSuffix(".0"))
        family_member_ed2.text = Editable.Factory.getInstance().newEditable(spending_jtkbzc.kbzbx.removeSuffix(".0"))
        edit_buss_farming_all.text = Editable.Factory.getInstance().newEditable(spending_jtkbzc.gezf.removeSuffix(".0"))

        // Only the exact string "1" gives read-only mode; the default "2" or any other value
        // leaves the form editable.
        if ("1" == isreport){
            family_member_ed1.isEnabled=false//设置不可编辑
            family_member_ed2.isEnabled=false//设置不可编辑
            edit_buss_farming_all.isEnabled = false

            submit_bt.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> finish()
            R.id.submit_bt -> {
                val csgzc = family_member_ed1.text.toString().trim()
                val zbx = family_member_ed2.text.toString().trim()
                val all = edit_buss_farming_all.text.toString().trim()
                // A field left blank is posted as an empty string. Subscribers can tell this
                // screen's result from others by the code 0 and TAG.
                EventBusUtils.post(EventMessage(0, TAG, Spending_jtkbzc(csgzc, zbx, all)))
                finish()
            }
        }
    }

    companion object {
        val TAG = "HouseTreatActivity"
    }

    override fun setView() {
        setContentView(R.layout.activity_house_treat)
        im?.titleBar(toolbar, false)

    }
}
