/*
 * Drives the two-sided pop-up menu of the floating icon. One click listener serves the four items
 * in each of two LinearLayout menus, plus any other view it is attached to. A menu-item click
 * records a numeric code for the item, hides both menus and forwards the code as a Handler message
 * with what 10024, sent through the ZtFloatViewOntouch singleton. Any other click toggles the menu
 * on the side opposite the docked edge held in mPosition and reports the result to the shared
 * Handler. mPosition is set through setPosition and defaults to 10013.
 */
package com.belnemex.gamesdk.floatView.onlistener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

public class ZtFloatMenuOnClick implements View.OnClickListener {

    private LinearLayout leftRadioGroup;
    private LinearLayout rightRadioGroup;
    private Handler mHandler;
    private final int RIGHT = 10003;
    private final int LEFT = 10013;
    /**
     * Starts at 10013, so before any setPosition call a plain click toggles the right-hand menu.
     */
    private int mPosition = LEFT;
    private Context mContext;
    /**
     * Cached message items; onClick swaps their top icon each time their menu opens.
     */
    private TextView rb_msg_left;
    private TextView rb_msg_right;
    private ImageButton mFloatView;
    private boolean mIsPopShow = false;
    private int[] v_XY;

    public ZtFloatMenuOnClick(Context context, Handler handler,
                              ImageButton view, LinearLayout leftRadioGroup,
                              LinearLayout rightRadioGroup) {
        mContext = context;
        mHandler = handler;
        mFloatView = view;
        this.leftRadioGroup = leftRadioGroup;
        this.rightRadioGroup = rightRadioGroup;

        // Every item in both menus routes to this listener, and onClick tells them apart by view
        // id.
        this.leftRadioGroup.findViewById(R.id.rb_home_left)
                .setOnClickListener(this);
        this.leftRadioGroup.findViewById(R.id.rb_msg_left)
                .setOnClickListener(this);
        this.leftRadioGroup.findViewById(R.id.rb_kf_left)
                .setOnClickListener(this);
        this.leftRadioGroup.findViewById(R.id.rb_gift_left)
                .setOnClickListener(this);

        this.rightRadioGroup.findViewById(R.id.rb_home_right)
                .setOnClickListener(this);
        this.rightRadioGroup.findViewById(R.id.rb_msg_right)
                .setOnClickListener(this);
        this.rightRadioGroup.findViewById(R.id.rb_kf_right)
                .setOnClickListener(this);
        this.rightRadioGroup.findViewById(R.id.rb_gift_right)
                .setOnClickListener(this);

        rb_msg_left = (TextView) this.leftRadioGroup.findViewById(R.id.rb_msg_left);
        rb_msg_right = (TextView) this.rightRadioGroup
                .findViewById(R.id.rb_msg_right);
    }

    /**
     * 设置浮标所在位置，用于决定弹出哪一侧的菜单
     * @param position
     */
    public void setPosition(int position) {
        // The values onClick acts on are the docking codes 10013 (left edge) and 10022 (right
        // edge), which ZtFloatViewOntouch.floatViewToGo puts in msg.what; the switch ignores any
        // other value.
        mPosition = position;
    }

    /**
     * 隐藏悬浮菜单
     * @param hint
     */
    public void setPopToHint(boolean hint) {

        // Only a true argument clears mIsPopShow. Both menus are hidden either way, and a null or
        // already hidden group is left alone.
        if (hint) {
            mIsPopShow = false;
        }
        if (leftRadioGroup != null && leftRadioGroup.getVisibility() == View.VISIBLE) {
            leftRadioGroup.setVisibility(View.GONE);
        }
        if (rightRadioGroup != null && rightRadioGroup.getVisibility() == View.VISIBLE) {
            rightRadioGroup.setVisibility(View.GONE);
        }
    }

    public void setLayoutNull() {
    }

