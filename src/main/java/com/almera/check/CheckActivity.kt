/*
 * Shows one review record with a head photo and either an ID card image or a video frame, and lets
 * the reviewer approve it, or reject it with a reason. initData sends the review request with this
 * activity as the callback, and onSuccess fills the views when the result with code 5 arrives. The
 * title's right button opens a chain of dialogs that ends in an audit request. A result with code
 * 6 then stores a refresh flag and shows a dialog that closes the screen.
 */
package com.almera.check

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.almera.R
import com.almera.tools.CustomEditDialog
import com.almera.tools.OnCustomEditClickLister
import com.almera.tools.WronDialog
import com.almera.tools.http.request.MyRequest
import com.almera.tools.http.requestbean.AuditBean
import com.almera.tools.http.requestbean.ReviewBean
import com.almera.tools.http.resultbean.ReviewResultBean
import com.solvodor.commonlib.BaseActivity
import com.almera.tools.CustomDialog
import com.almera.tools.OnCustomClickLister
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack
import com.solvodor.commonlib.tools.http.url.Config
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.activity_detail.*

class CheckActivity : BaseActivity(), View.OnClickListener, SuccessCallBack {

    var request: MyRequest? = null
        private set
    private var options: RequestOptions? = null
    var dataBean: ReviewResultBean.DataBean? = null
        private set
    var supportId = ""
        private set
    override fun initData() {
        request = MyRequest(this, this)
        // If the intent carries no extras, the !! operator throws, so this screen must be started
        // with a bundle.
        supportId = intent?.extras?.getString("uid", "")!!
        // The same image is used both while loading and on failure.
        options = RequestOptions().placeholder(R.mipmap.moren_fang_img_xh).error(R.mipmap.moren_fang_img_xh).fitCenter()
        // ReviewBean's toString output is sent as the request body, keyed only by the uid extra.
        request?.authReview(ReviewBean(supportId).toString())
    }

    // The image views get their listeners in onSuccess, so taps on them do nothing until the
    // record has loaded.
    override fun initEvents() {
        iv_left.setOnClickListener(this)
        tv_title_right.setOnClickListener(this)
    }

    override fun initView() {
        iv_left.visibility = View.VISIBLE
        tv_title_right.visibility = View.VISIBLE
        tv_title_right.text = "审核"
        tv_title.text = "信息审核"
    }

    // Each branch only picks a target activity and a path, and the shared code at the end starts
    // it.
    override fun onClick(v: View?) {
        var intent: Intent? = null
        var path: String? = null
        when (v?.id) {
            R.id.iv_head -> {
                intent = Intent(this, PreviewActivity::class.java)
                path = dataBean?.headURL
            }
            R.id.iv_left -> {
                finish()
            }
            R.id.iv_iorv -> {
                // checktype "2" selects the video; any other value, including null before loading,
                // falls back to the ID card image.
                if ("2" == dataBean?.checktype) {
                    intent = Intent(this, PreViewVideoActiviy::class.java)
                    path = dataBean?.videoURL
                } else {
                    intent = Intent(this, PreviewActivity::class.java)
                    path = dataBean?.idCardURL
                }
            }
            R.id.iv_play -> {
                intent = Intent(this, PreViewVideoActiviy::class.java)
                path = dataBean?.videoURL
            }
            R.id.tv_title_right -> {
                var tips = "是否通过此民政对象" + Config.getHeadName() + "信息？"
                if ("2" == dataBean?.checktype) {
                    tips = "是否通过此民政对象视频认证信息"
                }
                // The left button of this dialog rejects and the right one approves, and each
                // leads to a second dialog before anything is sent.
                CustomDialog(this, true, "提示", tips, "不通过", "通过", object : OnCustomClickLister {
                    override fun onRightClick() {
                        CustomDialog(this@CheckActivity, true, "提示", "确定要通过么？", "取消", "确定", object : OnCustomClickLister {
                            override fun onRightClick() {
                                // Approval sends "yes" with an empty reason.
                                request?.authAudit(AuditBean(supportId, "yes", dataBean?.checktype, "").toString())
                            }

                            override fun onLeftClick() {
                            }
                        })
                    }

                    override fun onLeftClick() {
                        // 编辑不通过原因
                        CustomEditDialog(this@CheckActivity, true, "不通过原因", "请输入不通过理由(最多30字)", "取消", "确定", object : OnCustomEditClickLister {
                            override fun onRightClick(editstr: String?) {
                                // The typed reason is passed through as is, even when it is null
                                // or empty.
                                request?.authAudit(AuditBean(supportId, "no", dataBean?.checktype, editstr).toString())
                            }

                            override fun onLeftClick(editstr: String?) {
                            }
                        })
                    }
                })
            }
        }
        // The back and audit branches leave intent null, so only the preview branches start an
        // activity.
        if (intent != null) {
            intent.putExtra("path", path)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setView() {
        setContentView(R.layout.activity_detail)
        im?.titleBar(toolbar, false)
    }

    override fun onSuccess(obj: Any?, requestcode: Int) {

        when (requestcode) {
            5 -> {
                // The cast throws if any other type arrives under this code.
                val resultBean = obj as ReviewResultBean
                dataBean = resultBean.data
                if ("2" == dataBean?.checktype) {
                    tv_iorv.text = "民政对象视频认证信息"
                    iv_play.visibility = View.VISIBLE
                    tv_title.text = "视频认证信息审核"
                    // The black background fills the area around the video frame that Glide loads
                    // from the video URL.
                    iv_iorv.setBackgroundColor(ContextCompat.getColor(this,R.color.black))
                    Glide.with(this).load(dataBean?.videoURL).into(iv_iorv)
                } else  {
                    tv_title.text = Config.getHeadName() + "信息审核"
                    Glide.with(this).load(dataBean?.idCardURL).apply(options!!).into(iv_iorv)
                }
                // The listeners are attached here rather than in initEvents, so previews open only
                // once the URLs exist.
                iv_head.setOnClickListener(this)
                iv_iorv.setOnClickListener(this)
                iv_play.setOnClickListener(this)
                Glide.with(this).load(dataBean?.headURL).apply(options!!).into(iv_head)
            }
            6 -> {
                // The flag is stored in shared preferences before the dialog appears.
                SharePreferenceUtil.setValue(this, "isneedrefresh",true)
                showReviewDoneDialog()
            }
        }

    }

    override fun onError(obj: Any?, requestcode: Int) {
        // After a failure dataBean is a default instance rather than null, and later clicks and
        // audits read their values from it.
        dataBean = ReviewResultBean.DataBean()
    }

    fun showReviewDoneDialog() {
        // The dialog's only button closes this activity.
        WronDialog(this@CheckActivity, "提示", "审核完成", "我知道了") { finish() }
    }
}
