/*
 * Shows a dialog that loads baseInfo.H5Url in a WebView and hands Alipay scheme links to an
 * outside app. MyWebViewClient takes over every navigation: alipay links become ACTION_VIEW
 * Intents, and all others are reloaded in the WebView with a Referer header taken from realm. A
 * shared LoadingPayDialog is shown when a page starts and hidden when it finishes. The dialog
 * closes itself when a page finishes or a load error occurs. The context passed in must be an
 * Activity, because the constructor casts it.
 */
package com.elteza.sdk.inner.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.base.MYXRes;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.ui.loading.LoadingPayDialog;

import java.util.HashMap;
import java.util.Map;

public class H5PayDialog extends Dialog {

    private WebView webview;
    /**
     * Stays null until onCreate runs.
     */
    private Window window = null;
    /**
     * Sent as the Referer header on every URL that the client reloads itself.
     */
    private String realm = "https://pay.example";
    public BaseInfo baseInfo=ControlCenter.getInstance().getBaseInfo();
    private Context ctx;

    public H5PayDialog(Context context) {
        super(context, MYXRes.style.myx_PayDialog);
        // A context that is not an Activity throws ClassCastException here.
        setOwnerActivity((Activity) context);
        ctx = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获得window窗口的属性
        window = getWindow();
        // 去掉窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置Type
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        //始终隐藏软键盘
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        window.setContentView(MYXRes.layout.myx_h5pay);
        webview = window.findViewById(MYXRes.id.webview);
        // 以下处理浏览器支持自己是实现的“重定向模式”
        webview.setWebViewClient(new MyWebViewClient());
        // 透明背景
        webview.setBackgroundColor(0);

        webview.getSettings().setJavaScriptEnabled(true);
        // 禁用DOM存储
        webview.getSettings().setDomStorageEnabled(false);
        // 不阻止网络图片加载
        webview.getSettings().setBlockNetworkImage(false);
        // 不使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Loads the URL from the base info captured when the dialog was constructed.
        webview.loadUrl(baseInfo.H5Url);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // 关闭对话框
    private void showErrorPage() {
        H5PayDialog.this.dismiss();
    }

    /**
     * 返回上一个页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back first walks the WebView history; only when there is none left does the key go to
        // Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // 以下处理浏览器支持自己是实现的“重定向模式”
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("H5PayDialog","OverrideUrl:"+url);
            // Any URL beginning with "alipay" matches, because the third test covers the first
            // two.
            if (url.startsWith("alipays://") || url.startsWith("alipays:") || url.startsWith("alipay")) {//跳转到支付宝
                try {
                    // If no app can handle the link, startActivity throws and the install prompt
                    // is shown instead.
                    ctx.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } catch (Exception e) {
                    // 未安装支付宝客户端，弹出dialog，提示安装支付宝客户端
                    new AlertDialog.Builder(ctx)
                            .setMessage(
                                    "未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton(
                                    "立即安装",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            // The install button opens the download page through
                                            // another ACTION_VIEW Intent.
                                            Uri alipayUrl = Uri
                                                    .parse("https://d.alipay.com");
                                            ctx.startActivity(new Intent(
                                                    Intent.ACTION_VIEW,
                                                    alipayUrl));
                                        }
                                    })
                            .setNegativeButton(
                                    "取消", null)
                            .show();
                }
            } else {
                // 加载url页面，此处加上Referer
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", realm);
                Log.e("H5", "realm = " + realm);
                // Because the method returns true below, the WebView never loads a URL on its own;
                // every load goes through this call with the header attached.
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("H5PayDialog","onPageStarted:"+url);
            super.onPageStarted(view, url, favicon);

            // init runs with this dialog's context on every page start, before getInstance() is
            // used.
            LoadingPayDialog.init(H5PayDialog.this.ctx);
            LoadingPayDialog.getInstance().show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("H5PayDialog","onPageFinished:"+url);
            // webview is always set once onCreate has run, so the dialog closes as soon as the
            // first page finishes, and the loading dialog is hidden after it.
            if (webview != null) {
                H5PayDialog.this.dismiss();
            }
            LoadingPayDialog.getInstance().dismiss();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("H5PayDialog", "onReceivedError: ------->errorCode" + errorCode + ":" + description);
            // Any load error closes the dialog through showErrorPage.
            showErrorPage();
        }
    }

}
