package com.solvodor.commonlib.tools

import android.content.Context
import android.widget.Toast

/**
 * Toasts for the four kinds of message (error, warning, info, success). The two-argument forms
 * show a short toast at once; the four-argument forms build a toast of the given length for the
 * caller to show.
 */
object ToastUtil {
    @JvmStatic
    fun showerror(context: Context, msg: String?) = showerror(context, msg, Toast.LENGTH_SHORT, true).show()

    @JvmStatic
    fun showwarning(context: Context, msg: String?) = showwarning(context, msg, Toast.LENGTH_SHORT, true).show()

    @JvmStatic
    fun showinfo(context: Context, msg: String?) = showinfo(context, msg, Toast.LENGTH_SHORT, true).show()

    @JvmStatic
    fun showsuccess(context: Context, msg: String?) = showsuccess(context, msg, Toast.LENGTH_SHORT, true).show()

    @JvmStatic
    fun showerror(context: Context, msg: String?, duration: Int, withIcon: Boolean): Toast = make(context, msg, duration)

    @JvmStatic
    fun showwarning(context: Context, msg: String?, duration: Int, withIcon: Boolean): Toast = make(context, msg, duration)

    @JvmStatic
    fun showinfo(context: Context, msg: String?, duration: Int, withIcon: Boolean): Toast = make(context, msg, duration)

    @JvmStatic
    fun showsuccess(context: Context, msg: String?, duration: Int, withIcon: Boolean): Toast = make(context, msg, duration)

    private fun make(context: Context, msg: String?, duration: Int): Toast = Toast.makeText(context, msg ?: "", duration)
}
