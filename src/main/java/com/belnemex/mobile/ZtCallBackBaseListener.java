package com.belnemex.mobile;

import android.os.Handler;
import android.os.Looper;

/**
 * 回调监听基类：sendEmptyMessage(code) 在主线程交给子类的 handleMessage 处理
 */
public abstract class ZtCallBackBaseListener extends Handler {

	public ZtCallBackBaseListener() {
		super(Looper.getMainLooper());
	}
}
