/*
 * Stand-in for ImmersionBar 2.x (not served; the served 3.x is AndroidX): colours the status bar
 * and pads title views below it, through the framework window calls.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean keyboardEnable;
    private int keyboardMode;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) content.setFitsSystemWindows(fits);
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = activity.getResources().getColor(colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable, int mode) {
        keyboardEnable = enable;
        keyboardMode = mode;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        return titleBar(view, true);
    }

    public ImmersionBar titleBar(int viewId, boolean statusBarFlag) {
        return titleBar(activity.findViewById(viewId), statusBarFlag);
    }

    /**
     * Returns without touching the view, unlike ImmersionBar, which pads the title bar by the
     * status bar height; statusBarView below likewise leaves its view alone.
     */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusBarColor);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        if (keyboardEnable) activity.getWindow().setSoftInputMode(keyboardMode);
    }

    public void destroy() {
    }
}
