/*
 * Hosts the SDK's platform panel. onCreate either starts control-center initialization and closes
 * when no app id is loaded, or builds the panel and opens the view chosen by the intent extras.
 * Key presses go first to the current inner view. When the activity is finishing or destroyed, it
 * releases the panel helper and reports the end of the pay process through static listeners, with
 * ZtBaseInfo.gIsPayCallback ensuring that report happens once. onDestroy also checks a pending
 * order's charge result on a worker thread, and onActivityResult turns a returned pay result into
 * listener codes and a dialog.
 */
package com.belnemex.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.mobile.base.ZtAppInfo;
import com.belnemex.gamesdk.dialog.ZtCommomDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.log.ZtUploadLog;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.utils.WebViewKeyBoard;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.gamesdk.widget.ZtManageInnerView;
import com.belnemex.gamesdk.widget.ZtPlatformPanelHelper;
import com.belnemex.mobile.ZtAPI;
import com.belnemex.sdk.net.service.PayService;

import org.json.JSONException;
import org.json.JSONObject;
import com.belnemex.gamesdk.widget.view.ZtViewID;

public class ControlCenterActivity extends Activity {
    private static final String TAG = "ControlCenterActivity";
    /**
     * Static flag, false after onResume and true once onDestroy starts, so it can be read without
     * an instance.
     */
    public static boolean isActivityDestory = false;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private ZtCommomDialog ztCommomDialog;

    // 子控件布局
    protected ZtPlatformPanelHelper mHelper;
    // 视图切换管理
    protected ZtManageInnerView mHandleChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //界面按intent重建，旧的支付Fragment依赖已不在的对象，不恢复
        super.onCreate(null);

        // On this path mHelper and mHandleChange stay null, which is why onKeyDown, onDestroy and
        // onPause check them before use.
        if (TextUtils.isEmpty(ZtBaseInfo.gAppId)) {
            ZtAppInfo info = new ZtAppInfo();
            info.setCtx(this);
            ZtControlCenter.getInstance().inital(info);
            finish();
        } else {
            mHelper = new ZtPlatformPanelHelper();
            mHelper.init(this);
            setContentView(mHelper.getFrameView());

            mHandleChange = new ZtManageInnerView(this, mHelper);
            // Registers this manager statically so ZtChangeCenterView calls reach it; onDestroy
            // clears it with null and onResume registers it again.
            ZtChangeCenterView.init(mHandleChange);

            // A missing extra yields -1 for both the category and the view.
            int intentCategoryValue = getIntent().getIntExtra(
                    "intent_category", -1);
            int intentViewValue = getIntent().getIntExtra("intent_view", -1);
            // 初始化界面
            ZtChangeCenterView.initCenterView(intentCategoryValue,
                    intentViewValue);

            // 手机绑定界面
            if (intentViewValue == ZtViewID.GAME_CALL_CENTER_VIEW_ID) {
                // 增加软键盘监听
                WebViewKeyBoard.assistActivity(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Null only on the early-finish path in onCreate, which falls through to the default
        // handling.
        if (mHandleChange != null) {
            ZtFrameInnerView view = mHandleChange.getCurrentContentView();

            if (view != null) {
                // The current inner view gets the key first; true means it consumed the key.
                result = view.onKeyDown(keyCode, event);
            }

            // 该项目中按返回键不默认退出
            if (result || keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is always consumed here, even when the inner view ignored it, so the
                // default back handling never closes the activity.
                return true;
            }
        }

        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    protected void onDestroy() {
        isActivityDestory = true;
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        ZtChangeCenterView.init(null);

        // onPause may already have released the helper when finishing; the null check prevents a
        // second destory call.
        if (mHelper != null) {
            mHelper.destory();
            mHelper = null;
        }
        if (ZtPlatform.getInstance().mPayParams != null) {
            // The charge query runs on its own thread; onDestroy neither waits for it nor uses its
            // result.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    PayService service = new PayService();
                    // mPayParams is read from the ZtPlatform singleton again inside the thread,
                    // not captured beforehand.
                    String result = service.getChargeResult(ZtPlatform.getInstance().mPayParams.getOrderID());
                    if (TextUtils.isEmpty(result)) {
                        Log.e("belnemex", "支付失败");
                    } else {
                        try {
                            JSONObject object = new JSONObject(result);
                            String stateCode = object.getString("ret");
                            // Only "ret" equal to "1" counts as success; a missing "ret" makes
                            // getString throw JSONException, which is logged as a failure.
                            if (stateCode.equals("1")) {
                                EventUtils.setPurchase("success", null, null, 1, null, null, true, ZtPlatform.getInstance().mPayParams.getPrice());//支付成功统计
                            } else {
                                Log.e("belnemex", "支付失败");
                            }
                        } catch (JSONException e) {
                            Log.e("belnemex", "支付失败");
                            e.printStackTrace();
                        }

                    }

                }
            }).start();
        }

        // Runs right after the thread starts, so the pay-process callback never depends on the
        // charge query.
        callbackListener();
    }

