/*
 * A Dialog with its title bar removed, a window alpha of 0.95 and dim-behind cleared, whose
 * content is a ProgressDialogView built in onCreate from two drawables and the message. Only the
 * three-argument constructor sets the message; the others leave it null. Touching outside does not
 * cancel the dialog, and losing window focus dismisses it and calls the control centre's
 * cancelDialog.
 */
package com.belnemex.gamesdk.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.mobile.custom.ProgressDialogView;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.demo.R;

public class CustProgressDialog extends Dialog {

    private static final String TAG = CustProgressDialog.class.getName();
    private String message;
    /**
     * Passes straight to Dialog; unlike the other constructors, it does not remove the title,
     * change alpha or clear dim-behind.
     */
    public CustProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    public CustProgressDialog(Context context, int theme){
        super(context, theme);
        Window m_dlgWindow = getWindow();
        /**
         * 调用requestWindowFeature方法时，必须在为Dialog设置内容(setContentView)前初始化.
         * 如果在之上调用.error:requestFeature() must be called before adding content
         */
        m_dlgWindow.requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = m_dlgWindow.getAttributes();
        // setFlags with value 0 and mask FLAG_DIM_BEHIND clears that flag, so the screen behind
        // the dialog is not darkened.
        m_dlgWindow.setFlags(0,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        /**
         * 此值介于0.0和1.0之间，为1是完全不透明，为0是，完全透明
         */
        params.alpha = 0.95f;
    }
    public CustProgressDialog(Context context) {
        super(context);
        Window m_dlgWindow = getWindow();
        /**
         * 调用requestWindowFeature方法时，必须在为Dialog设置内容(setContentView)前初始化.
         * 如果在之上调用.error:requestFeature() must be called before adding content
         */
        m_dlgWindow.requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = m_dlgWindow.getAttributes();

        /**
         * 此值介于0.0和1.0之间，为1是完全不透明，为0是，完全透明
         */
        params.alpha = 0.95f;
        m_dlgWindow.setFlags(0,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    public CustProgressDialog(Context context,int theme,String message){
        super(context, theme);
        Window m_dlgWindow = getWindow();
        /**
         * 调用requestWindowFeature方法时，必须在为Dialog设置内容(setContentView)前初始化.
         * 如果在之上调用.error:requestFeature() must be called before adding content
         */
        m_dlgWindow.requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams m_dlgParam = m_dlgWindow.getAttributes();
        m_dlgWindow.setFlags(0,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        /**
         * 此值介于0.0和1.0之间，为1是完全不透明，为0是，完全透明
         */
        m_dlgParam.alpha = 0.95f;
        // Stored for onCreate; it stays null when any other constructor is used.
        this.message = message;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set here, after the constructors' requestFeature call, which keeps the
        // ordering rule noted there.
        ProgressDialogView pdv = new ProgressDialogView(getContext(), R.drawable.belnemex_progressdialog_bg, R.drawable.belnemex_progressdialog_icon, message);
        setContentView(pdv);
        this.setCanceledOnTouchOutside(false);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged");

        // Only losing focus is handled, for example when another window comes on top; gaining
        // focus does nothing.
        if (!hasFocus) {
            if (this.isShowing() && this != null) {
                this.dismiss();
            }
            // Runs on every focus loss, whether or not the dialog was still showing.
            ZtControlCenter.getInstance().cancelDialog();
            super.onWindowFocusChanged(hasFocus);
        }
    }

}
