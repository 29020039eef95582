/*
 * Shows a household business income form whose values come from the JSON string in the intent
 * extra "data", and sends the edited values back over the event bus. initData parses that JSON
 * into income_jyxsr, then setData copies its nine values into the EditTexts, so the layout from
 * setView must already be set by then. When the extra isreport equals "1", the form is read-only
 * and has no submit button. On submit, onClick builds a new Income_jyxsr from the trimmed field
 * texts, posts it under TAG and closes the screen.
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
import com.solvodor.formlib.bean.Income_jyxsr

class HouseBussIncomeActivity (): BaseActivity(), View.OnClickListener {
    /**
     * Only "1" is acted on, and it makes setData lock the form; any other value, including this
     * default "2", leaves the form editable.
     */
    var isreport : String = "2"
    /**
     * Holds the parsed incoming values that setData shows; the submit branch of onClick builds a
     * separate object and never writes back to this field.
     */
    var income_jyxsr: Income_jyxsr = Income_jyxsr()
    override fun setView() {
        setContentView(R.layout.activity_house_bussincome)
        // The toolbar is only styled when im is non-null; if im is null the call is skipped and
        // nothing fails.
        im?.titleBar(findViewById<Toolbar>(R.id.toolbar), false)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).text = "家庭经营性收入"
    }

    override fun initData() {
        val strdata = intent?.extras?.getString("data")
        // getString returns "2" when the key is absent, but the !! throws if the intent carries no
        // extras at all, so callers must pass a bundle.
        isreport = intent?.extras?.getString("isreport","2")!!
        income_jyxsr = JSON.parseObject(strdata, Income_jyxsr::class.java)
        setData()
    }

    override fun initEvents() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<Button>(R.id.submit_bt).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the back icon and the submit button reach finish(); any other view id returns and
        // leaves the screen open.
        when (v?.getId()) {

            // Does nothing here, so control falls through to finish() and the screen closes
            // without posting anything.
            R.id.iv_left -> {
            }

            R.id.submit_bt -> {
                // The nine values are passed by position, so their order must match the
                // Income_jyxsr constructor; setData reads the same widgets back from land_sd,
                // land_hd, land_money, the four farming fields, farming_money and other_money in
                // this same order. A blank field becomes an empty string, and one typed as " 12 "
                // is sent as "12".
                var income_jyxsr = Income_jyxsr(

                    findViewById<EditText>(R.id.edit_buss_land_shuidi).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_buss_land_handi).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_buss_land_all).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_buss_farming_zhu).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_buss_farming_niu).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_buss_farming_yang).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_buss_farming_jiaqin).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_buss_farming_all).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_buss_other).text.toString().trim())
                // Posts with code 0 and this class's TAG; this local shadows the field
                // income_jyxsr, which keeps the loaded values.
                EventBusUtils.post(EventMessage<Any?>(0, TAG, income_jyxsr))
            }

            else -> return
        }
        finish()
    }

    fun setData(){
        // Each widget gets a fresh Editable built from the matching bean field, replacing whatever
        // the layout held.
        findViewById<EditText>(R.id.edit_buss_land_shuidi).text =  Editable.Factory.getInstance().newEditable(income_jyxsr.land_sd)
        findViewById<EditText>(R.id.edit_buss_land_handi).text =  Editable.Factory.getInstance().newEditable(income_jyxsr.land_hd)
        findViewById<EditText>(R.id.edit_buss_land_all).text =  Editable.Factory.getInstance().newEditable(income_jyxsr.land_money)
        findViewById<EditText>(R.id.edit_buss_farming_zhu).text =  Editable.Factory.getInstance().newEditable(income_jyxsr.farming_zhu)
        findViewById<EditText>(R.id.edit_buss_farming_niu).text =  Editable.Factory.getInstance().newEditable(income_jyxsr.farming_niu)
        findViewById<EditText>(R.id.edit_buss_farming_yang).text =  Editable.Factory.getInstance().newEditable(income_jyxsr.farming_yang)
        findViewById<EditText>(R.id.edit_buss_farming_jiaqin).text =  Editable.Factory.getInstance().newEditable(income_jyxsr.farming_jiaqin)
        findViewById<EditText>(R.id.edit_buss_farming_all).text =  Editable.Factory.getInstance().newEditable(income_jyxsr.farming_money)
        findViewById<EditText>(R.id.edit_buss_other).text =  Editable.Factory.getInstance().newEditable(income_jyxsr.other_money)
        // Report mode disables all nine inputs and removes the submit button, so the back icon
        // becomes the only way to close the screen.
        if("1"==isreport){
            findViewById<EditText>(R.id.edit_buss_land_shuidi).isEnabled = false
            findViewById<EditText>(R.id.edit_buss_land_handi).isEnabled = false
            findViewById<EditText>(R.id.edit_buss_land_all).isEnabled = false
            findViewById<EditText>(R.id.edit_buss_farming_zhu).isEnabled = false
            findViewById<EditText>(R.id.edit_buss_farming_niu).isEnabled = false
            findViewById<EditText>(R.id.edit_buss_farming_yang).isEnabled = false
            findViewById<EditText>(R.id.edit_buss_farming_jiaqin).isEnabled = false
            findViewById<EditText>(R.id.edit_buss_farming_all).isEnabled = false
            findViewById<EditText>(R.id.edit_buss_other).isEnabled = false
            findViewById<Button>(R.id.submit_bt).visibility = View.GONE
        }
    }
    companion object {
        /**
         * Sent as the second argument of every EventMessage this screen posts.
         */
        val TAG: String = "HouseBussIncomeActivity"
    }
}