    private void callbackListener() {
        // The flag makes the -152 report fire at most once while it stays true; onPause when
        // finishing and onDestroy both call here, and onActivityResult sets it after a real
        // result.
        if (ZtBaseInfo.gIsPayCallback == false) {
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
        super.onResume();
        ZtChangeCenterView.init(mHandleChange);
        new Thread(new Runnable() {

            @Override
            public void run() {
                ZtUploadLog.uploadLogFile();

            }
        }).start();
        TeaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Cleanup only happens when the activity is really closing, not when it just goes to the
        // background.
        if (this.isFinishing()) {
            if (mHelper != null) {
                mHelper.destory();
                mHelper = null;
            }
            // The order is: leave the platform, send any pending pay callback, then notify the
            // exit listener.
            ZtChangeCenterView.exitPlatform();
            callbackListener();
            if (BelneMexCallBackListener.mExitPlatformListener != null) {
                BelneMexCallBackListener.mExitPlatformListener.onExitPlatform();
            }
        }
        super.onPause();
        TeaAgent.onPause(this);

    }

    private void setScreenOrientation() {
        setRequestedOrientation(ZtBaseInfo.screenOrientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // 返回的信息
            String resultCode_ = data.getExtras().getString("resultCode");
            if (TextUtils.isEmpty(resultCode_)) {
                resultCode_ = data.getExtras().getString("pay_result");
            }
            Log.e("belnemex", "支付结果:" + resultCode_);
            String payResultStr = null;
            if (!TextUtils.isEmpty(resultCode_)) {
                // Case-insensitive: "success" gives onPayResult(10) and finishPayProcess(1); any
                // other non-empty value, like an empty one, gives -152 and 33.
                if (resultCode_.equalsIgnoreCase("success")) {
                    payResultStr = "支付成功";
                    ZtAPI.getInstance().getPayResultListener().onPayResult(10);
                    if (BelneMexCallBackListener.mOnPayProcessListener != null) {
                        BelneMexCallBackListener.mOnPayProcessListener.finishPayProcess(1);
                    }
                } else {
                    if (BelneMexCallBackListener.mOnPayProcessListener != null) {
                        BelneMexCallBackListener.mOnPayProcessListener
                                .finishPayProcess(-152);
                    }
                    payResultStr = "未完成支付";
                    ZtAPI.getInstance().getPayResultListener().onPayResult(33);
                }
            } else {
                if (BelneMexCallBackListener.mOnPayProcessListener != null) {
                    BelneMexCallBackListener.mOnPayProcessListener
                            .finishPayProcess(-152);
                }
                payResultStr = "未完成支付";
                ZtAPI.getInstance().getPayResultListener().onPayResult(33);
            }
            // Marks the result as delivered so a later callbackListener call sends no extra -152.
            ZtBaseInfo.gIsPayCallback = true;
            ztCommomDialog = new ZtCommomDialog("支付结果", payResultStr, true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ztCommomDialog.dismiss();
                            finish();
                        }
                    });
            // The dialog can only close through its button, which also finishes the activity.
            ztCommomDialog.setCancelable(false);
            ztCommomDialog.show(getFragmentManager(), "ztCommomDialog");
        }
    }
}
