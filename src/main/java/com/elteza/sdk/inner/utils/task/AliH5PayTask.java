/*
 * Sets the activity's Alipay H5 flag, then opens the pay server's H5 page. checkH5AliPayResult
 * asks the pay server and tells the game the result.
 */
package com.elteza.sdk.inner.utils.task;

import com.elteza.sdk.inner.ui.Activity.PayActivity;

/** Pays with Alipay on the pay server's H5 page. */
public class AliH5PayTask extends BasePayTask {

    public AliH5PayTask(PayActivity payActivity) {
        super(payActivity);
    }

    @Override
    public void pay() {
        mPayActivity.setAliH5PayFlag(true);
        showH5Page("alipay");
    }

    public void checkH5AliPayResult(String orderId, String goodsName, String price) {
        checkPayResult(orderId, true);
    }
}
