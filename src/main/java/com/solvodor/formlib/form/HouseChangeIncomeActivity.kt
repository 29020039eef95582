/*
 * Shows a household transfer income form with four fields, filled from the JSON extra "data" and
 * sent back through the event bus. initData parses the JSON into income_zyxsr and setData fills
 * the inputs, which needs the layout from setView to be set first. An isreport value of "1" makes
 * the form read-only. Submitting builds a new Income_zyxsr from the trimmed texts, posts it under
 * TAG and closes the screen.
 */
package com.solvodor.formlib.form

import android.support.v7.widget.Toolbar
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.solvodor.commonlib.BaseActivity
import com.solvodor.eventbuslib.eventbus.EventBusUtils
import com.solvodor.eventbuslib.eventbus.EventMessage
import com.solvodor.formlib.R
import com.solvodor.formlib.bean.Income_zyxsr

class HouseChangeIncomeActivity (): BaseActivity(), View.OnClickListener {
    /**
     * Any value other than "1", including this default, keeps the four inputs editable.
     */
    var isreport : String = "2"
    var income_zyxsr: Income_zyxsr = Income_zyxsr()
    override fun setView() {
        setContentView(R.layout.activity_house_changeincome)
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar), false)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).text = "转移性收入"
    }

    override fun initData() {
        val strdata = intent?.extras?.getString("data")
        // A missing key yields "2"; missing extras make the !! throw.
        isreport = intent?.extras?.getString("isreport","2")!!
        income_zyxsr = JSON.parseObject(strdata, Income_zyxsr::class.java)
        setData()
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<Button>(R.id.submit_bt).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {

            // Falls through to finish(), closing the screen without posting.
            R.id.iv_left -> {
            }

            R.id.submit_bt -> {
                // Arguments are positional, so edit_support, edit_food, edit_tree and edit_other
                // must stay in the constructor's order, which setData mirrors through nsyf, lsbt,
                // tghl and qtzyxsr. Blank inputs are sent as empty strings.
                var income_zyxsr = Income_zyxsr(

                    findViewById<EditText>(R.id.edit_support).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_food).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_tree).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_other).text.toString().trim()
                )
                // This local shadows the field, so the posted object is new and the field keeps
                // the loaded values.
                EventBusUtils.post(EventMessage<Any?>(0, TAG, income_zyxsr))
            }

            else -> return
        }
        finish()
    }

    fun setData(){
        findViewById<EditText>(R.id.edit_support).text =  Editable.Factory.getInstance().newEditable(income_zyxsr.nsyf)
        findViewById<EditText>(R.id.edit_food).text =  Editable.Factory.getInstance().newEditable(income_zyxsr.lsbt)
        findViewById<EditText>(R.id.edit_tree).text =  Editable.Factory.getInstance().newEditable(income_zyxsr.tghl)
        findViewById<EditText>(R.id.edit_other).text =  Editable.Factory.getInstance().newEditable(income_zyxsr.qtzyxsr)
        // Report mode disables all four inputs and hides submit; the back icon still closes the
        // screen.
        if("1"==isreport){
            findViewById<EditText>(R.id.edit_support).isEnabled = false
            findViewById<EditText>(R.id.edit_food).isEnabled = false
            findViewById<EditText>(R.id.edit_tree).isEnabled = false
            findViewById<EditText>(R.id.edit_other).isEnabled = false
            findViewById<Button>(R.id.submit_bt).visibility = View.GONE
        }
    }
    companion object {
        /**
         * Second argument of each EventMessage posted from this screen.
         */
        val TAG: String = "HouseChangeIncomeActivity"
    }
}
