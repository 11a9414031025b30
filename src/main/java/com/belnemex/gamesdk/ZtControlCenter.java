/*
 * Acts as a singleton entry point for a game SDK. It checks app credentials and stores them in
 * static ZtBaseInfo fields, then routes login, logout, pay, password, register and forum requests
 * either to screens (ZtChangeCenterView, ZtLoginActivity) or to background work in ZtLoginControl.
 * Before routing, it stores the caller's listener in a static BelneMexCallBackListener field so
 * the result reaches it. inital should run first, because later calls read gAppId, gContext and
 * gSessionObj. A deeplink intent can schedule a floating window to show and later be removed
 * through a Handler bound to the thread that created the instance.
 */
package com.belnemex.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.gamesdk.activity.ZtLoginActivity;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.ZtAppInfo;
import com.belnemex.gamesdk.deeplink.floatlink.ZtDeeplinkFloat;
import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.gamesdk.net.service.LoginService;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.mobile.demo.R;
import com.belnemex.gamesdk.widget.view.ZtViewID;

public class ZtControlCenter {
    private static final String TAG = "ZtControlCenter";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ZtControlCenter instance;

    /**
     * The one dialog the controller holds: setmDialog and cancelDialog cancel it, and autoLogin
     * shows it while its task runs.
     */
    private Dialog mDialog;

    private TelephonyManager mTeleManager = null;

    /**
     * Cleared by cancelDialog and read back by callers through isContinue().
     */
    private boolean isContinue = true;

    /**
     * Counts setScreenOrientation calls, used only in its log line.
     */
    private int time = 0;

    private LoginService mLoginService;
    /**
     * Activity from the last login call; registerSuccess passes it to autoLogin, so it stays null
     * until login has run.
     */
    private Context mContext;
    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public void setmDialog(Dialog dialog) {
        // Cancels the dialog held so far before taking the new one, so only one is kept.
        CommonFunctionUtils.cancelDialog(this.mDialog);
        this.mDialog = dialog;
    }

    public void cancelDialog() {
        CommonFunctionUtils.cancelDialog(this.mDialog);
        this.isContinue = false;
    }

    private ZtControlCenter() {
        mLoginService = new LoginService();
    }

    public static ZtControlCenter getInstance() {
        if (instance == null) {
            instance = new ZtControlCenter();
        }
        return instance;
    }

    /**
     * if switch account should restart the app
     * 
     * @return boolean
     */
    public boolean isRestartSwitchAccount() {
        return ZtBaseInfo.gIsRestartWhenSwitchAccount;
    }

    public void setRestartSwitchAccount(boolean isRestart) {
        ZtBaseInfo.gIsRestartWhenSwitchAccount = isRestart;
    }

    /**
     * if had login
     * 
     * @param context
     * @return
     */
    public boolean isLogin(Context context) {
        // Logged in means ZTSDK holds a token whose username is non-null; the context argument is
        // not used.
        return ZTSDK.getInstance().getUToken() != null && ZTSDK.getInstance().getUToken().getUsername() != null;
    }

    /**
     * get user account
     * 
     * @param context
     * @return
     */
    public String getAccount(Context context) {
        String account = ImageUtils.getStringKeyForValue(context, "belnemex_account");
        return account;
    }

