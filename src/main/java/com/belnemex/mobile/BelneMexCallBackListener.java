/*
 * Holds process-wide static slots for SDK callback listeners, plus abstract listener types that
 * turn an incoming Message into a typed callback based on msg.what. Each abstract class overrides
 * handleMessage from ZtCallBackBaseListener and passes msg.what straight through as the result
 * code. The exit listener is a plain interface that receives no message.
 */
package com.belnemex.mobile;

import android.os.Handler;
import android.os.Message;

public class BelneMexCallBackListener {
	
	/**
	 * Static slots shared by every caller; each holds at most one listener at a time and starts as
	 * null.
	 */
	public static Handler mHandler = null;
	public static OnLoginProcessListener mOnLoginProcessListener = null;
	public static OnCallbackListener mLogoutListener = null;
	public static OnCallbackListener mChangePasswordListener = null;
	public static OnCallbackListener mRegisterListener = null;
	public static OnPayProcessListener mOnPayProcessListener = null;
	public static OnExitPlatformListener mExitPlatformListener = null;

	// 登录回调监听
	public static abstract class OnLoginProcessListener extends
			ZtCallBackBaseListener {
		/**
		 * 登录回调接口
		 * 
		 * @param result
		 *            ：登陆状态
		 */
		public abstract void finishLoginProcess(int result);

		/**
		 * 登出回调接口（-83、-82）
		 * 
		 * @param result
		 *            ：登出状态
		 */
		public abstract void finishLogoutProcess(int result);

		@Override
		public void handleMessage(Message msg) {
			// Only -83 and -82 count as logout results; every other code, success or failure, goes
			// to finishLoginProcess.
			if (msg.what == -83 || msg.what == -82) {
				finishLogoutProcess(msg.what);
			} else {
				finishLoginProcess(msg.what);
			}
		}
	};

	// 充值回调
	public static abstract class OnPayProcessListener extends
			ZtCallBackBaseListener {
		/**
		 * 充值回调接口
		 * 
		 * @param result
		 *            ：充值状态
		 */
		public abstract void finishPayProcess(int result);

		@Override
		public void handleMessage(Message msg) {
			// The whole result is the message code; msg.obj is ignored.
			finishPayProcess(msg.what);
		}
	};

	public static abstract class OnCallbackListener extends
			ZtCallBackBaseListener {

		/**
		 * 通用回调接口
		 * 
		 * @param what
		 *            ：回调结果
		 */
		public abstract void callback(int what);

		@Override
		public void handleMessage(Message msg) {
			callback(msg.what);
		}
	}

	public interface OnExitPlatformListener {
		public void onExitPlatform();
	}
}
