/*
 * Shows the newly registered account and password with a countdown. When the countdown ends, or
 * when the enter button is tapped, it captures the dialog view as a bitmap, saves it through
 * ZtUtils.saveImageToGallery, finishes the host Activity and dismisses. The countdown is a
 * Runnable that a Handler reposts every second. The field time holds its state: a positive value
 * keeps counting, zero triggers the capture, and a negative value stops it. On destroy, depending
 * on the session's getFcm value, it schedules a reminder ZtCommomDialog on ZtBaseInfo.gContext.
 */
package com.belnemex.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnemex.gamesdk.activity.ZtSDKUIActivity;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.utils.ZtUtils;
import com.belnemex.mobile.demo.R;

@SuppressLint("ValidFragment")
public class ZtRegisterSucDialog extends DialogFragment implements View.OnClickListener {
    private TextView belnemex_tv_account, belnemex_tv_password, belnemex_tv_ingame;
    /**
     * Seconds left on the countdown. Both capture paths set it to -1, so a tick that is still
     * pending only removes itself and does not capture again.
     */
    private int time = 3;
    private Activity context;
    private String account, password;
    private Handler mHandler;
    private Runnable runnable;
    private View currentView;

    /**
     * Data arrives through the constructor instead of arguments, which the ValidFragment lint
     * check flags and the class annotation suppresses.
     */
    public ZtRegisterSucDialog(Activity context, String account, String password) {
        this.context = context;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.belnemex_tv_ingame:
                // Going negative first makes any tick that is already posted stop, so the capture
                // and finish run once.
                time = -1;
                Bitmap temBitmap = Bitmap.createBitmap(currentView.getWidth(), currentView.getHeight(), Bitmap.Config.ARGB_8888);
                currentView.setDrawingCacheEnabled(true);
                currentView.buildDrawingCache();
                // The drawing cache of the whole dialog view, with account and password shown, is
                // the image passed to the gallery save.
                temBitmap = currentView.getDrawingCache();
                ZtUtils.saveImageToGallery(context, temBitmap);
                // context is the Activity given to the constructor, so this closes the screen
                // behind the dialog as well.
                context.finish();
                dismiss();
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View view = inflater.inflate(getLayoutId(), container);
        // Kept so that the tap path in onClick can capture the same view the countdown path
        // captures.
        currentView = view;
        initView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is sized after inflation to full width and wrapped height, and the lines
        // below centre it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().requestWindowFeature(1);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return view;
    }

    public int getLayoutId() {
        return R.layout.belnemex_dialog_register_succ;
    }

    public void initView(final View view) {
        belnemex_tv_ingame = (TextView) view.findViewById(R.id.belnemex_tv_ingame);
        belnemex_tv_password = (TextView) view.findViewById(R.id.belnemex_tv_password);
        belnemex_tv_account = (TextView) view.findViewById(R.id.belnemex_tv_account);
        belnemex_tv_ingame.setOnClickListener(this);
        belnemex_tv_account.setText(account);
        belnemex_tv_password.setText(password);
        // The label starts from the initial time of 3, so the button first shows a count of 3.
        belnemex_tv_ingame.setText("进入游戏（" + time + "）");
        // Trace from time 3: the tick at 1 s shows 2, at 2 s it shows 1, and at 3 s it shows 0.
        // The tick at 4 s sees 0 and captures.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (time == 0) {
                    // Dropping to -1 before the capture marks the countdown finished, the same way
                    // the tap path does.
                    time--;
                    mHandler.removeCallbacks(runnable);
                    Bitmap temBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.setDrawingCacheEnabled(true);
                    view.buildDrawingCache();
                    temBitmap = view.getDrawingCache();
                    ZtUtils.saveImageToGallery(context, temBitmap);
                    context.finish();
                    dismiss();
                } else if (time < 0) {
                    mHandler.removeCallbacks(runnable);
                } else {
                    time--;
                    belnemex_tv_ingame.setText("进入游戏（" + time + "）");
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        mHandler = new Handler();
        // The first tick comes after one second, and each later tick reposts itself from run.
        mHandler.postDelayed(runnable, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick updates views after destruction.
        mHandler.removeCallbacks(runnable);
        // The reminder is scheduled only when getFcm returns "0". A background thread waits about
        // one second and then posts to the UI thread of ZtBaseInfo.gContext, which the casts
        // require to be an Activity.
        if (ZtBaseInfo.gSessionObj.getFcm().equals("0")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        ((Activity) ZtBaseInfo.gContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A single-button reminder with left-aligned text, whose button
                                // starts ZtSDKUIActivity from gContext with the extra
                                // init_fragment set to 7.
                                new ZtCommomDialog("实名认证提醒", "根据《网络游戏管理暂行办法》，网络游戏用户需使用有效身份证件进行实名注册。请玩家尽快实名注册", true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Activity activity = (Activity) ZtBaseInfo.gContext;
                                        Intent intent = new Intent(activity, ZtSDKUIActivity.class);
                                        intent.putExtra("init_fragment", 7);
                                        activity.startActivity(intent);
                                    }
                                }, false).show(((Activity) ZtBaseInfo.gContext).getFragmentManager(), "");
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pending ticks are removed here as well, so dismissing the dialog by any route stops the
        // countdown.
        mHandler.removeCallbacks(runnable);
    }
}
