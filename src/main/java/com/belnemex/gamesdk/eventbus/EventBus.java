package com.belnemex.gamesdk.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.belnemex.mobile.log.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线：post 的事件在主线程交给已注册对象中参数类型相符的 onEventMainThread(事件) 方法
 */
public class EventBus {

	private static final String TAG = "EventBus";
	private static EventBus defaultInstance;

	private final List<Object> mSubscribers = new CopyOnWriteArrayList<Object>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public static synchronized EventBus getDefault() {
		if (defaultInstance == null) {
			defaultInstance = new EventBus();
		}
		return defaultInstance;
	}

	public void register(Object subscriber) {
		if (!mSubscribers.contains(subscriber)) {
			mSubscribers.add(subscriber);
		}
	}

	public void unregister(Object subscriber) {
		mSubscribers.remove(subscriber);
	}

	public void post(final Object event) {
		for (final Object subscriber : mSubscribers) {
			for (final Method method : subscriber.getClass().getMethods()) {
				if (!method.getName().equals("onEventMainThread") || method.getParameterTypes().length != 1
						|| !method.getParameterTypes()[0].isInstance(event)) {
					continue;
				}
				Runnable deliver = new Runnable() {
					@Override
					public void run() {
						try {
							method.invoke(subscriber, event);
						} catch (Exception e) {
							Log.e(TAG, "onEventMainThread exc:" + e.toString());
						}
					}
				};
				if (Looper.myLooper() == Looper.getMainLooper()) {
					deliver.run();
				} else {
					mMainHandler.post(deliver);
				}
			}
		}
	}
}
