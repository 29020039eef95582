/*
 * Edits the two study-expense amounts, dxbk and dxzk, of a Spending_zddx received as JSON in the
 * "data" extra. On submit it builds a new Spending_zddx from the trimmed field text and posts it
 * with flag TAG. HouseSpendingActivity uses that flag to replace its spending_zddx. The screen is
 * read-only when "isreport" is "1".
 */
package com.solvodor.formlib.form

import android.text.Editable
import android.view.View
import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.Spending_zddx
import kotlinx.android.synthetic.main.activity_house_study.*

class HouseStudyActivity : BaseActivity(), View.OnClickListener {
    companion object {
        val TAG = "HouseStudyActivity"
    }

    var spending_zddx = Spending_zddx()
    var isreport = "2"
    override fun setView() {
        setContentView(R.layout.activity_house_study)
        im?.titleBar(toolbar, false)
    }


    override fun initData() {
        val intent = getIntent()
        val data = intent?.extras?.getString("data")
        // Falls back to "2", the editable mode, when the extra is absent.
        isreport = intent?.extras?.getString("isreport", "2")!!
        spending_zddx = JSON.parseObject(data, Spending_zddx::class.java)
        setData()
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
        tv_title.text = "大学生学习支出"
    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        submit_bt.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.submit_bt -> {
                val dxbk = family_study_ed1.text.toString().trim()
                val dxzk = family_study_ed2.text.toString().trim()
                // A new object built from the typed strings is sent, rather than the parsed
                // spending_zddx, so the posted values are exactly what is in the fields.
                var spending = Spending_zddx(dxbk, dxzk)
                EventBusUtils.post(EventMessage(0, TAG, spending))
                finish()
            }

        }
    }


    fun setData() {
        // A trailing ".0" is removed so that whole amounts show without a decimal.
        family_study_ed1.setText(Editable.Factory.getInstance().newEditable(spending_zddx.dxbk.removeSuffix(".0")))
        family_study_ed2.setText(Editable.Factory.getInstance().newEditable(spending_zddx.dxzk.removeSuffix(".0")))
        // Read-only mode disables both fields and hides submit, so back is the only way to leave
        // without posting.
        if("1"==isreport){
            family_study_ed1.isEnabled=false
            family_study_ed2.isEnabled=false
            submit_bt.visibility=View.GONE

        }
    }


}
