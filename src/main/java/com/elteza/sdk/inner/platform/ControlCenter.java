/*
 * A lazily made singleton owns the one BaseInfo and the game's PayListener. The pay tasks and
 * ControlUI call onPayResult or onResult, which log and then pass the result on. With no listener
 * set, results are only logged.
 */
package com.elteza.sdk.inner.platform;

import android.util.Log;

import com.elteza.sdk.inner.base.BaseInfo;

/** Holds the SDK's state and hands pay results to the game's receiver. */
public class ControlCenter {
    private static ControlCenter instance;
    private final BaseInfo baseInfo = new BaseInfo();
    private PayListener payListener;

    /** The game's receiver of pay results. */
    public interface PayListener {
        void onPayResult(String orderId);

        void onResult(int code, String msg);
    }

    /**
     * The first call makes the instance and later calls return it, so BaseInfo written by one
     * caller is seen by all.
     */
    public static ControlCenter getInstance() {
        if (instance == null) {
            instance = new ControlCenter();
        }
        return instance;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    /**
     * Only one receiver is held, so a later call replaces the earlier one.
     */
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /** The order is paid. */
    public void onPayResult(String orderId) {
        Log.d("ControlCenter", "paid: " + orderId);
        if (payListener != null) {
            payListener.onPayResult(orderId);
        }
    }

    /** The pay failed (-3) or was left (-152). */
    public void onResult(int code, String msg) {
        Log.d("ControlCenter", "pay result " + code + ": " + msg);
        if (payListener != null) {
            payListener.onResult(code, msg);
        }
    }
}
