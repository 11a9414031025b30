/*
 * Dispatches download-event messages by their what code to the one callback registered for that
 * type, unpacking an id from arg1 and a response code or percent from arg2, with an exception, a
 * Long pair or a URL in obj. Both percent types are forwarded only while ZtCheckEnvironment still
 * returns a connection for the id, so progress for a cleared download is dropped. The overloaded
 * setters each replace the single callback of their type, and messages whose type has no callback,
 * or that use an unknown code, are discarded.
 */
package com.belnemex.mobile.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ZtUpdateHandler extends Handler {
	/**
	 * Senders must put these codes in Message.what; the handler switches on them.
	 */
	protected static final int HTTP_CREATE_CONNECTION = 0;
	protected static final int HTTP_RESPONSE_CODE = 1;
	protected static final int ONLY_PERCENT = 2;
	protected static final int SUCCES = 3;
	protected static final int EXCEPTION = -1;
	protected static final int CLEAR_CONNECT = -2;
	protected static final int DOWNLOAD_PERCENT = 4;
	protected static final int HTTP_REDIRECT = 5;

	private HttpCreateConnectionCallback httpCreateConnectionCallback;
	private ResponseCodeCallback responseCodeCallback;
	public OnlyPercentCallback onlyPercentCallback;
	public DetailPercentCallback detailPercentCallback;
	private SuccesCallback successCallback;
	private ExceptionCallback exceptionCallback;
	private ClearDownloadCallback clearDownloadCallback;
	public HttpRedirectCallback httpRedirectCallback;

	/**
	 * With no Looper given, the handler binds to the looper of the constructing thread.
	 */
	public ZtUpdateHandler() {
	}

	public ZtUpdateHandler(Looper looper) {
		super(looper);
	}

	public ZtUpdateHandler(Looper looper, Callback callback) {
		super(looper, callback);
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.what;
		switch (type) {
		case HTTP_CREATE_CONNECTION:
			if (httpCreateConnectionCallback != null) {
				int id = msg.arg1;
				int responseCode = msg.arg2;
				httpCreateConnectionCallback.callback(id, responseCode);
			}
			break;
		case HTTP_RESPONSE_CODE:
			if (responseCodeCallback != null) {
				int id = msg.arg1;
				int responseCode = msg.arg2;
				responseCodeCallback.callback(id, responseCode);
			}
			break;
		case ONLY_PERCENT:
			if (onlyPercentCallback != null) {
				int id = msg.arg1;
				// Progress for an id is skipped once its connection lookup returns null.
				if (ZtCheckEnvironment.getInsatnce().getURLConnection(id) != null) {
					int percent = msg.arg2;
					onlyPercentCallback.callback(id, percent);
				}
			}
			break;
		case SUCCES:
			if (successCallback != null) {
				int id = msg.arg1;
				int responseCode = msg.arg2;
				successCallback.callback(id, responseCode);
			}
			break;
		case EXCEPTION:
			if (exceptionCallback != null) {
				int id = msg.arg1;
				int responseCode = msg.arg2;
				// obj must hold an Exception for this message type, or the cast throws.
				Exception e = (Exception) msg.obj;
				exceptionCallback.callback(id, responseCode, e);
			}
			break;
		case CLEAR_CONNECT:
			if (clearDownloadCallback != null) {
				int id = msg.arg1;
				clearDownloadCallback.callback(id);
			}
			break;
		case DOWNLOAD_PERCENT:
			if (detailPercentCallback != null) {
				int id = msg.arg1;
				if (ZtCheckEnvironment.getInsatnce().getURLConnection(id) != null) {
					// obj is a Long array holding the bytes received so far at index 0 and the
					// total length at index 1.
					Long[] percent = (Long[]) msg.obj;
					detailPercentCallback.callback(id, percent[0], percent[1]);
				}
			}
			break;
		case HTTP_REDIRECT:
			if (httpRedirectCallback != null) {
				int id = msg.arg1;
				// obj carries the redirect target URL as a String.
				String url = (String) msg.obj;
				httpRedirectCallback.callback(id, url);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The overload is chosen by the argument's static type; clearing a callback needs a cast null,
	 * since a bare null matches every overload.
	 */
	public void setCallBackListener(HttpCreateConnectionCallback callback) {
		httpCreateConnectionCallback = callback;
	}

	public void setCallBackListener(ResponseCodeCallback callback) {
		responseCodeCallback = callback;
	}

	public void setCallBackListener(OnlyPercentCallback callback) {
		onlyPercentCallback = callback;
	}

	public void setCallBackListener(SuccesCallback callback) {
		successCallback = callback;
	}

	public void setCallBackListener(ExceptionCallback callback) {
		exceptionCallback = callback;
	}

	public void setCallBackListener(ClearDownloadCallback callback) {
		clearDownloadCallback = callback;
	}

	public void setCallBackListener(DetailPercentCallback callback) {
		detailPercentCallback = callback;
	}

	public void setCallBackListener(HttpRedirectCallback callback) {
		httpRedirectCallback = callback;
	}

	public interface HttpCreateConnectionCallback {
		void callback(int id, int responseCode);
	}

	public interface ResponseCodeCallback {
		void callback(int id, int responseCode);
	}

	public interface SuccesCallback {
		void callback(int id, int responseCode);
	}

	public interface OnlyPercentCallback {
		void callback(int id, int percent);
	}

	public interface ExceptionCallback {
		void callback(int id, int responseCode, Exception e);
	}

	public interface ClearDownloadCallback {
		void callback(int id);
	}

	public interface DetailPercentCallback {
		void callback(int id, long currLength, long allLength);
	}

	public interface HttpRedirectCallback {
		void callback(int id, String url);
	}
}
