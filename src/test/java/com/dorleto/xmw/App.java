/*
 * Helpers for the Robolectric tests. A static block starts StandInServer once, when the class
 * loads. start follows the launcher and then its next started activity, and openPay calls
 * ControlUI.pay from that activity and follows the PayActivity it starts. withText finds views,
 * unity collects what was logged under the Unity tag, and await drives the main looper until
 * background work has come back.
 */
package com.dorleto.xmw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elteza.sdk.inner.base.PayParam;
import com.elteza.sdk.inner.platform.ControlUI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/** Starts the app as Android does, with the stand-in servers, and reads what reached Unity. */
final class App {
    static {
        try {
            // A failure here fails class loading, so every test using App errors out at once.
            StandInServer.start(StandInServer.PORT);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The launcher activity of the last start. */
    static Activity launcher;

    /** Launches the manifest's launcher activity and the activity that it starts. */
    static ActivityController<Activity> start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start, postCreate, resume and visible, so the launcher's next started
        // activity can be read right after.
        launcher = follow(launch).get();
        return follow(shadowOf(launcher).getNextStartedActivity());
    }

    /** Creates, starts and resumes the activity that an intent names. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> follow(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must be explicit. An
            // implicit one has no component and fails with a NullPointerException.
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app and opens the pay screen for an order from it, with all four ways to pay. */
    static ActivityController<Activity> openPay(String orderId, int orientation) {
        Activity game = start().get();
        // A LinkedHashMap keeps the four buttons in this order.
        Map<String, String> payments = new LinkedHashMap<>();
        payments.put("alipay", "支付宝");
        payments.put("wechat", "微信");
        payments.put("alipay_h5", "支付宝H5");
        payments.put("wechat_h5", "微信H5");
        // The order is for user tom, goods 60 gems and price 6.00, the values PayScreenTest looks
        // for on the screen.
        ControlUI.getInstance().pay(game, new PayParam(orderId, "tom", "60 gems", "6.00"), payments, orientation);
        return follow(shadowOf(game).getNextStartedActivity());
    }

    /** The view below root that shows text, or null. */
    static TextView withText(View root, String text) {
        // contentEquals compares the view's CharSequence, so styled text still matches its plain
        // string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // The search is depth first, with children in index order, and the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The messages sent to Unity so far, as "object.method: message". */
    static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main thread's work until done holds, for at most ten seconds. */
    static void await(BooleanSupplier done) {
        // Up to 200 rounds of 50 ms looper time plus 50 ms real sleep. The sleep lets worker
        // threads finish their network calls, and the idle runs what they posted to the main
        // thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) {
            // The failure message lists the Unity messages so far, to show how far the flow got.
            throw new AssertionError("timed out; Unity got " + unity());
        }
    }
}
