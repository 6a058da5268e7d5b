package com.elteza.sdk.inner.utils.task;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.ui.Activity.PayActivity;

/** Pays in the WeChat app; PayActivity checks the result when the player comes back. */
public class WechatPayTask extends BasePayTask {

    public WechatPayTask(PayActivity payActivity) {
        super(payActivity);
    }

    @Override
    public void pay() {
        try {
            mPayActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("weixin://wap/pay?orderId=" + Uri.encode(baseInfo.payParam.getOrderId()))));
            // The flag is set only after the link has opened. With no app to handle it, the flag
            // stays unset and the game gets -3 at once.
            mPayActivity.setWxPayFlag(true);
        } catch (ActivityNotFoundException e) {
            ControlCenter.getInstance().onResult(-3, "请先安装微信客户端");
        }
    }

    public void checkWechatResult(String orderId, String goodsName, String price) {
        checkPayResult(orderId, true);
    }
}
