package com.belnemex.gamesdk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.belnemex.gamesdk.net.http.Callback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.mobile.base.CommonFunctionUtils;

import java.io.File;

/**
 * 登录前的版本检查：问服务器有没有新版本，提示或强制下载安装
 */
public class VersionUpdateManager {

    private static VersionUpdateManager mInstance;
    private Activity mActivity;

    public static synchronized VersionUpdateManager getDefault() {
        if (mInstance == null) {
            mInstance = new VersionUpdateManager();
        }
        return mInstance;
    }

    public void checkVersion(Activity activity, Callback<VersionUpdateBean> callback) {
        mActivity = activity;
        ZtHttpUtils.getInstance().postBASE_URL()
                .addDo("update")
                .addParams("version", CommonFunctionUtils.getVersion(activity))
                .addParams("agent_id", CommonFunctionUtils.getAgentId(activity))
                .build()
                .execute(callback);
    }

    /**
     * 可选更新
     */
    public void showUpdateViewTip(final VersionUpdateBean bean) {
        new AlertDialog.Builder(mActivity)
                .setTitle("游戏更新")
                .setMessage("游戏有新版本，是否现在更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(bean, false);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * 强制更新：不更新不能进入游戏
     */
    public void showUpdateView(final VersionUpdateBean bean) {
        new AlertDialog.Builder(mActivity)
                .setTitle("游戏更新")
                .setMessage("游戏有重要更新，请更新后再进入游戏")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(bean, true);
                    }
                })
                .show();
    }

    private void download(final VersionUpdateBean bean, final boolean force) {
        final ProgressDialog progress = new ProgressDialog(mActivity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle("正在下载新版本");
        progress.setMax(100);
        progress.setCancelable(false);
        progress.show();
        DownloadUtil.get().download(bean.getDownloadPath(), "download", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                progress.dismiss();
                File apk = new File(path.replace("$", ""));
                new File(path).renameTo(apk);
                CommonFunctionUtils.install(apk, mActivity);
                if (force) {
                    showUpdateView(bean);
                }
            }

            @Override
            public void onDownloading(int percent) {
                progress.setProgress(percent);
            }

            @Override
            public void onDownloadFailed() {
                progress.dismiss();
                Toast.makeText(mActivity, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
                if (force) {
                    showUpdateView(bean);
                }
            }
        });
    }
}
