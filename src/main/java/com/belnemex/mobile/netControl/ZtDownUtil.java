package com.belnemex.mobile.netControl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 异步下载：后台线程经 ZtHttpUtil 取数据（type 1 为图片），完成后在主线程回调；
 * 图片长度与已保存的 belnemex_image_length 相同时 ZtHttpUtil 只向 handler 发消息，回调对象为 null
 */
public class ZtDownUtil {

	public interface OnDownCompelet {
		void downCompelet(String mfileCachePath, Object imageObject, int imageLength, Context context);
	}

	public static void down(final Context context, final Handler handler, final int type, final String url,
			final OnDownCompelet listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result = type == 1 ? ZtHttpUtil.getBitmap(url, handler, context)
						: ZtHttpUtil.getJSON(url, handler, context);
				final int length = result == null ? 0 : ZtHttpUtil.mTotalLength;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.downCompelet(url, result, length, context);
					}
				});
			}
		}).start();
	}
}
