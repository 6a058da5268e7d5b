/*
 * Starts a pay by loading resource ids, storing the order and orientation in shared state, and
 * opening PayActivity with the order's fields and the ways to pay as extras. exitPay reports a
 * left pay through ControlCenter.
 */
package com.elteza.sdk.inner.platform;

import android.app.Activity;
import android.content.Intent;

import com.elteza.sdk.inner.base.MYXRes;
import com.elteza.sdk.inner.base.PayParam;
import com.elteza.sdk.inner.ui.Activity.PayActivity;
import com.elteza.sdk.inner.ui.uiState;
import com.elteza.sdk.inner.utils.SerializableMap;

import java.util.Map;

public class ControlUI {
    private static ControlUI instance;

    public static ControlUI getInstance() {
        if (instance == null) {
            instance = new ControlUI();
        }
        return instance;
    }

    /**
     * Opens the pay screen for an order.
     * @param paymentsMap the ways to pay offered, each with its label
     * @param orientation 0 landscape, 1 portrait
     */
    public void pay(Activity activity, PayParam payParam, Map<String, String> paymentsMap, int orientation) {
        // Resource ids must be loaded before any dialog or layout reads MYXRes, or those ids stay
        // 0.
        MYXRes.init(activity);
        ControlCenter.getInstance().getBaseInfo().payParam = payParam;
        uiState.screenOrientation = orientation;
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("UserName", payParam.getUserName());
        intent.putExtra("Price", payParam.getPrice());
        // The CpOrder extra carries the goods name, not the order id. The order id reaches the pay
        // tasks only through BaseInfo.payParam.
        intent.putExtra("CpOrder", payParam.getGoodsName());
        // The map is copied into a LinkedHashMap, so the buttons keep the caller's order after the
        // trip through the Intent.
        intent.putExtra("paymentsMap", new SerializableMap(paymentsMap));
        activity.startActivity(intent);
    }

    /** The player left the pay screen. */
    public void exitPay(int code) {
        ControlCenter.getInstance().onResult(code, "用户取消支付");
    }
}