    /**
     * game pay start. popup recharge Center view
     * 
     * @param context
     */
    public void pay(Context context, BelneMexCallBackListener.OnPayProcessListener listener) {
        // Without a login the user only sees a toast, and the listener is not stored.
        if (!isLogin(context)) {
            Toast.makeText(context, R.string.belnemex_no_login, Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            // A null listener keeps whichever pay listener was stored earlier.
            BelneMexCallBackListener.mOnPayProcessListener = listener;
        }
        ZtChangeCenterView.toShowView(context, -1, ZtViewID.PAY_FOR_COIN_VIEW_ID);
    }

    /**
     * callback platform. pay finish callback select account.
     * 
     * @param listener
     */
    public void setOnExitPlatform(BelneMexCallBackListener.OnExitPlatformListener listener) {
        if (listener != null) {
            BelneMexCallBackListener.mExitPlatformListener = listener;
        }
    }

    /**
     * client inner method which initial sdk and some base info.
     * 
     * @param info
     * @return
     */
    public int inital(ZtAppInfo info) {
        int ret = 1;
        // Returns -4 if info or its context, app id or key is null, leaving the globals untouched;
        // otherwise it returns 1.
        if (info == null || info.getCtx() == null || info.getAppId() == null || info.getAppKey() == null) {
            ret = -4;
            return ret;
        }
        ZtBaseInfo.gAppId = info.getAppId();
        ZtBaseInfo.gAppKey = info.getAppKey();
        ZtBaseInfo.gContext = info.getCtx();
        // Drops any earlier session, so getUserID and getSessionId return null until a new login
        // sets it.
        ZtBaseInfo.gSessionObj = null;

        // The upload runs only when the stored boolean "belnemex_is_upload" is true.
        if (ImageUtils.getStringKeyForBoolValue(info.getCtx(), "belnemex_is_upload")) {
            ZtLoginControl.getInstance().uploadInfo(info.getCtx());
        }
        Log.i(TAG, "sdk version:" + getVersion());

        return ret;
    }

    /**
     * set screen orientation
     * 
     * @param orientation
     */
    public void setScreenOrientation(int orientation) {
        // Maps input to the stored value: 0 gives 1, 1 gives 0, and 2 or any other value gives 4;
        // for example, setScreenOrientation(1) stores 0.
        int tempOrien = 1;
        switch (orientation) {
            case 0:
                break;
            case 1:
                tempOrien = 0;
                break;
            case 2:
                tempOrien = 4;
                break;
            default:
                tempOrien = 4;
                break;
        }
        ZtBaseInfo.screenOrientation = tempOrien;
        time++;
        Log.i("customui", "ZtBaseInfo.screenOrientation ==" + ZtBaseInfo.screenOrientation + "time = " + time);
    }

    /**
     * start login
     * 
     * @param ctx
     */
    public void login(Activity ctx) {
    	
    	
    	// Removes the floating view before the login screen opens.
    	ZtFloatView.getInstance().onDestroyFloatView();

        mTeleManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        mContext = ctx;

        // Closes any open dialog so it does not stay over the login activity.
        CommonFunctionUtils.cancelDialog(this.mDialog);

        Intent intent = new Intent(ctx, ZtLoginActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * popup coin rate
     * 
     * @param context
     */
    public void getCoinRate(final Context context) {
        // Fetches coin info on a new thread so the caller is not blocked by the network call.
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (this) {
                    boolean result = false;
                    // Retries only after an exception: a null reply or ret != 1 ends the loop at
                    // once, and a success saves the info and breaks on the next pass. For example,
                    // exception, exception, success makes three calls.
                    for (int i = 0; i < 3; i++) {
                        if (result) {
                            break;
                        }
                        try {
                            CoinInfo info = SystemService.getInstance().getGameCoinInfo(ZtBaseInfo.gAppId);
                            if (info == null) {
                                break;
                            } else {
                                if (info.getRet() != 1) {
                                    break;
                                }
                                ImageUtils.setCoinInfoToSharePreferences(context, info);
                                result = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * start logout
     * 
     * @param context
     */
    public void logout(Context context, BelneMexCallBackListener.OnCallbackListener listener) {
        // Clears the auto-login flag first, so isAutoLogin returns false after logout.
        ImageUtils.setSharePreferences(context, "belnemex_is_auto_login", false);

        if (listener != null) {
            BelneMexCallBackListener.mLogoutListener = listener;
        }
        ZtLoginControl.getInstance().startLogoutThread(context);
    }

    /**
     * start change password for user
     * 
     * @param context
     * @param username
     * @param oldPassword
     * @param newPassword
     * @param listener
     */
    public void changePassword(Context context, String username, String oldPassword, String newPassword,
            BelneMexCallBackListener.OnCallbackListener listener) {
        if (listener != null) {
            BelneMexCallBackListener.mChangePasswordListener = listener;
        }
        ZtLoginControl.getInstance().startChangePasswordThread(context, username, oldPassword, newPassword);
    }

    /**
     * start user switch account
     * 
     * @param context
     */
    public void switchAccount(Context context, BelneMexCallBackListener.OnLoginProcessListener listener) {
        if (listener != null) {
            BelneMexCallBackListener.mOnLoginProcessListener = listener;
        }
        ImageUtils.setSharePreferences(context, "belnemex_is_auto_login", false);

        // With the restart flag set, the app's launch intent is started with CLEAR_TOP; otherwise
        // login opens directly. Both branches cast context to Activity, so callers must pass one.
        if (isRestartSwitchAccount()) {
            Activity ctx = (Activity) context;
            Intent i = ctx.getBaseContext().getPackageManager().getLaunchIntentForPackage(ctx.getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(i);
        } else {
            login((Activity) context);
        }

    }

    public void register(Context context) {
        ZtChangeCenterView.toShowView(context, -1, ZtViewID.REGISTER_VIEW_ID);
    }

    public boolean isAutoLogin(Context context) {
        return ImageUtils.getStringKeyForBoolValue(context, "belnemex_is_auto_login");
    }

    /**
     * start game forum for user
     * 
     * @param context
     */
    public void enterAppBBS(Context context) {
        ZtChangeCenterView.toShowView(context, -1, ZtViewID.HOME_APP_BBS_SHOW_VIEW_ID);
    }

    /**
     * start game forum for user
     * 
     * @param context
     */
    public void enterAppWeb(Context context) {
        ZtChangeCenterView.toShowView(context, -1, ZtViewID.GAME_CALL_CENTER_VIEW_ID);
    }

    public void enterForgetPwdCenter(Context context) {
        ZtChangeCenterView.toShowView(context, -1, ZtViewID.FORGET_PASSWORD_VIEW_ID);
    }

    /**
     * Always returns -1.
     */
    public int enterAppPromotion(Context context) {
        int result = -1;
        return result;
    }

    public void setDebugMode(Context ctx) {
        // Debug logging is switched on only when the device is not an emulator.
        if (!CommonFunctionUtils.isEmulator(ctx)) {
            Log.setDebugMode();
        }
    }

    /**
     * upload user game info
     * 
     * @param serverID
     */
    public void uploadGameInfo(final String serverID) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (this) {
                    // Without a session nothing is uploaded; the username comes from the session
                    // object.
                    if (ZtBaseInfo.gSessionObj == null) {
                        return;
                    }
                    ZtLoginControl.getInstance().startUploadInfo(ZtBaseInfo.gSessionObj.getUname(), serverID);
                }
            }
        }).start();
    }

    /**
     * game start auto login
     * 
     * @param context
     * @param account
     * @param password
     * @param hadpassword
     */
    public void autoLogin(final Context context, final String account, final String password, final boolean hadpassword) {
        // Declared final so the dialog's dismiss listener can cancel the task.
        final AsyncTask<Void, Integer, Integer> mAsyncTask;
        mAsyncTask = new AsyncTask<Void, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                // Runs off the UI thread; the integer returned by ZtLoginControl becomes the
                // message sent to the login listener.
                Integer result = ZtLoginControl.getInstance().startAutoLogin(context, account, password, hadpassword);
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // onPostExecute runs on the UI thread, so the dialog can be closed here.
                CommonFunctionUtils.cancelDialog(mDialog);

                if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
                    BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(result);
                } else {
                    Log.i(TAG, "BelneMexCallBackListener.mOnLoginProcessListener = null");
                }

                super.onPostExecute(result);
            }

        };
        // When a dialog is set, it is shown before the task starts, and dismissing it cancels the
        // task and steps the view back.
        if (mDialog != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.i(TAG, "autoLogin: autoLogin dialog onDismiss listener");
                    if (mAsyncTask != null) {
                        mAsyncTask.cancel(true);
                    }
                    ZtChangeCenterView.back(context);
                }
            });
            mDialog.show();
        }
        mAsyncTask.execute();
    }

    /**
     * get user session id
     * 
     * @param context
     * @return
     */
    public String getSessionId(Context context) {
        // Returns null unless isLogin is true and a session object exists.
        String result = null;
        if (isLogin(context)) {
            if (ZtBaseInfo.gSessionObj != null) {
                result = ZtBaseInfo.gSessionObj.getSessionid();
            }
        }
        return result;
    }

    /**
     * get user id
     * 
     * @return
     */
    public String getUserID() {
        if (ZtBaseInfo.gSessionObj != null) {
            String mUid = ZtBaseInfo.gSessionObj.getUid();
            return mUid;
        }

        return null;
    }

    public String getVersion() {
        return "1.0";
    }

    public void setRegisterListener(BelneMexCallBackListener.OnCallbackListener listener) {
        if (listener != null) {
            BelneMexCallBackListener.mRegisterListener = listener;
        }
    }

    public void registerSuccess(String account, String password, boolean hadpassword) {
        // Uses the context saved by login; if login never ran, autoLogin receives null.
        autoLogin(mContext, account, password, hadpassword);
    }

    
    public void setDeeplink(Intent intent) {
    	Uri uri = intent.getData();
    	if(uri != null) {
    		Log.i("ztDeeplink", uri.toString() + ":" + uri.getHost());
    		
    		
    		
    		try {
    			
    			// Both "os" and "type" must parse as integers; a missing or non-numeric value
    			// throws, is logged, and schedules nothing.
    			int buffer = Integer.valueOf(uri.getQueryParameter("os"));
                int type = Integer.valueOf(uri.getQueryParameter("type"));
                
                Log.i("ztDeeplink", "dispatchUribuffer:" + buffer + "type:" + type);
                // Only os=1 with type=1 schedules the float: it is shown after 1000 ms and removed
                // after showDeeplinkFloatTime.
                if (buffer == 1 && type == 1)
                {
                    popupHandler.sendEmptyMessageDelayed(0, 1000);
                    popupHandler.sendEmptyMessageDelayed(1, showDeeplinkFloatTime);
                }
    		} catch (Exception e) {
    			Log.e(TAG, "Uri Parse Error");
    		}
    		
    	}
    	
    }

    /**
     * 30 * 60 * 1000 = 1,800,000 ms before the deeplink float is removed.
     */
    private int showDeeplinkFloatTime = 30 * 60 * 1000;// default 30 min (millisecond)
    

    /**
     * Message 0 creates the float on ZtBaseInfo.gContext cast to Activity, so gContext must be an
     * Activity then; message 1 removes it.
     */
    private Handler popupHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                ZtDeeplinkFloat.getInstance().createFloat((Activity) ZtBaseInfo.gContext);// pop float window
            } else if (msg.what == 1) { // destory float window
                ZtDeeplinkFloat.getInstance().destroyLinkFloat();
            }
            
        };
    };

}
