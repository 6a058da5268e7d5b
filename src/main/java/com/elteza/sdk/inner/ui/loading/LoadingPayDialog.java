/*
 * One shared dialog. init makes it with a context and replaces any earlier one, and getInstance
 * returns null until init has run.
 */
package com.elteza.sdk.inner.ui.loading;

import android.app.Dialog;
import android.content.Context;

import com.elteza.sdk.inner.base.MYXRes;

/** The loading dialog shown while a pay page loads. */
public class LoadingPayDialog extends Dialog {
    private static LoadingPayDialog instance;

    public static void init(Context context) {
        instance = new LoadingPayDialog(context);
    }

    public static LoadingPayDialog getInstance() {
        return instance;
    }

    private LoadingPayDialog(Context context) {
        // The style and layout come from MYXRes, so MYXRes.init must run first, or both ids are 0.
        super(context, MYXRes.style.myx_PayDialog);
        setContentView(MYXRes.layout.loading_alert);
        setCancelable(false);
    }
}
