package com.belnemex.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.statistics.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * SDK 的偏好设置、屏幕尺寸与图片缓存
 */
public class ImageUtils {

	private static final String PREFERENCES = "belnemex_sdk";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void setSharePreferences(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void setSharePreferences(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static String getStringKeyForValue(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static int getIntKeyForValue(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static boolean getStringKeyForBoolValue(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static CoinInfo getCoinInfoFromSharePreferences(Context context) {
		SharedPreferences sp = getPreferences(context);
		CoinInfo info = new CoinInfo();
		info.setName(sp.getString(Constants.GAME_NAME, null));
		info.setB_name(sp.getString(Constants.GAME_COIN_NAME, null));
		info.setExchange_rate(sp.getString(Constants.GAME_COIN_EXCHANGE_RATE, null));
		return info;
	}

	public static void setCoinInfoToSharePreferences(Context context, CoinInfo info) {
		getPreferences(context).edit().putString(Constants.GAME_NAME, info.getName())
				.putString(Constants.GAME_COIN_NAME, info.getB_name())
				.putString(Constants.GAME_COIN_EXCHANGE_RATE, info.getExchange_rate()).commit();
	}

	public static int getScreenWidth(Context context) {
		return Util.GetScreenParams.getWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return Util.GetScreenParams.getHeight(context);
	}

	public static int dip2px(Context context, float dpValue) {
		return Util.DensityUtil.dip2px(context, dpValue);
	}

	public static String getApplicationName(Context context) {
		return CommonFunctionUtils.getAppName(context);
	}

	/** 图片存入 SD 卡的 BelnemexDownload 目录 */
	public static void addImageToCache(Bitmap bitmap, String fileName) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory() + Constants.BELNEMEX_PATH);
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 在线程中下载图片并缓存，再在界面线程设置给 ImageView */
	public static void downLoadAndSetBitmap(int position, final ImageView imageView, final ViewGroup parent,
			final String fileName, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) {
						return;
					}
					addImageToCache(bitmap, fileName);
					parent.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** 弹出窗口显示时把界面调暗，关闭时恢复 */
	public static void setBackGroundAlpha(PopupWindow popupWindow, final Activity activity) {
		setWindowAlpha(activity, 0.5f);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(activity, 1.0f);
			}
		});
	}

	private static void setWindowAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
