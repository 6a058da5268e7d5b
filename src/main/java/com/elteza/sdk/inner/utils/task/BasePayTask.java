/*
 * Base for the four ways to pay. Each subclass starts its pay in pay(), either by opening the pay
 * server's H5 page through showH5Page or by starting an app. checkPayResult asks the server's
 * /check endpoint on a worker thread, then switches to the main thread. There it reports to
 * ControlCenter when asked to, and shows the success or fail dialog unless the activity is
 * closing.
 */
package com.elteza.sdk.inner.utils.task;

import android.net.Uri;
import android.util.Log;

import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.ui.Activity.PayActivity;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** One way to pay, and the pay server's answer on whether an order is paid. */
public abstract class BasePayTask {
    protected final PayActivity mPayActivity;
    /**
     * Read once at construction from the shared instance, so the payServer and payParam set
     * elsewhere are seen here.
     */
    protected final BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();

    protected BasePayTask(PayActivity payActivity) {
        mPayActivity = payActivity;
    }

    /** Starts this way to pay for BaseInfo.payParam. */
    public abstract void pay();

    /** Shows the pay server's H5 page of the order for this way to pay. */
    protected void showH5Page(String way) {
        baseInfo.H5Url = baseInfo.payServer + "/h5?way=" + way + "&orderId=" + Uri.encode(baseInfo.payParam.getOrderId());
        mPayActivity.showH5PayDialog();
    }

    /**
     * Asks the pay server, off the main thread, whether the order is paid, then shows the success
     * or the fail dialog; with report, the game is told the result too.
     */
    protected void checkPayResult(final String orderId, final boolean report) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs on this worker thread, and only the boolean result crosses
                // to the main thread.
                final boolean paid = isPaid(orderId);
                mPayActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reporting comes before the finishing check, so the game hears the result
                        // even when the screen is already closing.
                        if (report && paid) {
                            ControlCenter.getInstance().onPayResult(orderId);
                        } else if (report) {
                            ControlCenter.getInstance().onResult(-3, "支付不成功");
                        }
                        // A closing activity gets no dialog.
                        if (mPayActivity.isFinishing()) {
                            return;
                        }
                        if (paid) {
                            mPayActivity.showSuccessDialog();
                        } else {
                            mPayActivity.showTPpayFailDialog();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean isPaid(String orderId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseInfo.payServer + "/check?orderId="
                    + Uri.encode(orderId)).openConnection();
            // Ten seconds each for connecting and reading bound how long a silent server can hold
            // the worker thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            // The \\A delimiter reads the whole body as one token. An empty body throws and counts
            // as unpaid.
            String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            // optBoolean gives false when paid is missing, so only an answer such as {"paid":true}
            // counts as paid.
            return new JSONObject(answer).optBoolean("paid");
        } catch (Exception e) {
            Log.e("BasePayTask", "pay check failed", e);
            // Any failure, whether a timeout, an error status or bad JSON, is treated as unpaid.
            return false;
        }
    }
}
