package com.belnemex.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.mobile.base.ZtAppInfo;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.log.ZtUploadLog;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.utilss.StringHelper;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;
import com.belnemex.mobile.widget.ZtManageInnerView;
import com.belnemex.mobile.widget.ZtPlatformPanelHelper;

import java.util.Set;

public class ControlCenterActivity extends Activity {

	private final static String TAG = "ControlCenterActivity";
	protected ZtPlatformPanelHelper mHelper;
	protected ZtManageInnerView mHandleChange;

	// 支付回调监听
	private static ZtListeners.OnPayFinishListener mOnPayFinishListener;
	/**
	 * Set true in onDestroy and false in onResume; it is public and static so code outside the
	 * activity can read it.
	 */
	public static boolean isActivityDestory;

	public static void setOnPayFinishListener(
			ZtListeners.OnPayFinishListener onPayFinishListener) {
		// The field is static, so the listener outlives any single instance of the activity.
		mOnPayFinishListener = onPayFinishListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//界面按intent重建，旧的支付Fragment依赖已不在的对象，不恢复
		super.onCreate(null);
		// With no app id yet, initialisation runs with this activity as context and the activity
		// closes at once. That leaves mHelper and mHandleChange null, so onKeyDown falls through
		// to the default handling.
		if (StringHelper.isBlank(ZtBaseInfo.gAppId)) {
			ZtAppInfo appInfo = new ZtAppInfo();
			appInfo.setCtx(this);
			// 此处进行初始化
			ZtControlCenter.getInstance().inital(appInfo);
			finish();
		} else {
			mHelper = new ZtPlatformPanelHelper();
			mHelper.init(this);
			setContentView(mHelper.getFrameView());
			// The same manager is registered with ZtChangeCenterView here and again in onResume,
			// and cleared in onDestroy.
			mHandleChange = new ZtManageInnerView(this, mHelper);
			ZtChangeCenterView.init(mHandleChange);
			// A missing extra defaults to -1. Both values go to initCenterView to choose the first
			// view shown.
			int intentCategoryValue = getIntent().getIntExtra(
					"intent_category", -1);
			int intentViewValue = getIntent().getIntExtra(
					"intent_view", -1);
			ZtChangeCenterView.initCenterView(intentCategoryValue,
					intentViewValue, null);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isRetrun = false;
		if (mHandleChange != null) {
			ZtFrameInnerView innerView = mHandleChange.getCurrentContentView();
			// The current inner view gets the first chance at every key; back handling applies
			// only if that view does not consume the key.
			if (innerView != null && innerView.onKeyDown(keyCode, event)) {
				isRetrun = true;
			}
			// 如果是想结束
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				isRetrun = true;
				// Back is consumed rather than passed to super, so the activity is not finished
				// here; the transfer info is cleared with null instead.
				ZtChangeCenterView.addTransferInfo(null);
			} else {
				isRetrun = super.onKeyDown(keyCode, event);
			}
		} else {
			isRetrun = super.onKeyDown(keyCode, event);
		}
		return isRetrun;
	}

	@Override
	protected void onDestroy() {
		isActivityDestory = true;
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		if (mHelper != null) {
			mHelper.destory();
			mHelper = null;
		}
		ZtChangeCenterView.init(null);
		// callbackListener may already have run from onPause, and its gIsPayCallback guard makes a
		// second call report nothing.
		callbackListener();
	}

	private void callbackListener() {
		// gIsPayCallback works as a once-only flag. If no result was reported yet, the listener
		// receives -152, the same code onActivityResult sends for a cancel, and the flag is then
		// set so later calls do nothing.
		if (!ZtBaseInfo.gIsPayCallback) {
			if (BelneMexCallBackListener.mOnPayProcessListener != null) {
				BelneMexCallBackListener.mOnPayProcessListener
						.finishPayProcess(-152);
			}
			ZtBaseInfo.gIsPayCallback = true;
		}

	}

	@Override
	protected void onResume() {
		isActivityDestory = false;
		Log.i(TAG, "onResume");
		super.onResume();
		ZtChangeCenterView.init(mHandleChange);

		// A new thread is started on every resume, keeping the log upload off the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ZtUploadLog.uploadLogFile();
			}
		}).start();
	}

	@Override
	protected void onPause() {
		// Cleanup runs only when the activity is really finishing, so a pause for another screen
		// keeps the panel. Nulling mHelper here means onDestroy skips destroying it again.
		if (this.isFinishing()) {

			if (mHelper != null) {
				mHelper.destory();
				mHelper = null;
			}
			ZtChangeCenterView.exitPlatform();
			ZtChangeCenterView.addTransferInfo(null);
			callbackListener();

			// The exit listener fires after callbackListener has settled any pending pay result.
			if (BelneMexCallBackListener.mExitPlatformListener != null) {
				BelneMexCallBackListener.mExitPlatformListener.onExitPlatform();
			}
		}

		super.onPause();
	}

	private void setScreenOrientation() {
		this.setRequestedOrientation(ZtBaseInfo.screenOrientation);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			Bundle bundle = data.getExtras();
			Toast.makeText(this, "bundle = null?:" + (bundle == null),
					Toast.LENGTH_LONG).show();
			if (bundle == null) {
				bundle = new Bundle();
			}

			Set<String> keys = bundle.keySet();
			for (String key : keys) {
				Toast.makeText(
						this,
						"Key=" + key + ", content=" + bundle.getString(key),
						Toast.LENGTH_LONG).show();
			}
			String msg = "";
			// "resultCode" is read first, and "pay_result" is the fallback.
			String respCode = bundle.getString("resultCode");
			if (TextUtils.isEmpty(respCode)) {
				respCode = bundle.getString("pay_result");
			}
			// Matching is case-insensitive, so "SUCCESS" also reports 0.
			if (!TextUtils.isEmpty(respCode)
					&& respCode.equalsIgnoreCase("success")) {
				msg = "支付成功";
				if (BelneMexCallBackListener.mOnPayProcessListener != null) {
					BelneMexCallBackListener.mOnPayProcessListener
							.finishPayProcess(0);
				}
			} else if (!TextUtils.isEmpty(respCode)
					&& respCode.equalsIgnoreCase("cancel")
					|| TextUtils.isEmpty(respCode)) {
				// Because && binds tighter than ||, this branch also covers a missing or empty
				// code, so no result is treated as a cancel and reports -152.
				if (BelneMexCallBackListener.mOnPayProcessListener != null) {
					BelneMexCallBackListener.mOnPayProcessListener
							.finishPayProcess(-152);
				}
				msg = "支付取消";
			} else if (!TextUtils.isEmpty(respCode)
					&& respCode.equalsIgnoreCase("fail")) {
				if (BelneMexCallBackListener.mOnPayProcessListener != null) {
					BelneMexCallBackListener.mOnPayProcessListener
							.finishPayProcess(-150);
				}
				msg = "支付失败";
			}

			// Any other non-empty code, e.g. "pending", matches no branch: there is no listener
			// call and the message is empty. The flag is still set, so onPause and onDestroy will
			// not report -152 afterwards.
			ZtBaseInfo.gIsPayCallback = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("关闭",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// setCancelable(false) makes this button the only way out. Finishing
							// here leads into the onPause cleanup path.
							ControlCenterActivity.this.finish();
						}
					});
			builder.setCancelable(false);
			builder.create().show();
		}
	}
}
