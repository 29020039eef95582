/*
 * Shows a family's basic record from a JSON-encoded FamilyBasicInfo and lets the user change only
 * the current address and the phone number. initData parses the "familyBasicInfo" extra, fills the
 * read-only labels and the two edit fields, and locks the screen when is_report is "1". Pressing
 * tv_next writes the two fields back into the same object, posts it over EventBus flagged with TAG
 * and closes the screen.
 */
package com.solvodor.formlib.form

import android.support.v7.widget.Toolbar
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.FamilyBasicInfo

/**
 * 低保家庭基本情况
 */
class HouseBasicInfoActivity : BaseActivity(), View.OnClickListener {

    var familyBasicInfo = FamilyBasicInfo()
    override fun initData() {
        (findViewById<View>(R.id.tv_title) as TextView).text = "家庭基本信息"

        val familyBasicInfoStr: String? = intent?.extras?.getString("familyBasicInfo")

        familyBasicInfo = JSON.parseObject(familyBasicInfoStr, FamilyBasicInfo::class.java)
        // In report mode tv_next is hidden, so the object is never posted; the edit fields are
        // disabled but still show their values.
        if (familyBasicInfo?.is_report == "1") {
            (findViewById<View>(R.id.tv_next) as TextView).visibility = View.GONE
            (findViewById<View>(R.id.edt_addr) as EditText).isEnabled = false
            (findViewById<View>(R.id.edt_phone) as EditText).isEnabled = false
        }
        (findViewById<View>(R.id.tv_depname) as TextView).text = familyBasicInfo.unitname
        (findViewById<View>(R.id.tv_name) as TextView).text = familyBasicInfo.house_name
        (findViewById<View>(R.id.tv_hjaddr) as TextView).text = familyBasicInfo.house_address
        (findViewById<View>(R.id.edt_addr) as EditText).text = Editable.Factory.getInstance().newEditable(familyBasicInfo.now_address)
        (findViewById<View>(R.id.edt_phone) as EditText).text = Editable.Factory.getInstance().newEditable(familyBasicInfo.phone_number)

    }

    override fun initEvents() {
        (findViewById<View>(R.id.iv_left) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.tv_next) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.tv_depname) as TextView).setOnClickListener(this)
    }

    override fun initView() {
        (findViewById<View>(R.id.iv_left) as ImageView).visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> finish()
            R.id.tv_next -> {

                // Only these two fields change; every other field parsed from the extra is posted
                // back exactly as received.
                familyBasicInfo.now_address = (findViewById<View>(R.id.edt_addr) as EditText).text.toString()
                familyBasicInfo.phone_number = (findViewById<View>(R.id.edt_phone) as EditText).text.toString()

                // Posts the same object parsed in initData, carrying both the untouched fields and
                // the two edits.
                EventBusUtils.post(EventMessage(0, TAG, familyBasicInfo))
                finish()
            }
        }
    }

    override fun setView() {
        setContentView(R.layout.activity_house_basicinfo)
        im?.titleBar(findViewById<View>(R.id.toolbar) as Toolbar, false)
    }

    companion object {
        /**
         * Flag value that marks this screen's result in the posted EventMessage.
         */
        val TAG = "HouseBasicInfoActivity"
    }
}
