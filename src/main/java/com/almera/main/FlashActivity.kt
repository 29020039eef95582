/*
 * Shows a splash layout, waits two seconds, then routes by stored preferences: to LoginActivity
 * when no user id is stored or the weak-password flag is set, to ToDetetionActivity when worker is
 * "4" and a cached avatar string or avatar URL exists, and otherwise to AliveMainActivity.
 * Detection is started for a result under verifyRequestCode, and onActivityResult turns that
 * result into either the main screen or closing the splash. The destroyed flag is set in onDestroy
 * and read by the delayed callback, so a splash closed during the wait launches nothing.
 */
package com.almera.main

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import com.almera.R
import com.almera.detetion.ToDetetionActivity
import com.almera.tools.BitmapAndStringUtils
import com.solvodor.commonlib.BaseActivity
import com.solvodor.commonlib.tools.SharePreferenceUtil
import com.solvodor.commonlib.tools.permission.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * 开屏页面
 */
class FlashActivity : BaseActivity() {
    /**
     * 人脸验证的请求码
     */
    val verifyRequestCode = 1005
    /**
     * Written only by onDestroy; the private setter stops other classes from changing it.
     */
    var destroyed = false
        private set
    override fun initView() {}
    override fun initData() {}
    override fun initEvents() {}
    override fun setView() {
        setContentView(R.layout.act_flash_layout)
        im?.titleBar(com.solvodor.aliuplib.R.id.toolbar, false)
        val worker = SharePreferenceUtil.getString(this, "worker")
        // worker is read now, before the delay, while the remaining preferences are read inside
        // the callback when it runs 2000 ms later.
        Handler().postDelayed({ proceedAfterSplash(this@FlashActivity, worker) }, 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun proceedAfterSplash(activity: FlashActivity, worker: String?) {
        // Bail out if the activity was destroyed before the delay elapsed.
        if (activity.destroyed) return

        val weakPass = SharePreferenceUtil.getBoolean(activity, SharePreferenceUtil.WEAKPASS)
        val userId = SharePreferenceUtil.getString(activity, "userid")

        // An empty stored userid means nobody is logged in; the weak-password flag forces the
        // login screen even when a userid exists.
        val intent = if (userId == "" || weakPass) {
            // Not logged in (or needs to change password): go to the login screen.
            Intent(activity, LoginActivity::class.java)
        } else {
            val bitstr = SharePreferenceUtil.getString(activity, "bitstr")
            val biturl = SharePreferenceUtil.getString(activity, "biturl")

            // When both a cached string and a URL are stored, this branch wins. Both detection
            // branches return early without finishing, because the launch happens later inside the
            // permission callback and this activity must stay alive to receive the result.
            if ("4" == worker && "" != bitstr) {
                // Cached avatar string present: jump straight to face detection.
                PermissionUtils.getInstance().locationPermission(activity) {
                    openDetectionFromBitstr(activity, bitstr)
                }
                return
            } else if ("4" == worker && "" != biturl) {
                // Load the avatar URL asynchronously before launching detection.
                PermissionUtils.getInstance().locationPermission(activity) {
                    loadAvatarThenDetect(activity, biturl)
                }
                return
            } else {
                Intent(activity, AliveMainActivity::class.java)
            }
        }

        // Reached only by the login and main-screen branches; the detection branches have already
        // returned.
        activity.startActivity(intent)
        activity.finish()
    }

    private fun openDetectionFromBitstr(activity: FlashActivity, bitstr: String?) {
        // The avatar reaches detection through the shared BitmapAndStringUtils.bitstr property
        // rather than an intent extra, with todetetion false; the URL path passes a file path and
        // todetetion true instead.
        val intent = Intent(activity, ToDetetionActivity::class.java)
        val id = SharePreferenceUtil.getString(activity, "userid")
        intent.putExtra("uid", id)
        BitmapAndStringUtils.bitstr = bitstr
        intent.putExtra("todetetion", false)
        intent.putExtra("noneedlimit", true)
        activity.startActivityForResult(intent, activity.verifyRequestCode)
    }

    private fun loadAvatarThenDetect(activity: FlashActivity, biturl: String?) {
        // Glide downloads the URL into a local file. Only on success is detection launched; on
        // failure a toast is shown and the splash closes.
        Glide.with(activity.applicationContext)
            .asFile()
            .load(biturl)
            .into(object : SimpleTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    val intent = Intent(activity, ToDetetionActivity::class.java)
                    val id = SharePreferenceUtil.getString(activity, "userid")
                    intent.putExtra("uid", id)
                    BitmapAndStringUtils.bitstr = resource.absolutePath
                    intent.putExtra("todetetion", true)
                    intent.putExtra("noneedlimit", true)
                    activity.startActivityForResult(intent, activity.verifyRequestCode)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    activity.showsToast("头像加载失败，请重新进入")
                    activity.finish()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for verifyRequestCode are handled: OK opens the main screen and canceled
        // closes the splash, while any other result code leaves the splash open.
        if (resultCode == Activity.RESULT_OK && requestCode == verifyRequestCode) {
            showSToast("验证成功")
            startActivity(Intent(this, AliveMainActivity::class.java))
            finish()
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == verifyRequestCode) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }
}
