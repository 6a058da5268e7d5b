/*
 * Reuses the landscape layout from getView and puts a back button at its top. A click on that
 * button goes to the listener set through setBackViewOnClockListener.
 */
package com.elteza.sdk.inner.ui.Activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Map;

/** The portrait pay screen: the landscape one with a back control. */
public class MainPortraitUI extends MainLandUI {
    private OnBackViewOnClockListener mBackViewListener;

    /**
     * This interface adds no members, so a MainPortraitUI.OnPayclickListener can be passed to the
     * inherited setPayOnclickListener.
     */
    public interface OnPayclickListener extends MainLandUI.OnPayclickListener {
    }

    public interface OnBackViewOnClockListener {
        void onBackView();
    }

    public MainPortraitUI(String userName, String price, String goodsName, Map<String, String> paymentsMap,
                          PayActivity payActivity) {
        super(userName, price, goodsName, paymentsMap, payActivity);
    }

    public View getPortrait(Context context) {
        // The cast holds because getView always returns a LinearLayout.
        LinearLayout layout = (LinearLayout) getView(context);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackViewListener.onBackView();
            }
        });
        // Index 0 puts the back button above the order lines and the pay buttons.
        layout.addView(back, 0);
        return layout;
    }

    public void setBackViewOnClockListener(OnBackViewOnClockListener listener) {
        mBackViewListener = listener;
    }
}
