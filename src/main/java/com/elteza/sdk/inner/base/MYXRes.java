/*
 * Fills every nested class's int fields through reflection, and must run before any UI reads them.
 */
package com.elteza.sdk.inner.base;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * The SDK's resource ids, looked up by name in the app's resources, as the SDK ships without its
 * own R class. Each field is named after its resource, each nested class after its type.
 */
public class MYXRes {
    public static class style {
        public static int myx_PayDialog;
    }

    public static class layout {
        public static int myx_h5pay;
        public static int loading_alert;
    }

    public static class id {
        public static int webview;
    }

    public static void init(Context context) {
        try {
            // getClasses returns only public member classes, so each resource type must stay a
            // public static nested class with public int fields.
            for (Class<?> type : MYXRes.class.getClasses()) {
                for (Field field : type.getFields()) {
                    // The field name is used as the resource name and the class's simple name as
                    // its type, so style.myx_PayDialog looks up R.style.myx_PayDialog. A missing
                    // resource gives 0.
                    field.setInt(null, context.getResources().getIdentifier(field.getName(),
                            type.getSimpleName(), context.getPackageName()));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
