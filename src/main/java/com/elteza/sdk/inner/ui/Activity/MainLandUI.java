/*
 * Builds the pay screen's views in code: three text lines, then one button per entry of the
 * ways-to-pay map, labelled with the entry's value. A button click picks the pay task by the
 * entry's key and starts it with the PayActivity. The confirm dialog is made once and reused, and
 * its button hands control to the listener given to setPayOnclickListener. showPayResult shows a
 * short toast.
 */
package com.elteza.sdk.inner.ui.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elteza.sdk.inner.utils.task.AliH5PayTask;
import com.elteza.sdk.inner.utils.task.AliPayTask;
import com.elteza.sdk.inner.utils.task.WechatH5PayTask;
import com.elteza.sdk.inner.utils.task.WechatPayTask;

import java.util.Map;

/** The landscape pay screen: user, goods, price and one button per way to pay. */
public class MainLandUI {
    private final String mUserName;
    private final String mPrice;
    private final String mGoodsName;
    private final Map<String, String> mPaymentsMap;
    private final PayActivity mPayActivity;
    private OnPayclickListener mPayclickListener;
    private AlertDialog mPayDialog;

    public interface OnPayclickListener {
        void onPayClick();
    }

    public MainLandUI(String userName, String price, String goodsName, Map<String, String> paymentsMap,
                      PayActivity payActivity) {
        mUserName = userName;
        mPrice = price;
        mGoodsName = goodsName;
        mPaymentsMap = paymentsMap;
        mPayActivity = payActivity;
    }

    public View getView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The lines are fixed in this order: user, goods, price. The tests look them up by these
        // exact texts, such as "价格: 6.00".
        for (String line : new String[]{"用户: " + mUserName, "商品: " + mGoodsName, "价格: " + mPrice}) {
            TextView text = new TextView(context);
            text.setText(line);
            layout.addView(text);
        }
        // The map's iteration order sets the button order. With a LinkedHashMap, that is the order
        // the caller put the entries in.
        for (final Map.Entry<String, String> payment : mPaymentsMap.entrySet()) {
            Button button = new Button(context);
            button.setText(payment.getValue());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // payment is final, so the listener reads its key when the click happens.
                    startPay(payment.getKey());
                }
            });
            layout.addView(button);
        }
        return layout;
    }

    /**
     * A key other than the four known ones does nothing: its button shows, but no pay starts.
     */
    private void startPay(String way) {
        if ("alipay".equals(way)) {
            // Each click makes a new task, which holds no state but the activity and the shared
            // BaseInfo.
            new AliPayTask(mPayActivity).pay();
        } else if ("wechat".equals(way)) {
            new WechatPayTask(mPayActivity).pay();
        } else if ("alipay_h5".equals(way)) {
            new AliH5PayTask(mPayActivity).pay();
        } else if ("wechat_h5".equals(way)) {
            new WechatH5PayTask(mPayActivity).pay();
        }
    }

    public void setPayOnclickListener(OnPayclickListener listener) {
        mPayclickListener = listener;
    }

    public Dialog getPayDiaLog() {
        return mPayDialog;
    }

    /** Asks the player whether the pay is done; the button goes on to onPayClick. */
    public void affirmPayDiaLog() {
        // The dialog is made on the first call only, so later calls show the same dialog, and
        // getPayDiaLog returns null until then.
        if (mPayDialog == null) {
            // The dialog is not cancelable, so the player leaves only through its button.
            mPayDialog = new AlertDialog.Builder(mPayActivity)
                    .setMessage("支付是否已完成？")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPayclickListener.onPayClick();
                        }
                    }).create();
        }
        mPayDialog.show();
    }

    /** Tells the player that the pay failed. */
    public void showPayResult(String msg) {
        // The message is appended straight after the prefix with no space, so an empty msg leaves
        // just 支付失败.
        Toast.makeText(mPayActivity, "支付失败" + msg, Toast.LENGTH_SHORT).show();
    }
}
