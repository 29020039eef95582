/*
 * Edits the four property-income values of an Income_ccxsr that arrives as a JSON string under the
 * "data" extra, and sends the result back over EventBus. initData parses the extra and calls
 * setData to fill the fields. The submit button builds a new Income_ccxsr from the trimmed texts,
 * posts it with this class's TAG as the flag and closes the screen. With isreport "1" the fields
 * are disabled and submit is hidden, so nothing is posted.
 */
package com.solvodor.formlib.form

import android.text.Editable
import android.view.View

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.Income_ccxsr
import kotlinx.android.synthetic.main.activity_house_assetincome.*

class HouseAssetIncomeActivity : BaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> finish()
            R.id.submit_bt -> {
                //房屋出租收入
                val fwcx = edit_assetincome_house.text.toString().trim()
                //闲置土地等财产性收入
                val blgck = edit_assetincome_land.text.toString().trim()
                //城乡银行存储
                val jtjyhr = edit_assetincome_bank.text.toString().trim()
                //其他财产性收入
                val qtqk = edit_assetincome_all.text.toString().trim()

                // The four values are passed by position, so their order here decides which
                // property each one lands in.
                var income = Income_ccxsr(fwcx, blgck, jtjyhr, qtqk)
                EventBusUtils.post(EventMessage(0, HouseAssetIncomeActivity.TAG, income))
                // The screen finishes right after posting, so leaving through iv_left instead
                // posts no message.
                finish()
            }
            else -> {
            }
        }
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
        tv_title.text = "财产性收入"
    }

    override fun initData() {
        val dataStr: String? = intent?.extras?.getString("data")
        isreport = intent?.extras?.getString("isreport", "2")!!

        // setData reads income_ccxsr, so this parse has to happen first.
        income_ccxsr = JSON.parseObject(dataStr, Income_ccxsr::class.java)
        setData()
    }

    override fun initEvents() {
        iv_left.setOnClickListener(this)
        submit_bt.setOnClickListener(this)
    }

    var income_ccxsr = Income_ccxsr()
    var isreport = "2"

    fun setData(){
        edit_assetincome_house.text = Editable.Factory.getInstance().newEditable(income_ccxsr.fwcz)
        edit_assetincome_land.text = Editable.Factory.getInstance().newEditable(income_ccxsr.zztd)
        edit_assetincome_bank.text = Editable.Factory.getInstance().newEditable(income_ccxsr.cxtz)
        edit_assetincome_all.text = Editable.Factory.getInstance().newEditable(income_ccxsr.qtcc)

        if("1" == isreport){
            edit_assetincome_house.isEnabled = false
            edit_assetincome_land.isEnabled = false
            edit_assetincome_bank.isEnabled = false
            edit_assetincome_all.isEnabled = false
            submit_bt.visibility = View.GONE
        }
    }

    override fun setView() {
        setContentView(R.layout.activity_house_assetincome)
        im?.titleBar(toolbar, false)
    }

    companion object {
        /**
         * Flag value posted with the result, which lets receivers tell this screen's message
         * apart.
         */
        val TAG = "HouseAssetIncomeActivity"
    }
}
