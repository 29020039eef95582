/*
 * Shows four income subtotals and their rounded sum, each read from the incomeSpendingInfo of a
 * HouseOtherData received as JSON. Tapping a row opens that part's editor with only that part
 * serialized. The editor sends the edited part back over the event bus, keyed by its TAG. The
 * handler stores the part, writes incomeSpendingInfo back into houseOtherData and redraws the
 * totals. Submit forwards the whole houseOtherData as JSON to HouseSpendingActivity. The activity
 * registers for events in onCreate and unregisters in onDestroy.
 */
package com.solvodor.formlib.form

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.MathUtils
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.HouseOtherData
import com.solvodor.formlib.bean.IncomeSpendingInfo
import com.solvodor.formlib.bean.Income_ccxsr
import com.solvodor.formlib.bean.Income_gzxsr
import com.solvodor.formlib.bean.Income_jyxsr
import com.solvodor.formlib.bean.Income_zyxsr
import kotlinx.android.synthetic.main.activity_house_incomeout.*

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HouseIncomeOutActivity : BaseActivity(), View.OnClickListener {
    var houseOtherData: HouseOtherData = HouseOtherData()
    var incomeSpendingInfo: IncomeSpendingInfo = IncomeSpendingInfo()
    /**
     * Overwritten in initData and passed unchanged to every editor and to the next screen.
     */
    var isreport: String = "2"

    override fun setView() {
        setContentView(R.layout.activity_house_incomeout)
        im?.titleBar(toolbar, false)
    }

    override fun initData() {
        tv_title.text = "低保家庭定期报告信息"
        val otherDataJson = intent?.extras?.getString("houseOtherData")
        isreport = intent?.extras?.getString("isreport", "2")!!
        houseOtherData = JSON.parseObject(otherDataJson, HouseOtherData::class.java)
        // After this assignment, both names refer to the same IncomeSpendingInfo object until an
        // event reassigns one of its parts.
        incomeSpendingInfo = houseOtherData.incomeSpendingInfo
        refreshData()
    }


    override fun initEvents() {
        iv_left.setOnClickListener(this)
        cl_gzxsr.setOnClickListener(this)
        cl_jyxsr.setOnClickListener(this)
        cl_ccxsr.setOnClickListener(this)
        cl_zyxsr.setOnClickListener(this)
        submit_bt.setOnClickListener(this)

    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.cl_jyxsr -> {
                // Each editor gets only its own part, not the whole household data. The result
                // returns through the event handler under that editor's TAG.
                startActivity(Intent(this@HouseIncomeOutActivity, HouseBussIncomeActivity::class.java).putExtra("data", JSON.toJSONString(houseOtherData.incomeSpendingInfo.income_jyxsr)).putExtra("isreport", isreport))
            }
            R.id.cl_gzxsr -> {
                startActivity(Intent(this@HouseIncomeOutActivity, HouseWagesIncomeActivity::class.java).putExtra("data", JSON.toJSONString(houseOtherData.incomeSpendingInfo.income_gzxsr)).putExtra("isreport", isreport))
            }
            R.id.cl_ccxsr -> {
                startActivity(Intent(this@HouseIncomeOutActivity, HouseAssetIncomeActivity::class.java).putExtra("data", JSON.toJSONString(houseOtherData.incomeSpendingInfo.income_ccxsr)).putExtra("isreport", isreport))
            }
            R.id.cl_zyxsr -> {
                startActivity(Intent(this@HouseIncomeOutActivity, HouseChangeIncomeActivity::class.java).putExtra("data", JSON.toJSONString(houseOtherData.incomeSpendingInfo.income_zyxsr)).putExtra("isreport", isreport))
            }
            // houseOtherData holds the latest parts here because the event handler always writes
            // incomeSpendingInfo back before this can be tapped again.
            R.id.submit_bt -> {
                var jsonString = JSON.toJSONString(houseOtherData)
                startActivity(Intent(this@HouseIncomeOutActivity, HouseSpendingActivity::class.java).putExtra("houseOtherData", jsonString).putExtra("isreport", isreport))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMessageOnMainThread(eventm: EventMessage<Any>) {
        // Each editor TAG maps to one income part. The cast assumes the event carries the matching
        // bean type.
        when (eventm.flag) {
            HouseBussIncomeActivity.TAG -> {
                this.incomeSpendingInfo.income_jyxsr = eventm.event as Income_jyxsr
            }
            HouseWagesIncomeActivity.TAG -> {
                this.incomeSpendingInfo.income_gzxsr = eventm.event as Income_gzxsr
            }
            HouseAssetIncomeActivity.TAG -> {
                incomeSpendingInfo.income_ccxsr = eventm.event as Income_ccxsr
            }
            HouseChangeIncomeActivity.TAG -> {
                incomeSpendingInfo.income_zyxsr = eventm.event as Income_zyxsr
            }
            // After finish, the lines below still run once for this event.
            HouseSpendingActivity.TAG -> {
                finish()
            }
        }
        // Runs for every event flag, including ones not listed above, so the totals are redrawn on
        // each event.
        houseOtherData.incomeSpendingInfo = incomeSpendingInfo
        refreshData()
    }

    fun refreshData() {
        tv_jyxsr.text = MathUtils.toDouble(incomeSpendingInfo.income_jyxsr?.allmoney).toString() + "元"
        tv_gzxsr.text = MathUtils.toDouble(incomeSpendingInfo.income_gzxsr?.allmoney).toString() + "元"
        tv_ccxsr.text = MathUtils.toDouble(incomeSpendingInfo.income_ccxsr?.allmoney).toString() + "元"
        tv_zyxsr.text = MathUtils.toDouble(incomeSpendingInfo.income_zyxsr?.allmoney).toString() + "元"
        // Sums the same four values shown above as plain doubles, so binary rounding error can
        // appear in the sum.
        var all: Double = MathUtils.toDouble(incomeSpendingInfo.income_jyxsr?.allmoney) + MathUtils.toDouble(incomeSpendingInfo.income_gzxsr?.allmoney) + MathUtils.toDouble(incomeSpendingInfo.income_ccxsr?.allmoney) + MathUtils.toDouble(incomeSpendingInfo.income_zyxsr?.allmoney)
        // BigDecimal.valueOf takes the double's shortest decimal form, so a sum printed as 1.005
        // rounds half-up to 1.01 and 0.30000000000000004 to 0.30.
        var bd: BigDecimal = BigDecimal.valueOf(all)
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
        tv_income_all.text = bd.toDouble().toString() + "元"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check prevents a second registration. Events arriving while an editor is on top are
        // delivered here, because unregistering happens only in onDestroy.
        if (!EventBusUtils.isRegister(this)) EventBusUtils.register(this)
    }

    override fun onDestroy() {
        if (EventBusUtils.isRegister(this)) EventBusUtils.unregister(this)
        super.onDestroy()
    }
}
