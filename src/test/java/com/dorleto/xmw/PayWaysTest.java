/*
 * Robolectric tests of each way to pay against StandInServer and a PayTask whose result status the
 * test sets. An Alipay app result reaches Unity as fail or success, depending on that status and
 * whether the order is marked paid. A WeChat app pay is checked with the server when the screen
 * resumes. An H5 pay loads the order page, handles an Alipay link with no app present, and asks
 * the server on confirm.
 */
package com.dorleto.xmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.elteza.sdk.inner.ui.Activity.PayActivity;
import com.elteza.sdk.inner.ui.dialog.H5PayDialog;
import com.elteza.sdk.inner.ui.loading.LoadingPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayWaysTest {
    private static final String PAY_SUC = U8UnityContext.CALLBACK_OBJECT + ".OnPaySuc: null";
    private static final String PAY_FAIL = U8UnityContext.CALLBACK_OBJECT + ".OnPayFail: null";

    /**
     * Finds a way's button by its label and clicks it, then returns the screen's activity.
     */
    private static PayActivity clickWay(ActivityController<Activity> screen, String label) {
        PayActivity pay = (PayActivity) screen.get();
        App.withText(pay.findViewById(android.R.id.content), label).performClick();
        return pay;
    }

    @Test
    public void alipayAppResultReachesUnity() {
        PayActivity pay = clickWay(App.openPay("ali-1", 0), "支付宝");
        // ali-1 is not marked paid and no paid status is set, so a fail reaches Unity while the
        // confirm dialog still shows.
        App.await(() -> App.unity().contains(PAY_FAIL));
        assertTrue(pay.getMainLand().getPayDiaLog().isShowing());

        StandInServer.markPaid("ali-2");
        // Both the server mark and the status are set so the success path is taken. The finally
        // block restores the status for the other tests.
        PayTask.setResultStatus("9000");
        try {
            pay = clickWay(App.openPay("ali-2", 0), "支付宝");
            App.await(() -> App.unity().contains(PAY_SUC));
            assertTrue(pay.getMainLand().getPayDiaLog().isShowing());
        } finally {
            PayTask.setResultStatus("6001");
        }
    }

    @Test
    public void wechatAppIsCheckedWithThePayServerOnReturn() {
        ActivityController<Activity> screen = App.openPay("wx-1", 0);
        clickWay(screen, "微信");
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin", wechat.getData().getScheme());
        // Pausing and then resuming stands for the player's return from WeChat, which starts the
        // server check.
        screen.pause().resume();
        // wx-1 is unpaid, so the game gets a fail and the screen toasts the bare fail text.
        App.await(() -> App.unity().contains(PAY_FAIL) && "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        StandInServer.markPaid("wx-2");
        screen = App.openPay("wx-2", 0);
        clickWay(screen, "微信");
        screen.pause().resume();
        App.await(() -> App.unity().contains(PAY_SUC));
    }

    @Test
    public void h5PayShowsTheOrderPageAndAsksThePayServerOnConfirm() {
        ActivityController<Activity> screen = App.openPay("h5-1", 1);
        PayActivity pay = clickWay(screen, "支付宝H5");
        H5PayDialog dialog = (H5PayDialog) ShadowDialog.getLatestDialog();
        WebView webview = dialog.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:18080/pay/h5?way=alipay&orderId=h5-1", shadowOf(webview).getLastLoadedUrl());

        WebViewClient client = shadowOf(webview).getWebViewClient();
        // checkActivities makes startActivity throw when nothing handles an intent, so the alipays
        // link finds no app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(webview, "alipays://platformapi/startapp?orderId=h5-1");
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        client.onPageStarted(webview, "alipays://platformapi/startapp?orderId=h5-1", null);
        // The loading dialog shows once a page starts, and the H5 dialog closes once the page
        // finishes.
        assertTrue(LoadingPayDialog.getInstance().isShowing());
        client.onPageFinished(webview, "alipays://platformapi/startapp?orderId=h5-1");
        assertFalse(dialog.isShowing());

        // After the resume, the portrait screen's confirm dialog is there to click. h5-1 is
        // unpaid, so a fail reaches Unity and the screen finishes.
        screen.pause().resume();
        ((AlertDialog) pay.getPortrait().getPayDiaLog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.await(() -> App.unity().contains(PAY_FAIL) && pay.isFinishing());
    }
}