    /**
     * 悬浮窗点击：菜单项记录点击的编号并通知跳转到对应的窗口，否则展开或收起菜单
     */
    @Override
    public void onClick(View v) {

        // menuClick marks an item click. isright is set true only for items in the left group and
        // goes out as the message obj. index carries the item code.
        boolean menuClick = false;
        boolean isright = false;
        int index = 0;
        // Each item pair maps to one code, which is saved under the same preference key and reused
        // as arg1: home 10009, msg 10010, gift 10011, kf 10012.
        if (v.getId() == R.id.rb_home_left || v.getId() == R.id.rb_home_right) {
            ImageUtils
                    .setSharePreferences(mContext,
                            "belnemex_personcenter_radiobutton_number",
                            10009);
            index = 10009;
            menuClick = true;
            if (v.getId() == R.id.rb_home_left) {
                isright = true;
            }

        } else if (v.getId() == R.id.rb_msg_left
                || v.getId() == R.id.rb_msg_right) {

            ImageUtils
                    .setSharePreferences(mContext,
                            "belnemex_personcenter_radiobutton_number",
                            10010);
            index = 10010;
            menuClick = true;

            if (v.getId() == R.id.rb_msg_left) {
                isright = true;
            }
        } else if (v.getId() == R.id.rb_kf_left || v.getId() == R.id.rb_kf_right) {

            ImageUtils
                    .setSharePreferences(mContext,
                            "belnemex_personcenter_radiobutton_number",
                            10012);
            index = 10012;
            menuClick = true;

            if (v.getId() == R.id.rb_kf_left) {
                isright = true;
            }

        } else if (v.getId() == R.id.rb_gift_left
                || v.getId() == R.id.rb_gift_right) {

            ImageUtils
                    .setSharePreferences(mContext,
                            "belnemex_personcenter_radiobutton_number",
                            10011);
            index = 10011;
            menuClick = true;

            if (v.getId() == R.id.rb_gift_left) {
                isright = true;
            }
        }

        // Hiding comes before notifying, so both menus are already gone when the message goes out.
        // For example, clicking rb_msg_left sends what 10024, obj true, arg1 10010.
        if (menuClick) {
            setPopToHint(true);
            ZtFloatViewOntouch.getInstance().isFloatHint(isright,
                    10024, index);

        } else {

            // Refreshes v_XY with the icon's current screen position before the menu toggles.
            getPoint();
            Message msg = mHandler.obtainMessage();
            // 10013 (icon at left edge) toggles the right-hand group and 10022 (icon at right
            // edge) toggles the left-hand group. Any other value sends the message with what and
            // obj as obtainMessage left them.
            switch (mPosition) {

                case 10013:

                    // A second click while the menu is open closes it and sends 10025. Here obj
                    // true stands for the right group, while the 10022 branch sends false.
                    if (rightRadioGroup != null
                            && rightRadioGroup.getVisibility() == View.VISIBLE) {
                        rightRadioGroup.setVisibility(View.GONE);
                        msg.what = 10025;
                        msg.obj = true;
                        break;
                    }
                    // Before opening, the message item shows the news icon when
                    // Constants.NEWS_CONTENT holds text, and the plain icon when it is null or
                    // empty.
                    if (TextUtils.isEmpty(Constants.NEWS_CONTENT)) {
                        rb_msg_right
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        mContext.getResources().getDrawable(
                                                R.drawable.belnemex_msg_check_small),
                                        null, null);
                    } else {
                        rb_msg_right
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        mContext.getResources().getDrawable(
                                                R.drawable.belnemex_msg_check_news),
                                        null, null);
                    }

                    rightRadioGroup.setVisibility(View.VISIBLE);
                    msg.obj = true;
                    // Opening sends what 10020 with obj true, whichever side opens.
                    msg.what = 10020;
                    break;
                case 10022:
                    if (leftRadioGroup != null
                            && leftRadioGroup.getVisibility() == View.VISIBLE) {
                        leftRadioGroup.setVisibility(View.GONE);
                        msg.what = 10025;
                        msg.obj = false;
                        break;
                    }
                    if (TextUtils.isEmpty(Constants.NEWS_CONTENT)) {
                        rb_msg_left
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        mContext.getResources().getDrawable(
                                                R.drawable.belnemex_msg_check_small),
                                        null, null);
                    } else {
                        rb_msg_left
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        mContext.getResources().getDrawable(
                                                R.drawable.belnemex_msg_check_news),
                                        null, null);
                    }

                    leftRadioGroup.setVisibility(View.VISIBLE);
                    msg.obj = true;
                    msg.what = 10020;
                    break;
            }

            mHandler.sendMessage(msg);

        }

    }

    /**
     * Fills a new two-element array with the icon's x and y in screen pixels.
     */
    private void getPoint() {
        v_XY = new int[2];
        mFloatView.getLocationOnScreen(v_XY);
    }

    /**
     * Same effect as setPopToHint(false): it hides whichever menu is visible without touching
     * mIsPopShow.
     */
    public void destory() {
        if (leftRadioGroup != null
                && leftRadioGroup.getVisibility() == View.VISIBLE) {
            leftRadioGroup.setVisibility(View.GONE);
        }
        if (rightRadioGroup != null
                && rightRadioGroup.getVisibility() == View.VISIBLE) {
            rightRadioGroup.setVisibility(View.GONE);
        }
    }
}
