/*
 * Shows the face recognition service agreement page, with a toolbar title and a visible left icon
 * that closes the screen.
 */
package com.almera.detetion

import android.view.View
import com.almera.R
import com.solvodor.commonlib.BaseActivity
import kotlinx.android.synthetic.main.activity_agreement.*

/**
 * @Description 人脸协议
 *
 */
class AgreementActivity : BaseActivity() {
    override fun setView() {
        setContentView(R.layout.activity_agreement)
        im?.titleBar(R.id.toolbar, false)
    }

    override fun initView() {

        tv_title.setText("人脸识别服务协议")
        iv_left.setVisibility(View.VISIBLE)
        iv_left.setOnClickListener { it ->
            finish()
        }

    }


    // No events or data are set up here; the back handler is attached in initView instead.
    override fun initEvents() {

    }


    override fun initData() {

    }


}
