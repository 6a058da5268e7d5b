/*
 * Robolectric tests of the pay screen. They check that the order and the four ways show in both
 * orientations, that the portrait back control sends one fail to Unity and finishes, and that the
 * confirm dialog's button finishes the screen.
 */
package com.dorleto.xmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.elteza.sdk.inner.ui.Activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {
    /**
     * Formed as App.unity records it: the callback object, the method, and a message of null.
     */
    private static final String PAY_FAIL = U8UnityContext.CALLBACK_OBJECT + ".OnPayFail: null";

    @Test
    public void payStartOpensTheScreenInEitherOrientation() {
        // Each round opens a new app and screen with its own order id.
        for (int orientation : new int[]{0, 1}) {
            PayActivity pay = (PayActivity) App.openPay("screen-" + orientation, orientation).get();
            View screen = pay.findViewById(android.R.id.content);
            for (String text : new String[]{"用户: tom", "商品: 60 gems", "价格: 6.00", "支付宝", "微信", "支付宝H5", "微信H5"}) {
                assertNotNull(text, App.withText(screen, text));
            }
            // 0 must map to landscape and 1 to portrait.
            assertEquals(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, pay.getRequestedOrientation());
        }
    }

    @Test
    public void portraitBackControlLeavesThePay() {
        PayActivity pay = (PayActivity) App.openPay("back-1", 1).get();
        App.withText(pay.findViewById(android.R.id.content), "返回").performClick();
        // Exactly one message is expected, so leaving must report the fail only once.
        assertEquals(Arrays.asList(PAY_FAIL), App.unity());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void confirmDialogButtonClosesTheScreen() {
        PayActivity pay = (PayActivity) App.openPay("confirm-1", 0).get();
        pay.getMainLand().affirmPayDiaLog();
        ((AlertDialog) pay.getMainLand().getPayDiaLog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The finish may come after work on another thread, so the test polls for it.
        App.await(pay::isFinishing);
    }
}
