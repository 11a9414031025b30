/*
 * Checks for a newer app version on a background thread, then posts the outcome to a Handler. The
 * Handler turns internal codes into listener codes and forwards them to the OnCallbackListener
 * given to the constructor. When the server reports an update, showUpdate opens a forced dialog
 * (no cancel, back key blocked) or an optional dialog. Confirming either dialog calls
 * _91StartUpdate, which starts ZtVersionUpdateService with the download details. A static flag
 * lets only one check run at a time across all instances. After the user confirms a forced update,
 * the app exits.
 */
package com.belnemex.mobile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;

import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.service.ZtUpdateTextHelp;
import com.belnemex.mobile.service.ZtVersionUpdateService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.model.ZtNewAppVersionInfo;
import com.belnemex.sdk.net.service.SystemService;

/**
 * 
 * @ClassName: BelneMexVisionUpdate
 * @Description: 版本检查
 * 
 */
public class BelneMexVisionUpdate {
	private static final String TAG = "BelneMexVisionUpdate";
	private Context mContext = null;
	/**
	 * Static, so the guard is shared by every instance, not just this one.
	 */
	private static boolean isDoing = false;
	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread that
	 * builds this object; handleMessage and the dialogs run on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 1 表示无需通知监听者
			int code = 1;
			switch (msg.what) {
			// Mapping: -71→-200, -70→-201, -69→-202, -68→-203, -65→-204, -64→-205; -66 only opens
			// the dialog, and any other code leaves code at 1.
			case -71:
				code = -200;
				break;
			case -70:
				code = -201;
				break;
			case -69:
				code = -202;
				break;
			case -68:
				code = -203;
				break;
			case -66:
				ZtNewAppVersionInfo newVersionInfo = (ZtNewAppVersionInfo) msg.obj;
				showUpdate(mContext, newVersionInfo);
				break;
			case -65:
				code = -204;
				break;
			case -64:
				code = -205;
				break;
			default:
				break;
			}
			if ((mListener != null) && code != 1) {
				mListener.sendEmptyMessage(code);
			}
			// Runs after the listener is notified, so the listener sees -204 before the app exits.
			if (code == -204) {
				// 强制更新：结束程序
				CommonFunctionUtils.exitApp(mContext);
			}
			super.handleMessage(msg);
		}
	};
	private BelneMexCallBackListener.OnCallbackListener mListener;

	public BelneMexVisionUpdate(Context context, BelneMexCallBackListener.OnCallbackListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * 
	 * @Title: checkUpdte
	 * @Description: 检查更新
	 * @param context
	 */
	public void checkUpdte(final Context context) {
		// 意味着某一刻只能查一次更新
		if (isDoing) {
			Log.i(TAG, "checkUpdte is doing");
			return;
		}
		// Set here on the calling thread and cleared only at the end of the worker thread, so a
		// second call in between returns at once.
		isDoing = true;
		new Thread(new Runnable() {
			public void run() {
				ZtNewAppVersionInfo newAppVersionInfo = null;
				SystemService service = new SystemService();
				String appVersion = CommonFunctionUtils.getVersion(context);
				String agentId = CommonFunctionUtils.getAgentId(context);
				Log.i(TAG, "update info:" + ZtBaseInfo.gAppId + "|"
						+ ZtBaseInfo.gAppKey + "|" + appVersion + "|" + agentId);
				// A thrown exception is treated the same as a null reply, so the listener receives
				// -203.
				try {
					newAppVersionInfo = service.checkAppUpdate(
							ZtBaseInfo.gAppId, appVersion, agentId);
				} catch (Exception e) {
					newAppVersionInfo = null;
					e.printStackTrace();
				}
				if (newAppVersionInfo != null) {
					Log.i(TAG, "update info:" + newAppVersionInfo.toString());
					// A nonzero updateflag sends -66 with the info object to show a dialog; zero
					// sends -71, which reaches the listener as -200.
					if (newAppVersionInfo.getUpdateflag() != 0) {
						sendMsg(-66, newAppVersionInfo);
					} else {// 已经是最新版本
						sendMsg(-71, "");
					}
				} else {//链接服务器失败
					sendMsg(-68, "");
				}
				// Cleared after the result message is posted, so a new check can start before the
				// dialog is handled.
				isDoing = false;
			}
		}).start();

	}
	
	/**
	 * 
	 * @Title: sendMsg
	 * @Description: 向主线程 Handler 发送结果消息
	 * @param funcId
	 * @param object
	 */
	private void sendMsg(int funcId, Object object) {
		// Carries the code in what and the payload in obj, which the handler reads back for -66.
		Message message = new Message();
		message.what = funcId;
		message.obj = object;
		mHandler.sendMessage(message);	
	}

	/**
	 * 
	 * @Title: _91StartUpdate
	 * @Description: 启动更新
	 * @param _apkPathUrl
	 * @param _apkName
	 * @param _version
	 * @param _apkSize
	 * @param context
	 */
	@SuppressLint("SdCardPath")
	public static void _91StartUpdate(String _apkPathUrl, String _apkName,
			String _version, int _apkSize, Context context) 
	{		
		String apkPathUrl = _apkPathUrl;
		String apkName = _apkName;
		
		// Builds the download target. For example, apkName "game" and version "1.2" give
		// <storage>/ztcommplatform/downapp/game_1.2.apk, while a null or blank name passes only
		// the directory.
		String sdCardPath = Environment.getExternalStorageDirectory().getPath();
		if (sdCardPath == null || sdCardPath.equals("")) {
			sdCardPath = "/sdcard";
		}
		sdCardPath += "/ztcommplatform/downapp/";

		Intent intent = new Intent(context, ZtVersionUpdateService.class);
		intent.putExtra("url", apkPathUrl);
		intent.putExtra("name", apkName);
		intent.putExtra("size", _apkSize);
		// The process id serves as the notification id.
		intent.putExtra("notifyId", android.os.Process.myPid());
		if (apkName != null && !apkName.trim().equals("".trim())) {// 下载版本可更改名称
			intent.putExtra("sdCardPath", sdCardPath + apkName + "_" + _version
					+ ".apk");
		} else {
			intent.putExtra("sdCardPath", sdCardPath);
		}

		context.startService(intent);
	}

	private void showUpdate(final Context context,
			final ZtNewAppVersionInfo newVersionInfo) {
		{
			final String version = newVersionInfo.getNewversion();
			final String strTmp = String.valueOf(newVersionInfo.getSoftsize());
			final String size = ZtUpdateTextHelp
					.getDownloadPercent(newVersionInfo.getSoftsize());
			// Update type 2 opens the forced dialog, type 1 the optional one, and any other type
			// is reported like an up-to-date result.
			if (newVersionInfo.getUpdatetype() == 2) {
				AlertDialog.Builder ad = new AlertDialog.Builder(context);
				ad.setTitle(BelnemexR.string.zt_important_update); // 提示

				// 取出语言格式字符串
				String formatStr;
				String promatStr;
				// The _2 text is chosen only when there is no network and the size is negative.
				if (CommonFunctionUtils.isNetWorkAvailable(context) == false
						&& newVersionInfo.getSoftsize() < 0) {
					formatStr = context
							.getString(BelnemexR.string.zt_version_force_normal_2);
				} else {
					formatStr = context
							.getString(BelnemexR.string.zt_version_force_normal);
				}
				// 格式化字符串
				if (newVersionInfo.getSoftsize() < 0) {
					promatStr = String.format(formatStr, version);
				} else {
					promatStr = String.format(formatStr, version, size);
				}
				ad.setMessage(Html.fromHtml(promatStr)); // 设置内容
				// 设置确认按钮
				ad.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The download starts first, then -65 is sent, which becomes -204 and ends
						// the app.
						_91StartUpdate(newVersionInfo.getNewVersionurl(),
								newVersionInfo.getAppname(),
								newVersionInfo.getNewversion(),
								newVersionInfo.getSoftsize(), context);
						// 通知开始强制更新
						sendMsg(-65, null);
					}
				});
				ad.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Consuming the back key keeps the forced dialog from being dismissed.
						if (keyCode == KeyEvent.KEYCODE_BACK)
							return true;
						return false;
					}
				});
				AlertDialog alert = ad.show();
				alert.setCanceledOnTouchOutside(false);
			} else if (newVersionInfo.getUpdatetype() == 1) {
				final AlertDialog.Builder ad = new AlertDialog.Builder(context);
				ad.setTitle(BelnemexR.string.zt_update_tip); // 提示
				// 语言格式字符串
				String promatStr;
				String formatStr;
				if (CommonFunctionUtils.isNetWorkAvailable(context) == false
						&& newVersionInfo.getSoftsize() < 0) {
					formatStr = context
							.getString(BelnemexR.string.zt_version_intro_normal_2);
				} else {
					formatStr = context
							.getString(BelnemexR.string.zt_version_intro_normal);
				}
				// 格式化字符串
				if (newVersionInfo.getSoftsize() < 0) {
					promatStr = String.format(formatStr, version);
				} else {
					promatStr = String.format(formatStr, version, size);
				}
				ad.setMessage(Html.fromHtml(promatStr)); // 设置内容
				// 设置确认按钮
				ad.setPositiveButton(BelnemexR.string.zt_update_now,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The optional path sends -64 (reported as -205) before starting
								// the download, the reverse of the forced path.
								sendMsg(-64, null);
								_91StartUpdate(
										newVersionInfo.getNewVersionurl(),
										newVersionInfo.getAppname(),
										newVersionInfo.getNewversion(),
										newVersionInfo.getSoftsize(), context);
							}
						});
				// 设置取消按钮
				ad.setNegativeButton(BelnemexR.string.zt_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								sendMsg(-69, null);
							}
						});
				// Cancelling through the cancel button or the back key sends the same -69 code as
				// declining (listener gets -202).
				ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
						sendMsg(-69, null);
					}
				});
				AlertDialog alert = ad.show();
				alert.setCanceledOnTouchOutside(false);
			} else {
				sendMsg(-71, null);
			}

		}
	}

}
