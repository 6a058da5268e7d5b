/*
 * Relays U8 SDK events to Unity by turning each result into a named callback sent through the
 * shared U8UnityContext's sendCallback. Inits creates the single instance that getInstance
 * returns. Login works in stages: onSdkLoginResult starts an AuthTask, which runs U8Verify.auth on
 * a background thread and hands the token to onAuthResult on the UI thread, where it becomes a
 * JSON payload. onSwitchAccount(String) sets a flag that the next successful onAuthResult includes
 * and then clears. Numeric result codes go through onResult, which maps each known code to one
 * callback name.
 */
package com.dorleto.xmw;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.u8.sdk.utils.PayResult;
import com.u8.sdk.utils.U8Verify;
import com.u8.sdk.utils.UToken;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityU8SDKListener{
    /**
     * Set only by Inits, so getInstance returns null until Inits has run.
     */
    private static UnityU8SDKListener ins = null;
	/**
	 * Static and assigned by every constructor call, so toasts and callbacks use whichever context
	 * was passed most recently.
	 */
	private static U8UnityContext context = null;
	
	/**
	 * Copied into the next successful login JSON and reset to false once that callback has been
	 * sent, so a switch is reported once.
	 */
	private boolean isSwitchAccount = false;
	
	/**
	 * Only the first call creates the instance; later calls leave it and its context unchanged.
	 */
	public static void Inits(U8UnityContext _context){
		if(ins == null){
			ins = new UnityU8SDKListener(_context);
		}
	}
	
	
	public static UnityU8SDKListener getInstance(){
		return ins;
	}
	
	public UnityU8SDKListener(U8UnityContext _context)
	{
		context = _context;
	}
	
	private void tip(String msg)
	{
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void onAuthResult(UToken token)
	{
		
		Log.d("U8SDK", "登陆 onAuthResult" + token.isSuc());

		// A failed auth reaches Unity as a failed login and returns early.
		if(!token.isSuc())
		{
			tip("SDK登录认证失败,确认U8Server是否配置");
			onResult(5, null);
			return;
		}
		
		// Built only on the success path, because a failed token has already returned above.
		JSONObject obj = new JSONObject();
		try{
			obj.put("isSuc", token.isSuc());
			obj.put("isSwitchAccount", this.isSwitchAccount);
			if(token.isSuc()){
				//登录成功
				obj.put("userID", token.getUserID());
				obj.put("sdkUserID", token.getSdkUserID());
				obj.put("username", token.getUsername());
				obj.put("sdkUsername", token.getSdkUsername());
				obj.put("token", token.getToken());
				obj.put("sign", token.getSign());
				obj.put("timestamp", token.getTimestamp());
				// A fixed number here, while the failure payload built in onResult puts msg under
				// the same key.
				obj.put("channelId", 45000);
				obj.put("extension", token.getExtension());
			}
		}catch(Exception e){
			// JSON errors are only logged, and the callback still goes out with whatever fields
			// were put before the error.
			Log.d("U8SDK","json异常"+e.getCause().getClass()+","+e.getCause().getMessage());
			e.printStackTrace();
		}

		Log.d("U8SDK","json built for userID:"+token.getUserID());
		
		// Success and failure both use OnLoginSuc, and Unity tells them apart by isSuc.
		context.sendCallback("OnLoginSuc", obj.toString());
		this.isSwitchAccount = false;
	}
	
	public void onLogout()
	{
		Log.d("U8SDK", "SDK 退出登录成功...发送消息到Unity中");
		context.sendCallback("OnLogout", null);
	}
	
	/**
	 * Only results whose product ID is "sdkobj" are forwarded. UnitySendMessage takes object name,
	 * method name and message, so the product ID names the Unity object, the product name the
	 * method and the extension the payload; all other results are dropped.
	 */
	public void onPayResult(PayResult result)
	{
	    if ("sdkobj".equals(result.getProductID()))
        {
            UnityPlayer.UnitySendMessage(result.getProductID(), result.getProductName(), result.getExtension());
        }
	}
	
    /**
     * Codes not listed fall to default and send nothing. The Facebook cases send "1" on success
     * and pass msg through on failure.
     */
    public void onResult(int resultCode, String msg)
    {
        Log.d("U8SDK onResult code:", resultCode + " = " + msg);
        switch(resultCode)
        {
            case 1: // init success
            {
                Log.d("u8sdk", "INIT OK");
                context.sendCallback("OnInitSuc", null);
            }
            break;
            case 2: // init failed
            {
                Log.d("u8sdk", "INIT Not OK");
                context.sendCallback("OnInitFail", null);
            }
            break;
            case 5: // login failed
            {
            	// When msg is null, as it is when onAuthResult reports a failed token, org.json's
            	// put removes the key, so Unity receives only {"isSuc":false}.
            	JSONObject obj = new JSONObject();
        		try{
        			obj.put("isSuc", false);
        			obj.put("channelId", msg);
        		}catch(JSONException e){
        			e.printStackTrace();
        		}
                context.sendCallback("OnLoginSuc", obj.toString());
            }
            break;
            case 8: // logout
            {
                context.sendCallback("OnLogout", msg);
            }
            break;
            case 10: // pay success
            {
                context.sendCallback("OnPaySuc", null);
            }
            break;
            case 11: // pay failed
            {
                context.sendCallback("OnPayFail", null);
            }
            break;
            case 27: // player age
            {
                context.sendCallback("OnPlayerAge", msg);
            }
            break;
            case 37: // facebook bind success
            {

                context.sendCallback("OnFbBind", "1");
            }
            break;
            case 41: // facebook bind failed
            {
                context.sendCallback("OnFbBind", msg);
            }
            break;
            case 23: // facebook share success
            {
                context.sendCallback("OnFbShare", "1");
            }
            break;
            case 24: // facebook share failed
            {
                context.sendCallback("OnFbShare", msg);
            }
            break;
            case 39: // facebook unbind success
            {
                context.sendCallback("OnFbUnBind", "1");
            }
            break;
            case 43: // facebook unbind failed
            {
                context.sendCallback("OnFbUnBind", msg);
            }
            break;
            case 49: // facebook shift success
            {
                context.sendCallback("OnFbShift", "1");
            }
            break;
            case 50: // facebook shift failed
            {
                context.sendCallback("OnFbShift", msg);
            }
            break;
            case 45: // facebook invite success
            {
                context.sendCallback("OnFbInvite", "1");
            }
            break;
            case 46: // facebook invite failed
            {
                context.sendCallback("OnFbInvite", msg);
            }
            break;
            case 25: // close notice
            {
                context.sendCallback("OnCloseNotice", "1");
            }
            break;
            case 47: // goods list
            {
            	context.sendCallback("OnGetGoodsList", msg);
            }
            break;
			case 51: // permission granted
			{
				context.sendCallback("OnPermissionSuc", msg);
			}
			break;
			case 52: // permission denied
			{
				context.sendCallback("OnPermissionFail", msg);
			}
			break;
            default:
            break;
        }
    }

    // 先取authparam，在auth，当auth成功之后，会触发onAuthResult
    public void onSdkLoginResult(String msg) { 
        Log.d("U8SDK", "onSdkLoginResult: " + msg);
        // An AsyncTask can be executed only once, so each login result gets a new task.
        AuthTask authTask = new AuthTask();
        authTask.execute(msg);
    }
    
    /**
     * doInBackground runs the auth call off the UI thread, and onPostExecute runs on the UI
     * thread, which is where onAuthResult shows its toast.
     */
    class AuthTask extends AsyncTask<String, Void, UToken>{
        
		@Override
		protected UToken doInBackground(String... params) {
			// Only the first argument is used, matching the single msg passed by onSdkLoginResult.
			String msg = params[0];
			Log.d("U8SDK", "begin to auth...");
			return U8Verify.auth(msg);
		}
		
		@Override
		protected void onPostExecute(UToken result) {
			onAuthResult(result);
		}
    }

    public void onSwitchAccount(String msg)
    {
        Log.d("U8SDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
        Log.d("U8SDK", msg);
        // The next successful onAuthResult reports isSwitchAccount true and then clears it.
        this.isSwitchAccount = true;
        tip("切换帐号成功");
    }
    
    /**
     * Unlike the String overload, it only notifies Unity and does not set isSwitchAccount.
     */
    public void onSwitchAccount()
    {
       context.sendCallback("OnSwitchLogin", null);
    }
    
}
