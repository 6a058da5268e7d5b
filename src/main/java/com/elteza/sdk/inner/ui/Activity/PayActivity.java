/*
 * Hosts the payment screen and reacts to how a payment ends. onCreate reads the buyer name, price,
 * order label and a payments map from the launching Intent. It then builds either a landscape
 * MainLandUI or a portrait MainPortraitUI, chosen by uiState.screenOrientation; every later dialog
 * call checks that same value to pick the UI. Outside code sets the three pay-mode flags through
 * their setters, and onResume and the UI listeners read them to choose which order-result check to
 * run. Results sent to getHandler() are turned into ControlCenter callbacks, and then the
 * confirmation dialog is shown.
 */
package com.elteza.sdk.inner.ui.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.base.PayResult;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.dialog.H5PayDialog;
import com.elteza.sdk.inner.ui.uiState;
import com.elteza.sdk.inner.utils.SerializableMap;
import com.elteza.sdk.inner.utils.task.AliH5PayTask;
import com.elteza.sdk.inner.utils.task.AliPayTask;
import com.elteza.sdk.inner.utils.task.WechatH5PayTask;
import com.elteza.sdk.inner.utils.task.WechatPayTask;

import java.util.Map;

public class PayActivity extends Activity{
    /**
     * Message code for payment results; the handler ignores every other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private String mUserName;
    private String mPrice;
    private String mGoodsName;
    /**
     * Captured once when the activity object is constructed; the handler reads reportPrice from
     * this reference, while other methods fetch ControlCenter's base info again on each call.
     */
    public BaseInfo baseInfo = ControlCenter.getInstance().getBaseInfo();
    private String mPayChannel;
    /**
     * While true, every onResume runs a WechatPayTask result check and shows the confirm dialog;
     * nothing in this class clears it.
     */
    private boolean WxPayFlag = false;
    /**
     * The H5 flags are tested WxH5 first, then AliH5, so if both are true only the WechatH5PayTask
     * check runs.
     */
    private boolean WxH5PayFlag = false;
    private boolean AliH5PayFlag = false;
    public MainLandUI getMainLand() {
        return mMainLand;
    }

    public MainPortraitUI getPortrait() {
        return mPortrait;
    }

    public boolean getWxPayFlag() {
        return this.WxPayFlag;
    }

    public void setWxPayFlag(boolean WxPayFlag) {
        this.WxPayFlag = WxPayFlag ;
    }

    public boolean getAliH5PayFlag() {
        return this.AliH5PayFlag;
    }

    public void setAliH5PayFlag(boolean AliH5PayFlag) {
        this.AliH5PayFlag = AliH5PayFlag ;
    }

    public boolean getWxH5PayFlag() {
        return this.WxH5PayFlag;
    }

    public void setWxH5PayFlag(boolean WxH5PayFlag) {
        this.WxH5PayFlag = WxH5PayFlag ;
    }


    /**
     * Returns the activity itself once onCreate has run, and null before that.
     */
    public PayActivity getPayActivity() {
        return mPayActivity;
    }

    /**
     * Set to this in onCreate so the anonymous listeners can hand the activity to the tasks they
     * create.
     */
    private PayActivity mPayActivity;

    /**
     * Only one of mMainLand and mPortrait is created, matching the orientation at onCreate; the
     * other stays null, which is why every use checks for null.
     */
    private MainLandUI mMainLand;

