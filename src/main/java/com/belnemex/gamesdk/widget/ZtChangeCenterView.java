/*
 * Static front door that forwards navigation requests to one registered ZtManageInnerView, so
 * pages can move between screens without holding the manager themselves. init must run first.
 * Until then, and whenever the stored manager is null, the navigation methods do nothing,
 * getStackIndex returns -1 and isPortrait returns true. The in-place navigation calls
 * initCenterView, toShowNextView and back hide the soft keyboard before asking the manager to
 * change pages. toShowView instead starts ControlCenterActivity with a category and a view id in
 * the intent extras.
 */
package com.belnemex.gamesdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.belnemex.gamesdk.activity.ControlCenterActivity;
import com.belnemex.mobile.log.Log;

@SuppressLint("UseSparseArrays")
public class ZtChangeCenterView {

    private static final String TAG = "ZtChangeCenterView";
    public static final String INTENT_CATEGORY = "intent_category";
    public static final String INTENT_VIEW = "intent_view";
    public static final String INTENT_CONTROL_CENTER = "intent_control_center";
    /**
     * 账号信息
     */
    public final static String INTENT_ACCOUNT = "intent_account";
    /**
     * Single shared manager, replaced by each init call, so the last registered manager receives
     * every forwarded call.
     */
    protected static ZtManageInnerView mHandleChanges;

    public static void init(ZtManageInnerView p) {
        mHandleChanges = p;
    }

    public static Activity getActivity() {
        return mHandleChanges == null ? null : mHandleChanges.getActivity();
    }

    public static Intent getIntent() {
        return mHandleChanges == null ? null : mHandleChanges.getActivity()
                .getIntent();
    }

    public static int getStackIndex() {
        return mHandleChanges == null ? -1 : mHandleChanges.getIndex();
    }

    public static void exitPlatform() {
        if (mHandleChanges == null) {
            Log.i(TAG, "mHandleChanges= null");
        } else {
            mHandleChanges.exit();

        }
    }

    public static void initSoftInput() {
        if (mHandleChanges != null) {
            // Uses the window token of the helper's frame view, so the keyboard attached to the
            // panel closes before the page under it is swapped.
            InputMethodManager imm = (InputMethodManager) mHandleChanges
                    .getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mHandleChanges.getHelper()
                            .getFrameView().getWindowToken(),
                    0);
        }
    }

    public static boolean isPortrait() {
        // Defaults to true when no manager is registered.
        boolean isPortrait = true;
        if (mHandleChanges != null) {
            Display display = mHandleChanges.getActivity().getWindow()
                    .getWindowManager().getDefaultDisplay();
            // Portrait means the display is taller than wide. For a display 1080 wide and 1920
            // high, the height read into w (1920) exceeds the width in h (1080), so the result is
            // true; a square display gives false.
            int w = display.getHeight();
            int h = display.getWidth();
            Log.i(TAG, "isPortrait: h->" + w + "|w->" + h);

            if (w > h) {
                isPortrait = true;
            }else{
                isPortrait = false;
            }

        }
        return isPortrait;
    }

    /**
     * Switches the manager to the stack of category and resets that stack to the single given
     * view; see ZtManageInnerView.initView.
     */
    public static void initCenterView(int category, int view) {
        if (mHandleChanges != null) {
            initSoftInput();
            mHandleChanges.initCenterView(category, view);
        }
    }

    public static void toShowNextView(int view) {
        if (mHandleChanges != null) {
            initSoftInput();
            mHandleChanges.showNextInnerView(view);
        }
    }

    /**
     * Needs no registered manager; the two values travel under INTENT_CATEGORY and INTENT_VIEW for
     * the started activity to read.
     */
    public static void toShowView(Context context, int category, int view) {
        Intent intent = new Intent();
        intent.setClass(context, ControlCenterActivity.class);
        intent.putExtra(INTENT_CATEGORY, category);
        intent.putExtra(INTENT_VIEW, view);
        context.startActivity(intent);
    }

    public static void back(Context context) {
        if (mHandleChanges != null) {
            initSoftInput();
            mHandleChanges.showBackView();
        }
    }

    /**
     * Unlike the other forwarders, this does not hide the soft keyboard before replacing the
     * current stack.
     */
    public static void initShowView(int view) {
        if (mHandleChanges != null) {
            mHandleChanges.initView(view);
        }
    }
}
