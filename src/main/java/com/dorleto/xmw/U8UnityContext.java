/*
 * The game's Unity activity reads the login and pay server addresses from the manifest meta-data
 * into shared SDK state, then sets up the Unity listener. It forwards every pay result from
 * ControlCenter to that listener, and sendCallback delivers named messages to the Unity callback
 * object. The addresses are set here, in onCreate, because U8Verify and the pay tasks read them
 * later.
 */
package com.dorleto.xmw;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.u8.sdk.utils.U8Verify;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's Unity activity: sets up the SDK listener and sends its callbacks to Unity.
 */
public class U8UnityContext extends UnityPlayerActivity {
    /** The Unity game object that receives the SDK callbacks. */
    public static final String CALLBACK_OBJECT = "U8SDK_Callback";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Both addresses come from the application's meta-data. If the package lookup fails,
            // they stay unset and the error is only printed.
            Bundle settings = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            U8Verify.authUrl = settings.getString("U8_LOGIN_URL");
            ControlCenter.getInstance().getBaseInfo().payServer = settings.getString("PAY_SERVER_URL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Inits gets this activity before the pay listener is set, and the listener reaches it
        // later through getInstance.
        UnityU8SDKListener.Inits(this);
        // Both callbacks go to the same Unity listener: a paid order with 10 and its id, anything
        // else with 11 and the message. The code from ControlCenter is dropped.
        ControlCenter.getInstance().setPayListener(new ControlCenter.PayListener() {
            @Override
            public void onPayResult(String orderId) {
                UnityU8SDKListener.getInstance().onResult(10, orderId);
            }

            @Override
            public void onResult(int code, String msg) {
                UnityU8SDKListener.getInstance().onResult(11, msg);
            }
        });
    }

    public void sendCallback(String name, String params) {
        UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, name, params);
    }
}
