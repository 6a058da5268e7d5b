/*
 * Builds an order string from BaseInfo.payParam and runs the Alipay SDK's payV2 on a new thread.
 * It posts the result map to the activity's handler with what 1. checkAliPayResult asks the pay
 * server without reporting to the game.
 */
package com.elteza.sdk.inner.utils.task;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.elteza.sdk.inner.base.PayParam;
import com.elteza.sdk.inner.ui.Activity.PayActivity;

import java.util.Map;

/** Pays in the Alipay app; the result goes to PayActivity's handler. */
public class AliPayTask extends BasePayTask {
    private static final int SDK_PAY_FLAG = 1;

    public AliPayTask(PayActivity payActivity) {
        super(payActivity);
    }

    @Override
    public void pay() {
        PayParam order = baseInfo.payParam;
        // For order ali-1, goods 60 gems and price 6.00, this gives out_trade_no=ali-1&subject=60
        // gems&total_amount=6.00.
        final String orderInfo = "out_trade_no=" + order.getOrderId() + "&subject=" + order.getGoodsName()
                + "&total_amount=" + order.getPrice();
        // payV2 waits for the Alipay flow to end, so it runs off the main thread, and the handler
        // brings the result back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mPayActivity).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mPayActivity.getHandler().sendMessage(msg);
            }
        }).start();
    }

    public void checkAliPayResult(String orderId, String goodsName, String price) {
        checkPayResult(orderId, false);
    }
}
