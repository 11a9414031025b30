/*
 * Checks for a newer app version on a background thread and passes the outcome as an internal code
 * through a Handler, which shows an update dialog or reports a result code to the listener. Update
 * type 2 is a forced dialog that cannot be dismissed, type 1 is a suggested dialog that can be
 * cancelled, and any other type counts as no update. Choosing to upgrade starts
 * ZtVersionUpdateService through _91StartUpdate with a target file path on external storage. A
 * static flag shared by every instance keeps only one check running at a time.
 */
package com.belnemex.gamesdk;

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

import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.model.ZtNewAppVersionInfo;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.service.ZtUpdateTextHelp;
import com.belnemex.mobile.service.ZtVersionUpdateService;
import com.belnemex.mobile.demo.R;

public class BelneMexVisionUpdate {
	
	private static final String TAG = "BelneMexVisionUpdate";
	/**
	 * Static, so a check in progress on any instance blocks new checks on all instances until its
	 * thread finishes.
	 */
	private static boolean isDoing = false;
	private Context mContext = null;
	private BelneMexCallBackListener.OnCallbackListener mListener;

	public BelneMexVisionUpdate(Context context, BelneMexCallBackListener.OnCallbackListener listener) {
		this.mContext = context;
		mListener = listener;
	}

	/**
	 * The context passed here is used only for the version and channel lookup, while dialogs are
	 * built with the context given to the constructor.
	 */
	public void checkUpdte(final Context context) {

		if (isDoing) {
			Log.i(TAG, "checkUpdte is doing");
			return;
		}
		// Set before the thread starts, so a second call made straight after this one already sees
		// it and returns.
		isDoing = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				ZtNewAppVersionInfo info = null;
				String oldVersion = CommonFunctionUtils.getVersion(context);
				String gamechannelid = CommonFunctionUtils.getAgentId(context);
				Log.i(TAG, "update info:" + ZtBaseInfo.gAppId + "|" + ZtBaseInfo.gAppKey + "|" + oldVersion + "|" + gamechannelid);
				try {
					info = SystemService.getInstance().checkAppUpdate(ZtBaseInfo.gAppId, oldVersion, gamechannelid);
				} catch (Exception e) {
					info = null;
					e.printStackTrace();
				}
				if (info != null) {
					Log.i(TAG, "update info:" + info.toString());
					// A nonzero flag sends -66 with the info to show a dialog, zero sends -71 (no
					// update), and null info from a failed or throwing request sends -68.
					if (info.getUpdateflag() != 0) {
						sendMsg(-66, info);
					} else {
						sendMsg(-71, "");
					}
				} else {
					sendMsg(-68, "");
				}

				isDoing = false;
			}
		}).start();
	}

	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
	 * this object, and dialogs and listener calls happen there. Internal codes map to listener
	 * codes, for example -68 to -203 and -71 to -200; -66 and unknown codes keep result 1, so the
	 * listener is not called for them.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 1 表示无需通知回调
			int result = 1;

			switch (msg.what) {
			case -66:
				ZtNewAppVersionInfo info = (ZtNewAppVersionInfo) msg.obj;
				showUpdate(mContext, info);
				break;
			case -65:
				result = -204;
				break;
			case -64:
				result = -205;
				break;
			case -68:
				result = -203;
				break;
			case -71:
				result = -200;
				break;
			case -70:
				result = -201;
				break;
			case -69:
				result = -202;
				break;
			default:
				break;

			}

			if (null != mListener) {
				if (result != 1) {
					mListener.sendEmptyMessage(result);
				}
			}

			// 强制升级开始后退出应用
			if (result == -204) {
				CommonFunctionUtils.exitApp(mContext);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Called both from the check thread and from dialog callbacks, and it only queues the message,
	 * so all handling happens later on the handler's thread.
	 */
	private void sendMsg(int id, Object obj) {
		Message msg = new Message();
		msg.what = id;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	@SuppressLint("SdCardPath")
	public static void _91StartUpdate(String url, String name, String version, int size, Context context) {
		if (null == name || name.trim().equals("".trim())) {
			"".trim();
		}

		String path = Environment.getExternalStorageDirectory().getPath();
		if (path == null || path.equals("")) {
			path = "/sdcard";
		}
		path = path + "/ztcommplatform/downapp/";

		Intent intent = new Intent(context, ZtVersionUpdateService.class);
		intent.putExtra("url", url);
		intent.putExtra("name", name);
		intent.putExtra("size", size);

		// The process id is passed as the notification id.
		intent.putExtra("notifyId", android.os.Process.myPid());
		if (null == name || name.trim().equals("".trim())) {
			intent.putExtra("sdCardPath", path);//sd 路径
		} else {
			intent.putExtra("sdCardPath", path + name + "_" + version + ".apk");//sd 路径
		}
		context.startService(intent);
	}
	private void showUpdate(Context context, final ZtNewAppVersionInfo newVersionInfo) {
		String strVersion = newVersionInfo.getNewversion();

		String strSize = String.valueOf(newVersionInfo.getSoftsize());
		String strPercent = ZtUpdateTextHelp.getDownloadPercent(newVersionInfo.getSoftsize());

		if (newVersionInfo.getUpdatetype() == 2) {	//强制性升级
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.belnemex_important_update);
			String formatStr;
			// The "_2" text is chosen only when there is no network and the size is negative. A
			// negative size formats with the version alone, and any other size formats with the
			// version and the percent text, so each string must take that many arguments.
			if (CommonFunctionUtils.isNetWorkAvailable(context) || newVersionInfo.getSoftsize() >= 0) {
				formatStr = context.getString(R.string.belnemex_version_force_normal);
			} else {
				formatStr = context.getString(R.string.belnemex_version_force_normal_2);
			}
			String promatStr;
			if (newVersionInfo.getSoftsize() < 0) {
				promatStr = String.format(formatStr, strVersion);
			} else {
				promatStr = String.format(formatStr, strVersion, strPercent);
			}
			builder.setMessage(Html.fromHtml(promatStr)); 
			// Starts the download first and then sends -65, which becomes -204 and exits the app.
			builder.setPositiveButton(R.string.belnemex_upgrade_now, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					_91StartUpdate(newVersionInfo.getNewVersionurl(), newVersionInfo.getAppname(), newVersionInfo.getNewversion(),
							newVersionInfo.getSoftsize(), context);
					sendMsg(-65, null);
				}
			});

			// The back key is consumed, and touches outside the dialog are turned off below, so a
			// forced dialog can only be left through its upgrade button.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					} else {
						return false;
					}
				}
			});
			AlertDialog dialog = builder.show();
			dialog.setCanceledOnTouchOutside(false);
		} else if (newVersionInfo.getUpdatetype() == 1) { // 建议升级

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.belnemex_update_tip);

			String formatStr;
			if (CommonFunctionUtils.isNetWorkAvailable(context) || newVersionInfo.getSoftsize() >= 0) {
				formatStr = context.getString(R.string.belnemex_version_intro_normal);
			} else {
				formatStr = context.getString(R.string.belnemex_version_intro_normal_2);
			}

			String promatStr;
			if (newVersionInfo.getSoftsize() < 0) {
				promatStr = String.format(formatStr, strVersion);
			} else {
				promatStr = String.format(formatStr, strVersion, strPercent);
			}

			builder.setMessage(Html.fromHtml(promatStr));
			builder.setPositiveButton(R.string.belnemex_update_now, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Sends -64 (reported as -205) before the download starts, and the app keeps
					// running.
					sendMsg(-64, null);
					_91StartUpdate(newVersionInfo.getNewVersionurl(), newVersionInfo.getAppname(), newVersionInfo.getNewversion(),
							newVersionInfo.getSoftsize(), context);
				}
			});
			builder.setNegativeButton(R.string.belnemex_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The cancel button and a back-key cancel both send -69, which is reported as
					// -202.
					sendMsg(-69, null);
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					sendMsg(-69, null);
				}
			});
			AlertDialog dialog = builder.show();
			dialog.setCanceledOnTouchOutside(false);
		} else {

			sendMsg(-71, null);
		}
	}
}
