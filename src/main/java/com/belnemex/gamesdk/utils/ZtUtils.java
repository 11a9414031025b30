package com.belnemex.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.sdk.net.model.LoginInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 第二版 SDK 的工具方法：偏好设置（与 ImageUtils 同一份）、登录历史、截图存相册、屏幕尺寸
 */
public class ZtUtils {

    public static void setSharePreferences(Context context, String key, String value) {
        ImageUtils.setSharePreferences(context, key, value);
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        ImageUtils.setSharePreferences(context, key, value);
    }

    public static String getStringKeyForValue(Context context, String key) {
        return ImageUtils.getStringKeyForValue(context, key);
    }

    public static boolean getStringKeyForBoolValue(Context context, String key) {
        return ImageUtils.getStringKeyForBoolValue(context, key);
    }

    public static int getScreenWidth(Context context) {
        return ImageUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ImageUtils.getScreenHeight(context);
    }

    public static int dip2px(Context context, int dp) {
        return ImageUtils.dip2px(context, dp);
    }

    /**
     * 登录历史文件的内容：[{"u":账号,"p":密码},...]，内容不对时为空表
     */
    public static List<LoginInfo> getLoginInfo(String json) {
        List<LoginInfo> list = new ArrayList<LoginInfo>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                LoginInfo info = new LoginInfo();
                info.setU(item.optString("u"));
                info.setP(item.optString("p"));
                list.add(info);
            }
        } catch (Exception e) {
            Log.i("belnemex", "no login history");
        }
        return list;
    }

    public static String saveLoginInfo(List<LoginInfo> list) {
        JSONArray array = new JSONArray();
        try {
            for (LoginInfo info : list) {
                array.put(new JSONObject().put("u", info.getU()).put("p", info.getP()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * 截图存入相册目录并通知媒体库
     */
    public static void saveImageToGallery(Activity activity, Bitmap bitmap) {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "belnemex_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ 互联的参数：应用号即 Constants.QQ_APPID，没有要另读的配置
     */
    public static void initQQParam(Activity activity) {
    }

    public static String getApkPkg(Activity activity) {
        return activity.getPackageName();
    }
}
