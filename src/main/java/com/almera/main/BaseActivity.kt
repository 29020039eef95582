/*
 * Base activity that sets up an e_2 instance in onCreate and then runs the subclass hooks in a
 * fixed order: initParams, initView, initData, then initListener. Subclasses supply those four
 * steps. They also get keyboard hiding and long-duration info, success and warning toasts built
 * through ToastUtil. The e_2 instance is kept from onCreate until onDestroy, where its e method is
 * called.
 */
package com.almera.main

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.almera.R
import com.solvodor.commonlib.tools.ToastUtil
import com.gyf.barlibrary.ImmersionBar

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Only this class can set it, and it stays null until onCreate runs, so subclasses should read
     * it only after super.onCreate.
     */
    var immersionBar: ImmersionBar? = null
        private set

    abstract fun initParams()

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    /**
     * This works like hideSoftInput but hands back the InputMethodManager result. When no view has
     * focus, the window token passed is null.
     */
    fun hideSoftInputForResult(): Boolean {
        val inputMethodManager = this
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    fun hideSoftInput() {
        val inputMethodManager = this
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    override fun finish() {
        super.finish()
        // Because this runs after super.finish(), the keyboard is hidden on the way out of every
        // subclass.
        hideSoftInput()
    }

    private var lastClickTime = 0L

    /** True for a tap that comes within 500 ms of the one before, so a double tap acts once. */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < 500
        lastClickTime = now
        return fast
    }

    fun showInfoToast(msg: String) {
        ToastUtil.showinfo(this, msg, Toast.LENGTH_LONG, true).show()
    }

    fun showSuccessToast(msg: String) {
        ToastUtil.showsuccess(this, msg, Toast.LENGTH_LONG, true).show()
    }

    fun showWarningToast(msg: String) {
        ToastUtil.showwarning(this, msg, Toast.LENGTH_LONG, true).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersionBar = ImmersionBar.with(this)
        immersionBar?.run {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarColor(R.color.window_background)
            keyboardEnable(true, 34)
            init()
        }
        initParams()
        initView()
        initData()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
