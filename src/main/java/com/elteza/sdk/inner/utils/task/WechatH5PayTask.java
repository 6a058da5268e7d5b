/*
 * Sets the activity's WeChat H5 flag, then opens the pay server's H5 page with way wechat.
 * checkWechatResult asks the pay server and tells the game the result.
 */
package com.elteza.sdk.inner.utils.task;

import com.elteza.sdk.inner.ui.Activity.PayActivity;

/** Pays with WeChat on the pay server's H5 page. */
public class WechatH5PayTask extends BasePayTask {

    public WechatH5PayTask(PayActivity payActivity) {
        super(payActivity);
    }

    @Override
    public void pay() {
        mPayActivity.setWxH5PayFlag(true);
        showH5Page("wechat");
    }

    public void checkWechatResult(String orderId, String goodsName, String price) {
        checkPayResult(orderId, true);
    }
}
