/*
 * Base class for screens. onCreate sets up ImmersionBar, stores the saved state, then calls the
 * four abstract hooks in a fixed order, and onDestroy calls e() on the same ImmersionBar. It also
 * offers toast and log helpers, and it hides the soft keyboard every time the activity finishes.
 */
package com.solvodor.commonlib

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.solvodor.commonlib.tools.ToastUtil
import com.gyf.barlibrary.ImmersionBar

abstract class BaseActivity : AppCompatActivity() {
    var mSavedInstanceState: Bundle? = null
    var im:ImmersionBar? = null

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

         // im is assigned before the hooks run, so subclasses can use it in setView, as
         // ShortMsgActivity does with its toolbar.
         im = ImmersionBar.with(this)
         im?.apply {
             transparentStatusBar()
             fitsSystemWindows(false)
             statusBarColor(R.color.line)
             keyboardEnable(true, 34)
             init()
         }

        // setView must call setContentView before initView and initEvents look up views. The call
        // order below guarantees that.
        mSavedInstanceState = savedInstanceState
        //初始化布局
        setView()
        //初始化控件
        initView()
        //初始化控件的触发事件
        initEvents()
        //初始化数据
        initData()

    }

    override fun onDestroy() {
        super.onDestroy()

        im?.destroy()
    }

    abstract fun setView()
    abstract fun initView()
    abstract fun initEvents()
    abstract fun initData()

    /**
     * The ToastUtil helpers show long toasts. showsToast and showLToast use the plain platform
     * toast with short and long duration.
     */
    fun showWToast(msg: String) {
        ToastUtil.showwarning(this, msg, Toast.LENGTH_LONG, true).show()
    }

    fun showEToast(msg: String) {
        ToastUtil.showerror(this, msg, Toast.LENGTH_LONG, true).show()
    }

    fun showIToast(msg: String) {
        ToastUtil.showinfo(this, msg, Toast.LENGTH_LONG, true).show()
    }

    fun showsToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    fun showSToast(msg: String) {
        ToastUtil.showsuccess(this, msg, Toast.LENGTH_LONG, true).show()
    }

    fun showLogE(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    override fun finish() {
        super.finish()
        // This runs on every finish, so a subclass that calls finish() does not need to close the
        // keyboard itself. When no view has focus, the token passed is null.
        hideSoftInput()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * 隐藏软键盘
     */
    fun hidSoftInput(): Boolean {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Returns whatever hideSoftInputFromWindow reports, unlike hideSoftInput, which discards
        // it.
        return inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }
}
