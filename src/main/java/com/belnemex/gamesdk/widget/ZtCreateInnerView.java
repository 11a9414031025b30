/*
 * Factory that turns a ZtViewID constant into a fresh instance of the matching page class, built
 * on the given activity. Each call creates a new object, so ZtManageInnerView gets a distinct page
 * for each stack entry, even when the same id repeats. An id with no case produces null. That
 * makes the manager's createInnerViewData return null, so its initView and showNextInnerView leave
 * the stack untouched. The orientation at creation time is stored on each page that is built.
 */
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
import com.belnemex.gamesdk.widget.view.ZtViewID;

public class ZtCreateInnerView {

    private static final String TAG = "ZtCreateInnerView";

    /**
     * 创建页面对象
     */
    public static ZtFrameInnerView createInnerView(Activity activity, int view) {
        // Stays null for unknown ids, which the caller treats as no page to show.
        ZtFrameInnerView mFrameView = null;
        switch (view) {
            case ZtViewID.REGISTER_VIEW_ID: {
                mFrameView = new ZtRegisterInnerView(activity);
                break;
            }

            case ZtViewID.PERSONAL_CENTER_VIEW_ID: {
                mFrameView = new ZtInnerPersonalCenterView(activity);
                break;
            }
            case ZtViewID.HOME_APP_BBS_SHOW_VIEW_ID:
                mFrameView = new ZtInnerBBSMenuView(activity);
                break;
            case ZtViewID.GAME_CALL_CENTER_VIEW_ID:
                mFrameView = new ZtInnerGameCallWebView(activity);
                break;
            case ZtViewID.WEBVIEW_VIEW_ID:
                mFrameView = new ZtInnerWebView(activity);
                break;
            case ZtViewID.FORGET_PASSWORD_VIEW_ID:
                mFrameView = new ZtInnerForgetPwdView(activity);
                break;
            case ZtViewID.CHANGE_PASSWORD_VIEW_ID:
                mFrameView = new ZtInnerChangePwdView(activity);
                break;
            case ZtViewID.PAY_FOR_COIN_VIEW_ID:
                mFrameView = new ZtInnerFragementPayCenterView(activity);
                break;
            case ZtViewID.PAY_CHOICE_ALIPAY_VIEW_ID: {
                mFrameView = new ZtInnerAlipayView(activity);
                break;
            }
            case ZtViewID.PAY_CHOICE_UPMP_VIEW_ID: {
                mFrameView = new ZtInnerUpmpView(activity);
                break;
            }
            case ZtViewID.FCM_VIEW_ID:
                mFrameView = new ZtInnerFcmView(activity);
                break;
            case ZtViewID.BINDING_PHONE_VIEW_ID:
                mFrameView = new ZtInnerBindingPhone(activity);
                break;
            case ZtViewID.RESET_PASSWORD_VIEW_ID:
                mFrameView = new ZtInnerResetPasswordView(activity);
                break;
            case ZtViewID.PAY_PASS_VIEW_ID:
                mFrameView = new ZtInnerPayPassView(activity);
                break;
            // Unknown ids fall through here without logging anything.
            default:
                break;
        }

        // Orientation is sampled only once here, from ZtChangeCenterView.isPortrait, which reports
        // true when no manager is registered; the page keeps this value even if the screen later
        // rotates.
        if (mFrameView != null) {
            mFrameView.setIsPortrait(ZtChangeCenterView.isPortrait());
        }

        return mFrameView;
    }

}
