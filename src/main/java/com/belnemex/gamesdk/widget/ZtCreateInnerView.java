package com.belnemex.gamesdk.widget;

import android.app.Activity;

import com.belnemex.gamesdk.widget.view.ZtInnerAlipayView;
import com.belnemex.gamesdk.widget.view.ZtInnerBBSMenuView;
import com.belnemex.gamesdk.widget.view.ZtInnerBindingPhone;
import com.belnemex.gamesdk.widget.view.ZtInnerChangePwdView;
import com.belnemex.gamesdk.widget.view.ZtInnerFcmView;
import com.belnemex.gamesdk.widget.view.ZtInnerForgetPwdView;
import com.belnemex.gamesdk.widget.view.ZtInnerFragementPayCenterView;
import com.belnemex.gamesdk.widget.view.ZtInnerGameCallWebView;
import com.belnemex.gamesdk.widget.view.ZtInnerPayPassView;
import com.belnemex.gamesdk.widget.view.ZtInnerPersonalCenterView;
import com.belnemex.gamesdk.widget.view.ZtInnerResetPasswordView;
import com.belnemex.gamesdk.widget.view.ZtInnerUpmpView;
import com.belnemex.gamesdk.widget.view.ZtInnerWebView;
import com.belnemex.gamesdk.widget.view.ZtRegisterInnerView;

public class ZtCreateInnerView {

    private static final String TAG = "ZtCreateInnerView";

    /**
     * 创建页面对象
     */
    public static ZtFrameInnerView createInnerView(Activity activity, int view) {
        ZtFrameInnerView mFrameView = null;
        switch (view) {
            case 100: {
                mFrameView = new ZtRegisterInnerView(activity);
                break;
            }

            case 600: {
                mFrameView = new ZtInnerPersonalCenterView(activity);
                break;
            }
            case 200:
                mFrameView = new ZtInnerBBSMenuView(activity);
                break;
            case 500:
                mFrameView = new ZtInnerGameCallWebView(activity);
                break;
            case 601:
                mFrameView = new ZtInnerWebView(activity);
                break;
            case 604:
                mFrameView = new ZtInnerForgetPwdView(activity);
                break;
            case 602:
                mFrameView = new ZtInnerChangePwdView(activity);
                break;
            case 9001:
                mFrameView = new ZtInnerFragementPayCenterView(activity);
                break;
            case 9002: {
                mFrameView = new ZtInnerAlipayView(activity);
                break;
            }
            case 9003: {
                mFrameView = new ZtInnerUpmpView(activity);
                break;
            }
            case 608:
                mFrameView = new ZtInnerFcmView(activity);
                break;
            case 603:
                mFrameView = new ZtInnerBindingPhone(activity);
                break;
            case 605:
                mFrameView = new ZtInnerResetPasswordView(activity);
                break;
            case 9070:
                mFrameView = new ZtInnerPayPassView(activity);
                break;
            default:
                break;
        }

        if (mFrameView != null) {
            mFrameView.setIsPortrait(ZtChangeCenterView.isPortrait());
        }

        return mFrameView;
    }

}
