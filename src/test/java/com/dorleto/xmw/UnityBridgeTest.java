/*
 * Robolectric tests of what reaches Unity from UnityU8SDKListener. Each test starts the app, calls
 * listener callbacks, and compares App.unity(), the messages as "object.method: message" lines,
 * with what the game should get. Login results go to the login server first, so those tests wait
 * with App.await for the reply.
 */
package com.dorleto.xmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.utils.PayResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    /**
     * Every expected line to the callback object starts with this, matching the UnityPlayer stub's
     * format.
     */
    private static final String TO = U8UnityContext.CALLBACK_OBJECT + ".";
    private UnityU8SDKListener listener;

    @Before
    public void startApp() {
        App.start();
        listener = UnityU8SDKListener.getInstance();
    }

    @Test
    public void resultCodesReachUnityAsTheirCallbacks() {
        listener.onResult(1, null);
        listener.onResult(5, "45000");
        listener.onResult(10, "order-1");
        listener.onResult(99, "unknown");
        listener.onLogout();
        // Of codes 1, 5, 10 and 99 plus logout, only four lines arrive, so 99 sends nothing; 5
        // passes its text as channelId with isSuc false, and 1 and 10 send null whatever they
        // carry.
        assertEquals(Arrays.asList(TO + "OnInitSuc: null", TO + "OnLoginSuc: {\"isSuc\":false,\"channelId\":\"45000\"}",
                TO + "OnPaySuc: null", TO + "OnLogout: null"), App.unity());
    }

    @Test
    public void onlySdkobjPayResultsAreForwarded() {
        PayResult result = new PayResult();
        result.setProductID("other");
        listener.onPayResult(result);
        result.setProductID("sdkobj");
        result.setProductName("OnBought");
        result.setExtension("gems");
        listener.onPayResult(result);
        // Only the call with productID "sdkobj" reaches Unity, with the product name as method and
        // the extension as message.
        assertEquals(Arrays.asList("sdkobj.OnBought: gems"), App.unity());
    }

    @Test
    public void loginIsVerifiedByTheLoginServer() throws Exception {
        listener.onSdkLoginResult("{\"sdkUserID\":\"42\",\"sdkUsername\":\"tom\"}");
        App.await(() -> !App.unity().isEmpty());
        JSONObject login = new JSONObject(App.unity().get(0).substring((TO + "OnLoginSuc: ").length()));
        assertTrue(login.getBoolean("isSuc"));
        assertEquals("42", login.getString("sdkUserID"));
        assertEquals("tom", login.getString("sdkUsername"));
        // 32 characters, the length of a dash-free UUID token and of a hex md5 sign.
        assertEquals(32, login.getString("token").length());
        assertEquals(32, login.getString("sign").length());

        // After a switch, only the next login has isSwitchAccount true; the one after it has
        // false.
        listener.onSwitchAccount("{}");
        assertEquals("切换帐号成功", ShadowToast.getTextOfLatestToast());
        // Clearing Robolectric's log drops the earlier Unity messages the UnityPlayer stub logged,
        // so the wait below is for this login's reply.
        ShadowLog.clear();
        listener.onSdkLoginResult("{\"sdkUserID\":\"43\",\"sdkUsername\":\"ann\"}");
        App.await(() -> !App.unity().isEmpty());
        assertTrue(new JSONObject(App.unity().get(0).substring((TO + "OnLoginSuc: ").length())).getBoolean("isSwitchAccount"));
        ShadowLog.clear();
        listener.onSdkLoginResult("{\"sdkUserID\":\"43\",\"sdkUsername\":\"ann\"}");
        App.await(() -> !App.unity().isEmpty());
        assertFalse(new JSONObject(App.unity().get(0).substring((TO + "OnLoginSuc: ").length())).getBoolean("isSwitchAccount"));
    }

    @Test
    public void refusedLoginShowsATipAndReachesUnityAsFailed() {
        listener.onSdkLoginResult("");
        App.await(() -> !App.unity().isEmpty());
        assertEquals("SDK登录认证失败,确认U8Server是否配置", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(TO + "OnLoginSuc: {\"isSuc\":false}"), App.unity());
    }
}