    private MainPortraitUI mPortrait;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the Map<String, String> that PayResult parses; the cast is
                    // unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Takes reportPrice when it is non-empty and falls back to the Intent price
                    // otherwise; for example, an empty reportPrice with mPrice "6" gives "6".
                    String price="";
                    // 重新设置交易金额
                    if (!TextUtils.isEmpty(baseInfo.reportPrice)){
                        price = baseInfo.reportPrice;
                    }else {
                        price = mPrice;
                    }

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 通知接口回调，支付成功
                        ControlCenter.getInstance().onPayResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId());
                        // On "9000" the success callback fires first, and then a check is started
                        // for the same order id with the goods label and the Intent price.
                        AliPayTask mAliPayTask =new AliPayTask(mPayActivity);
                        mAliPayTask.checkAliPayResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId(),mGoodsName,mPrice);//本地服务端发送同步请求查询交易是否成功
                    }
                    else if (TextUtils.equals(resultStatus, "6001")) {
                        // 通知接口回调，用户取消
                        ControlCenter.getInstance()
                                .onResult(-3, "用户取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // 通知接口回调，网络连接出错
                        ControlCenter.getInstance().onResult(-3, "网络连接出错");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // Any status other than the four listed falls into the generic failure
                        // branch; all failures report code -3.
                        ControlCenter.getInstance().onResult(-3, "请先安装支付宝客户端");
                    } else {
                        // 其它值就可以判断为支付失败
                        ControlCenter.getInstance().onResult(-3, "支付不成功");
                    }
                    // Skipped once finish() has been called; otherwise the confirm dialog appears
                    // after both success and failure outcomes.
                    if (!isFinishing()) {
                        if(uiState.screenOrientation == 0){
                            if(mMainLand!=null){
                                mMainLand.affirmPayDiaLog();
                            }
                        }
                        else {
                            if(mPortrait!=null){
                                mPortrait.affirmPayDiaLog();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消界面的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be set before the UI objects are built, because they and the listeners receive
        // mPayActivity.
        mPayActivity=PayActivity.this;
        Intent mIntent = getIntent();
        mUserName = mIntent.getStringExtra("UserName");
        mPrice = mIntent.getStringExtra("Price");
        // The "CpOrder" extra is stored as the goods name and later passed to the result checks.
        mGoodsName = mIntent.getStringExtra("CpOrder");

        SerializableMap serializableMap = (SerializableMap) mIntent.getExtras().getSerializable("paymentsMap");

        Map<String, String> paymentsMap = serializableMap.getStringMap();
        // With a null map no UI is built and no content view is set, so the listeners below are
        // never registered.
        if(paymentsMap == null){
            Log.e("PayActivity","paymentsMap is null");
        }else {
            if(uiState.screenOrientation == 0){
                mMainLand = new MainLandUI(mUserName, mPrice, mGoodsName, paymentsMap, mPayActivity);
                setContentView(mMainLand.getView(this));
                // Orientation is locked to match the chosen layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mMainLand.setPayOnclickListener(new MainLandUI.OnPayclickListener() {
                    @Override
                    public void onPayClick() {
                        // When the pay dialog exists, an H5 result check for the current order
                        // runs before the dialog is dismissed; the activity finishes either way.
                        if(mMainLand.getPayDiaLog()!=null){
                            Log.e("PayActivity","mMainLand");
                            if (WxH5PayFlag)
                            {
                                WechatH5PayTask mWechatTask = new WechatH5PayTask(mPayActivity);
                                mWechatTask.checkWechatResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId(),mGoodsName,mPrice);
                            }
                            else if (AliH5PayFlag)
                            {
                                AliH5PayTask mAliH5Task = new AliH5PayTask(mPayActivity);
                                mAliH5Task.checkH5AliPayResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId(),mGoodsName,mPrice);
                            }
                            mMainLand.getPayDiaLog().dismiss();
                        }
                        finish();
                    }
                });
            }else {
                mPortrait = new MainPortraitUI(mUserName, mPrice, mGoodsName, paymentsMap, mPayActivity);
                setContentView(mPortrait.getPortrait(this));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Mirrors the landscape listener step for step, apart from the log text.
                mPortrait.setPayOnclickListener(new MainPortraitUI.OnPayclickListener() {
                    @Override
                    public void onPayClick() {
                        if(mPortrait.getPayDiaLog()!=null){
                            Log.e("PayActivity","mMainLand123");
                            if (WxH5PayFlag)
                            {
                                WechatH5PayTask mWechatTask = new WechatH5PayTask(mPayActivity);
                                mWechatTask.checkWechatResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId(),mGoodsName,mPrice);
                            }
                            else if (AliH5PayFlag)
                            {
                                AliH5PayTask mAliH5Task = new AliH5PayTask(mPayActivity);
                                mAliH5Task.checkH5AliPayResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId(),mGoodsName,mPrice);
                            }
                            mPortrait.getPayDiaLog().dismiss();
                        }
                        finish();
                    }
                });
                // Only the portrait UI gets a back-view listener. It runs the same H5 check and
                // then calls exitPay(-152) before finishing, whether or not a dialog is open.
                mPortrait.setBackViewOnClockListener(new MainPortraitUI.OnBackViewOnClockListener() {
                    @Override
                    public void onBackView() {
                        Log.e("PayActivity","mMainLand12345");
                        if (WxH5PayFlag)
                        {
                            WechatH5PayTask mWechatTask = new WechatH5PayTask(mPayActivity);
                            mWechatTask.checkWechatResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId(),mGoodsName,mPrice);
                        }
                        else if (AliH5PayFlag)
                        {
                            AliH5PayTask mAliH5Task = new AliH5PayTask(mPayActivity);
                            mAliH5Task.checkH5AliPayResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId(),mGoodsName,mPrice);
                        }
                        ControlUI.getInstance().exitPay(-152);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WxPayFlag takes priority over the H5 flags. When it is set, the check and the dialog run
        // on every resume, including the first one right after onCreate.
        if (WxPayFlag) {
            WechatPayTask mWechatTask = new WechatPayTask(this);
            mWechatTask.checkWechatResult(ControlCenter.getInstance().getBaseInfo().payParam.getOrderId(), mGoodsName, mPrice);
            if (uiState.screenOrientation == 0) {
                if (mMainLand != null) {
                    mMainLand.affirmPayDiaLog();
                }
            } else {
                if (mPortrait != null) {
                    mPortrait.affirmPayDiaLog();
                }
            }
        }
        else if(WxH5PayFlag || AliH5PayFlag){
            if (uiState.screenOrientation == 0) {
                if (mMainLand != null) {
                    mMainLand.affirmPayDiaLog();
                }
            } else {
                if (mPortrait != null) {
                    mPortrait.affirmPayDiaLog();
                }
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed and ignored, so the user leaves only through the UI listeners.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showH5PayDialog(){
        // Builds a new dialog on each call; it loads the H5 URL held in ControlCenter's base info.
        new H5PayDialog(this).show();
    }
    public void showSuccessDialog(){
        if(uiState.screenOrientation == 0){
            if(mMainLand!=null){
                mMainLand.affirmPayDiaLog();
            }
        }
        else {
            if(mPortrait!=null){
                mPortrait.affirmPayDiaLog();
            }
        }
    }
    /**
     * Passes an empty string to showPayResult; it goes through mPayActivity, so onCreate must have
     * run first.
     */
    public void showTPpayFailDialog(){
        if(uiState.screenOrientation == 0){
            if(mPayActivity.getMainLand()!=null){
                mPayActivity.getMainLand().showPayResult("");
            }
        }
        else {
            if(mPayActivity.getPortrait()!=null){
                mPayActivity.getPortrait().showPayResult("");
            }
        }
    }


    /**
     * Returns defaultResult for null, empty or unparsable text; for example, "12" gives 12, while
     * "12a" prints the stack trace and gives defaultResult.
     */
    public int stringToInt(String temp,final int defaultResult){
        int result = defaultResult;
        if(!TextUtils.isEmpty(temp)){
            try {
                result = Integer.parseInt(temp);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
    public Handler getHandler() {
        return mHandler;
    }
}
