/*
 * Shows a household's spending summary, built from the JSON "houseOtherData" extra. It totals
 * three amounts: one typed in directly and two set on the HouseTreatActivity and
 * HouseStudyActivity sub-screens. Those sub-screens send their results back over EventBus, and
 * each result replaces the matching part of incomeSpendingInfo before the screen redraws.
 * houseOtherData and incomeSpendingInfo are kept in step by writing incomeSpendingInfo back after
 * every change. On submit, the whole object is posted for the caller and the screen closes.
 */
package com.solvodor.formlib.form

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.MathUtils
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.HouseOtherData
import com.solvodor.formlib.bean.IncomeSpendingInfo
import com.solvodor.formlib.bean.Spending_jtkbzc
import com.solvodor.formlib.bean.Spending_zddx
import kotlinx.android.synthetic.main.activity_house_spending.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HouseSpendingActivity : BaseActivity(), View.OnClickListener {
    companion object {
        val TAG = "HouseSpendingActivity"
    }

    var houseOtherData = HouseOtherData()
    var incomeSpendingInfo = IncomeSpendingInfo()
    /**
     * When this is "1" the screen is read-only: submit is hidden and the expenditure field is
     * disabled. Any other value, "2" by default, leaves it editable.
     */
    var isreport = "2";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate so that results from the sub-screens can arrive. The
        // guard avoids registering twice, and onDestroy undoes it.
        if (!EventBusUtils.isRegister(this)) {
            EventBusUtils.register(this)
        }
    }
    override fun setView() {
        setContentView(R.layout.activity_house_spending)
        im?.titleBar(toolbar, false)
    }

    override fun initData() {
        tv_title.text = "低保家庭定期报告信息"
        var data = intent?.extras?.getString("houseOtherData")
        // If the "isreport" extra is absent, the current value "2" is kept as the default.
        isreport = intent?.extras?.getString("isreport", isreport)!!

        houseOtherData = JSON.parseObject(data, HouseOtherData::class.java)
        // incomeSpendingInfo refers to the same object held inside houseOtherData, so edits to one
        // are seen through the other.
        incomeSpendingInfo = houseOtherData.incomeSpendingInfo
        refreshData()

        // The watcher is added after the first refreshData, so that first setText does not write
        // back. Later refreshData calls, triggered by events, do fire it.
        edt_shbzzc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every keystroke stores the raw text. An empty field is stored as "0" so the total
            // still adds up. Example: gezf 100, allmoney 50 and typed "30" show "180.0元".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                incomeSpendingInfo.social_sec_expenditure = s.toString()
                if (TextUtils.isEmpty(s.toString())) {
                    incomeSpendingInfo.social_sec_expenditure ="0"
                }
                houseOtherData.incomeSpendingInfo = incomeSpendingInfo
                tv_spending_all.text = ""+(MathUtils.toDouble(incomeSpendingInfo.spending_jtkbzc?.gezf)+MathUtils.toDouble(incomeSpendingInfo.spending_zddx?.allmoney)+MathUtils.toDouble(incomeSpendingInfo.social_sec_expenditure))+"元"
            }

        })

    }

    @SuppressLint("SetTextI18n")
    private fun refreshData() {
        tv_jtkbzc.text = "" + MathUtils.toDouble(incomeSpendingInfo.spending_jtkbzc?.gezf) + "元"
        tv_zddx.text = "" + MathUtils.toDouble(incomeSpendingInfo.spending_zddx?.allmoney) + "元"
        // Removes a trailing ".0" so that a whole number such as "30.0" appears in the field as
        // "30"; a missing amount leaves the field empty.
        edt_shbzzc.setText(incomeSpendingInfo.social_sec_expenditure?.removeSuffix(".0") ?: "")
        tv_spending_all.text = ""+(MathUtils.toDouble(incomeSpendingInfo.spending_jtkbzc?.gezf)+MathUtils.toDouble(incomeSpendingInfo.spending_zddx?.allmoney)+MathUtils.toDouble(incomeSpendingInfo.social_sec_expenditure))+"元"

        if("1"==isreport){
            submit_bt.visibility= View.GONE
            edt_shbzzc.isEnabled=false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMessageOnMainThread(eventm: EventMessage<Any>) {
        var flag = eventm.flag
        if (HouseTreatActivity.TAG == flag) {
            incomeSpendingInfo.spending_jtkbzc = eventm.event as Spending_jtkbzc
        } else if (HouseStudyActivity.TAG == flag) {
            incomeSpendingInfo.spending_zddx = eventm.event as Spending_zddx
        }
        houseOtherData.incomeSpendingInfo = incomeSpendingInfo
        refreshData()
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        cl_jtkbzc.setOnClickListener(this)
        cl_zddx.setOnClickListener(this)
        submit_bt.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.iv_left -> {
                finish()
            }
            R.id.cl_jtkbzc -> {
                // Sends the current part as JSON, together with isreport, so the sub-screen opens
                // with the same values and in the same mode.
                startActivity(Intent(this, HouseTreatActivity::class.java)
                        .putExtra("data", JSON.toJSONString(houseOtherData.incomeSpendingInfo.spending_jtkbzc))
                        .putExtra("isreport", isreport))
            }
            R.id.cl_zddx -> {
                startActivity(Intent(this, HouseStudyActivity::class.java)
                        .putExtra("data", JSON.toJSONString(houseOtherData.incomeSpendingInfo.spending_zddx))
                        .putExtra("isreport", isreport))
            }
            R.id.submit_bt -> {
                // Posts a "close" message, then the full houseOtherData, both tagged with this
                // TAG, before this screen finishes.
                EventBusUtils.post(EventMessage<Any>(0,TAG,"close"))
                EventBusUtils.post(EventMessage(2, TAG, houseOtherData))
                finish()
            }

        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no further events reach this finished screen.
        if (EventBusUtils.isRegister(this)) {
            EventBusUtils.unregister(this)
        }
        super.onDestroy()
    }
}
