/*
 * On creation this launch screen stores itself as the context, shows a loading toast, then starts
 * U8UnityContext and finishes. It also holds a permission flow. showExplainDialog explains the
 * need for storage and phone-state access and asks for both under INIT_PER_REQUEST_CODE. Its
 * confirm button also creates the shared builder. goSetting reuses that builder to offer the app's
 * settings page or exit, so it shows nothing until that button has been pressed.
 */
package com.dorleto.xmw;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

public class PermissionActivity extends Activity{
    private Context mContext;
    /**
     * Both are requested in one call, and the platform reports grant results in this same order.
     */
    private static final String[] NEED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    public final int INIT_PER_REQUEST_CODE = 1865588;
    public final int INIT_IMEI_CODE = 1866611;
    public int initReadIMEICount = 0;

    //申请更多权限
    private void requestMorePermissions(){
    }

    /**
     * 显示权限说明对话框
     */
    private void showExplainDialog(){
        new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("小提示")
                .setMessage("我们需要读取手机设备标识IMEI和文件存储权限以供游戏正常运行")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Created here so that goSetting, which skips everything while builder is
                        // null, can later show its dialog with the same context and light theme.
                        builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        ActivityCompat.requestPermissions((Activity)mContext,NEED_PERMISSIONS,INIT_PER_REQUEST_CODE);
                    }
                }).show();
    }
    /**
     * 进入游戏界面
     */
    private void showToApp(){
    	Toast.makeText(mContext, "正在加载中", Toast.LENGTH_SHORT).show();
    	startActivity(new Intent(this, U8UnityContext.class));
    	// Finishing removes this screen, so going back from the game does not land here again.
    	finish();
    }
    /**
     * Shared state: set only by the explanation dialog's confirm button, then filled and shown by
     * goSetting.
     */
    AlertDialog.Builder builder;
    /**
     * 弹出对话框跳转到设置页面
     * @param title
     * @param message
     * @param requestCode
     */
    public void goSetting(String title, String message, final int requestCode) {
        if (builder != null) {
            builder.setTitle(title);
            builder.setMessage(message);
            // With cancel turned off, the back key cannot close it, so the dialog ends only
            // through one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
				@Override
                public void onClick(final DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Points the settings details screen at this app's own package entry.
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    // requestCode is passed through to the result callback, and the dialog is
                    // dismissed only if the launch does not throw.
                    try {
                        ((Activity)mContext).startActivityForResult(intent, requestCode);
                        dialog.dismiss();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });

            builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Ends the whole process at once instead of only finishing this activity.
                    System.exit(0);
                }
            });
            builder.show();
        }
    }
    //用户返回权限获取结果
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
	//跳转到设置页面以后的回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
    //界面加载后直接进入游戏
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		showToApp();
    }

}
