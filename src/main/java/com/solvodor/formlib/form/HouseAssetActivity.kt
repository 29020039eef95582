/*
 * Shows and edits a family's property details taken from a JSON-encoded HouseOtherData in the
 * launching Intent, then passes the updated object on to HouseIncomeOutActivity. initData parses
 * the extras and calls setData, which puts the familyPropertyInfo values into four yes/no radio
 * groups and five text fields. A click on tv_next reads those views back into the same object,
 * serialises all of houseOtherData again and starts the next screen. The isreport flag is passed
 * on unchanged, and when it is "1" every input is disabled. The activity stays on the back stack
 * and closes itself when an EventBus message flagged with HouseSpendingActivity.TAG arrives.
 */
package com.solvodor.formlib.form

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.HouseOtherData

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 家庭财产情况
 */
class HouseAssetActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the whole HouseOtherData, not just the property part, so fields this screen never
     * touches are kept and passed on intact.
     */
    var houseOtherData = HouseOtherData()
    /**
     * Copied from the Intent; "1" makes the screen read-only, and the value is forwarded as is.
     */
    var isreport = ""
    override fun initData() {
        (findViewById<View>(R.id.tv_title) as TextView).text = "低保家庭定期报告信息"

        val houseOtherDataStr: String? = intent?.extras?.getString("houseOtherData")
        // The default "2" applies when the key is missing, which leaves the screen editable.
        isreport = intent?.extras?.getString("isreport", "2")!!

        // Replaces the empty default object with the parsed one, and setData reads from it, so
        // setData must run after this line.
        houseOtherData = JSON.parseObject(houseOtherDataStr, HouseOtherData::class.java)

        setData()
    }

    override fun initEvents() {
        (findViewById<View>(R.id.iv_left) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.tv_next) as TextView).setOnClickListener(this)
    }

    override fun initView() {
        (findViewById<View>(R.id.iv_left) as ImageView).visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> finish()
            R.id.tv_next -> {
                // Each radio group maps to "1" when its yes button is checked and "0" otherwise.
                // setData checks the no button for any stored value other than "1", so a stored
                // "2" comes back as "0" after one pass through this screen.
                if ((findViewById<View>(R.id.rb_gdysp_y) as RadioButton).isChecked)
                    houseOtherData.familyPropertyInfo.is_gdysp = "1"
                else
                    houseOtherData.familyPropertyInfo.is_gdysp = "0"

                if ((findViewById<View>(R.id.rb_jdcl_y) as RadioButton).isChecked)
                    houseOtherData.familyPropertyInfo.is_car = "1"
                else
                    houseOtherData.familyPropertyInfo.is_car = "0"

                if ((findViewById<View>(R.id.rb_spyf_y) as RadioButton).isChecked)
                    houseOtherData.familyPropertyInfo.is_house = "1"
                else
                    houseOtherData.familyPropertyInfo.is_house = "0"

                if ((findViewById<View>(R.id.rb_scp_y) as RadioButton).isChecked)
                    houseOtherData.familyPropertyInfo.is_scp = "1"
                else
                    houseOtherData.familyPropertyInfo.is_scp = "0"

                // Text is stored exactly as typed, without trimming or checks; an empty field
                // becomes an empty string.
                houseOtherData.familyPropertyInfo.house_number = (findViewById<View>(R.id.edt_yyzf) as EditText).text.toString()

                houseOtherData.familyPropertyInfo.bank_money = (findViewById<View>(R.id.edt_yhck) as EditText).text.toString()

                houseOtherData.familyPropertyInfo.sybx = (findViewById<View>(R.id.edt_sybx) as EditText).text.toString()

                houseOtherData.familyPropertyInfo.yjzq = (findViewById<View>(R.id.edt_yjzq) as EditText).text.toString()

                houseOtherData.familyPropertyInfo.zq = (findViewById<View>(R.id.edt_zq) as EditText).text.toString()

                // These reads also run in read-only mode. There the disabled views still hold what
                // setData put in, so the data goes forward unchanged apart from the "1"/"0"
                // mapping above.
                val toJSONString = JSON.toJSONString(houseOtherData)
                // This activity is not finished here, so pressing back on the next screen returns
                // to it with its values still in houseOtherData.
                startActivity(Intent(this, HouseIncomeOutActivity::class.java).putExtra("houseOtherData", toJSONString).putExtra("isreport", isreport))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBusUtils.isRegister(this)) {
            EventBusUtils.register(this)
        }
    }

    /**
     * Needs the layout from setView to be inflated already, because every findViewById result is
     * cast to a non-null view type.
     */
    fun setData() {
        // Only the exact string "1" selects the yes button; anything else, including an empty
        // string, selects no.
        if (houseOtherData.familyPropertyInfo.is_gdysp.equals("1")) {
            (findViewById<View>(R.id.rg_gdysp) as RadioGroup).check(R.id.rb_gdysp_y)
        } else {
            (findViewById<View>(R.id.rg_gdysp) as RadioGroup).check(R.id.rb_gdysp_n)
        }

        if (houseOtherData.familyPropertyInfo.is_car.equals("1")) {
            (findViewById<View>(R.id.rg_jdcl) as RadioGroup).check(R.id.rb_jdcl_y)
        } else {
            (findViewById<View>(R.id.rg_jdcl) as RadioGroup).check(R.id.rb_jdcl_n)
        }

        if (houseOtherData.familyPropertyInfo.is_house.equals("1")) {
            (findViewById<View>(R.id.rg_spyf) as RadioGroup).check(R.id.rb_spyf_y)
        } else {
            (findViewById<View>(R.id.rg_spyf) as RadioGroup).check(R.id.rb_spyf_n)
        }

        if (houseOtherData.familyPropertyInfo.is_scp.equals("1")) {
            (findViewById<View>(R.id.rg_scp) as RadioGroup).check(R.id.rb_scp_y)
        } else {
            (findViewById<View>(R.id.rg_scp) as RadioGroup).check(R.id.rb_scp_n)
        }

        (findViewById<View>(R.id.edt_yyzf) as EditText).text = Editable.Factory.getInstance().newEditable("${houseOtherData.familyPropertyInfo.house_number}")

        (findViewById<View>(R.id.edt_yhck) as EditText).text = Editable.Factory.getInstance().newEditable("${houseOtherData.familyPropertyInfo.bank_money}")

        (findViewById<View>(R.id.edt_sybx) as EditText).text = Editable.Factory.getInstance().newEditable("${houseOtherData.familyPropertyInfo.sybx}")

        (findViewById<View>(R.id.edt_yjzq) as EditText).text = Editable.Factory.getInstance().newEditable("${houseOtherData.familyPropertyInfo.yjzq}")

        (findViewById<View>(R.id.edt_zq) as EditText).text = Editable.Factory.getInstance().newEditable("${houseOtherData.familyPropertyInfo.zq}")

        // In report mode the inputs are disabled rather than hidden, so the stored answers stay
        // visible; the "0" hint shows only in fields whose text is empty.
        if("1" == isreport){
            (findViewById<View>(R.id.rb_gdysp_y) as RadioButton).isEnabled = false
            (findViewById<View>(R.id.rb_gdysp_n) as RadioButton).isEnabled = false
            (findViewById<View>(R.id.rb_jdcl_y) as RadioButton).isEnabled = false
            (findViewById<View>(R.id.rb_jdcl_n) as RadioButton).isEnabled = false
            (findViewById<View>(R.id.rb_spyf_y) as RadioButton).isEnabled = false
            (findViewById<View>(R.id.rb_spyf_n) as RadioButton).isEnabled = false
            (findViewById<View>(R.id.rb_scp_y) as RadioButton).isEnabled = false
            (findViewById<View>(R.id.rb_scp_n) as RadioButton).isEnabled =  false

            (findViewById<View>(R.id.edt_yyzf) as EditText).setEnabled(false)
            (findViewById<View>(R.id.edt_yyzf) as EditText).setHint("0")
            (findViewById<View>(R.id.edt_yhck) as EditText).setEnabled(false)
            (findViewById<View>(R.id.edt_yhck) as EditText).setHint("0")
            (findViewById<View>(R.id.edt_sybx) as EditText).setEnabled(false)
            (findViewById<View>(R.id.edt_sybx) as EditText).setHint("0")
            (findViewById<View>(R.id.edt_yjzq) as EditText).setEnabled(false)
            (findViewById<View>(R.id.edt_yjzq) as EditText).setHint("0")
            (findViewById<View>(R.id.edt_zq) as EditText).setEnabled(false)
            (findViewById<View>(R.id.edt_zq) as EditText).setHint("0")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMessageOnMainThread(eventm: EventMessage<Any>) {
        // Messages with any other flag are ignored.
        when (eventm?.flag) {
            HouseSpendingActivity.TAG -> {
                finish()
            }
        }
    }

    override fun setView() {
        // Supplies the layout that every findViewById lookup in this class depends on.
        setContentView(R.layout.activity_house_asset)
        im?.titleBar(findViewById<View>(R.id.toolbar) as Toolbar, false)
    }
}
