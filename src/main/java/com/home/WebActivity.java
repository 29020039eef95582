/*
 * Shows a web page in an embedded WebView under a title bar. setView inflates the layout. initView
 * reads the URL and title from intent extras, wires the toolbar, then configureWebView applies
 * settings and clients and loads the URL. The system back key steps back through web history
 * before closing the screen, while the toolbar's left button closes it at once. onDestroy empties,
 * detaches and destroys the WebView.
 */
package com.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodor.aliuplib.R;
import com.solvodor.commonlib.BaseActivity;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.jetbrains.annotations.Nullable;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private String url;
    private String title;
    private ImageView leftButton;
    private TextView titleView;
    private TextView rightTitleView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void setView() {
        setContentView(R.layout.webpager);
        getIm().titleBar(R.id.toolbar, false);
    }


    /**
     * Reads the url field rather than a parameter, so initView must store the URL before calling
     * this.
     */
    private void configureWebView(WebView webView) {
        // 配置WebView设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());  //设置缓存路径
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                return super.onJsAlert(webView, url, message, result);
            }

        });

        // Every override except shouldOverrideUrlLoading only forwards to the default behaviour.
        webView.setWebViewClient(new WebViewClient(){


            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            // 所有链接都在当前WebView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                // Returning true reports the navigation as handled after loading it here, so the
                // default handling does not also act on it.
                return true;
            }


        });
        webSettings.setAllowFileAccess(true);
        // Loaded last so that the first page already uses the settings and clients above.
        webView.loadUrl(url);
    }

    @Override
    public void initView() {
        Intent i = getIntent();
        // The extra's key comes from SharePreferenceUtil, so the launching code must put the URL
        // under the same key.
        url  = i.getStringExtra(SharePreferenceUtil.INSTANCE.getWEB_URL());
        leftButton =  findViewById(R.id.iv_left);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.mipmap.return_w);
        leftButton.setOnClickListener(this);
        titleView =  findViewById(R.id.tv_title);

        // This view's id comes from formlib's resources. onClick has no case for it, so taps on it
        // have no effect.
        rightTitleView =  findViewById(com.solvodor.formlib.R.id.tv_title_right);
        rightTitleView.setOnClickListener(this);
         // The "" default makes a missing title end up as "详情". For example, no title extra gives
         // "", and the check below then shows "详情".
         title = getIntent().getExtras().getString(SharePreferenceUtil.INSTANCE.getTITLE(),"");
        if (title.equals("")) {titleView.setText("详情");}
        else {titleView.setText(title);}

        // Assigned to the field before configuring, because onBackPressed and onDestroy use the
        // field.
        webView = findViewById(R.id.textWebView);
        configureWebView(webView);
    }

    @Override
    public void initData() {

    }


        @Override
    public void initEvents() {

    }

    //用来重写了系统返回健，当webView不能返回后直接调用原有的返回关闭页面功能
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {//点击返回按钮的时候判断有没有上一页
            webView.goBack(); // 返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Replaces the page with an empty document before teardown, so the old page's content
            // is dropped before the view is destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Clearing the field means the null check skips this teardown if it runs again.
            webView = null;
        }

        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Only the left button is handled. finish closes the screen without walking back through
        // web history, unlike the system back key.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }


}
