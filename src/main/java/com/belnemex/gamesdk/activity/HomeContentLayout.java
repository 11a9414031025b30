/*
 * Full-screen overlay for the user-center panel: a dimmed backdrop, a content box sized from the
 * screen dimensions, and a bottom bar with account, gift and customer-service tabs. Every switch
 * removes the current fragment and adds a new one into R.id.fl_fragment through the host
 * activity's framework fragment manager, choosing it by fragment_flag. Screens that are not one of
 * the three tabs hide the bar, except news, which leaves it as it was. The tabs set the flag in
 * onClick. Callers use turnFragment, which can carry a GiftDetailEntity for the detail screen, or
 * setFragment_flag. The context is cast to Activity for fragments and for finishing, so it must be
 * an activity. Opening scales the box in and darkens the backdrop over 300 ms, and closeLayout
 * reverses both.
 */
package com.belnemex.gamesdk.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnemex.gamesdk.activity.userhome.fragment.AccountFragment;
import com.belnemex.gamesdk.activity.userhome.fragment.BindPhoneFragment;
import com.belnemex.gamesdk.activity.userhome.fragment.ChangePasswordFragment;
import com.belnemex.gamesdk.activity.userhome.fragment.GiftFragment;
import com.belnemex.gamesdk.activity.userhome.fragment.GridDetailFragment;
import com.belnemex.gamesdk.activity.userhome.fragment.IdCardFragment;
import com.belnemex.gamesdk.activity.userhome.fragment.KefuFragment;
import com.belnemex.gamesdk.activity.userhome.fragment.NewsFragment;
import com.belnemex.gamesdk.statistics.entity.GiftDetailEntity;
import com.belnemex.gamesdk.utils.ZtUtils;
import com.belnemex.mobile.demo.R;

public class HomeContentLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Values that turnToFragment's switch acts on. FRAGMENT_ID_CARD_CLOSE opens the same ID card
     * fragment as FRAGMENT_ID_CARD, but with the extra argument 1.
     */
    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_GIFT_LIST = 1;
    public static final int FRAGMENT_KEFU = 2;
    public static final int FRAGMENT_CHANGGE_PASSWORD = 3;
    public static final int FRAGMENT_GIFT_DETAIL = 4;
    public static final int FRAGMENT_BIND_PHONE = 5;
    public static final int FRAGMENT_ID_CARD = 6;
    public static final int FRAGMENT_ID_CARD_CLOSE = 7;
    public static final int FRAGMENT_ID_NEWS = 8;

    private Context context;
    private LinearLayout ll_content;
    private Fragment currentFragment;
    private TextView belnemex_home_account_tv;
    private TextView belnemex_home_gift_tv;
    private TextView belnemex_home_kefu_tv;
    private LinearLayout belnemex_ll_bottom_menu;
    private View background_view;
    /**
     * Entity from the last turnFragment call that passed one. Later FRAGMENT_GIFT_DETAIL switches
     * reuse it even when they pass no object.
     */
    private GiftDetailEntity giftDetailEntity;
    /**
     * Starts at FRAGMENT_HOME, so a new layout shows the account fragment with its tab selected.
     */
    private int fragment_flag = FRAGMENT_HOME;

    /**
     * Despite the setter name, this switches fragments at once and passes no entity.
     */
    public void setFragment_flag(int fragment_flag) {
        turnFragment(fragment_flag, null);
    }


    public HomeContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors chain here, so inflation, sizing, animation and the first
        // fragment happen on every construction path.
        initLayout(context);
    }

    //初始化布局
    private void initLayout(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.belnemex_activity_sdk_homne, this);
        initView();
        initFragment();
    }

    private void initView() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        belnemex_ll_bottom_menu = (LinearLayout) findViewById(R.id.belnemex_ll_bottom_menu);
        belnemex_home_account_tv = (TextView) findViewById(R.id.belnemex_home_account_tv);
        belnemex_home_gift_tv = (TextView) findViewById(R.id.belnemex_home_gift_tv);
        belnemex_home_kefu_tv = (TextView) findViewById(R.id.belnemex_home_kefu_tv);
        background_view = findViewById(R.id.background_view);
        //透明背景点击关闭
        background_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeLayout();
            }
        });
        //拦截内容区点击，避免传到背景上关闭界面
        ll_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        int screenWidth = (int) ZtUtils.getScreenWidth(context);
        int screenHeight = (int) ZtUtils.getScreenHeight(context);
        int width, height;
        // Portrait example: a 1080x1920 screen gives a 972x972 box. Landscape example: on a
        // 1920x1080 screen where dip2px(16) is 48 px, the width is 1920*2/3 = 1280 and the height
        // is 1080 - 96 = 984.
        if (screenWidth < screenHeight) {
            //竖屏，宽高均为屏宽的9/10
            width = screenWidth * 9 / 10;
            height = screenWidth * 9 / 10;
        } else {
            //横屏，宽为长边的2/3，高为短边减去上下边距
            width = Math.max(screenWidth, screenHeight) * 2 / 3;
            height = Math.min(screenWidth, screenHeight) - ZtUtils.dip2px(context, 16) * 2;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_content.setLayoutParams(params);

        // The box grows from zero to full size around its own centre in 300 ms. Over the same time
        // the animator below raises the backdrop alpha from 0 to 85 out of 255.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        ll_content.startAnimation(animation);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 85);//背景透明度从0渐变到85
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                background_view.setBackgroundColor(Color.argb(value, 0, 0, 0));
            }
        });
        valueAnimator.start();
    }

    private void initFragment() {
        // The fragment for the initial flag is shown before the tab listeners are attached.
        turnToFragment();
        belnemex_home_account_tv.setOnClickListener(this);
        belnemex_home_gift_tv.setOnClickListener(this);
        belnemex_home_kefu_tv.setOnClickListener(this);
        belnemex_home_account_tv.setSelected(true);
    }

    //切换到指定界面
    public void turnFragment(int fragmentFlag, Object object) {
        // The flag is stored first. object replaces giftDetailEntity only when it is a
        // GiftDetailEntity, so null or any other type keeps the previous entity.
        fragment_flag = fragmentFlag;
        if (object instanceof GiftDetailEntity) {
            giftDetailEntity = (GiftDetailEntity) object;
        }
        turnToFragment();
    }

    private void turnToFragment() {
        // All highlights are cleared first, and only the three tab cases select one again.
        belnemex_home_account_tv.setSelected(false);
        belnemex_home_gift_tv.setSelected(false);
        belnemex_home_kefu_tv.setSelected(false);
        Activity activity = (Activity) context;
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The old fragment is removed in the same transaction, so the container holds one fragment
        // at a time.
        if (currentFragment != null) {
            transaction.remove(currentFragment);
        }
        switch (fragment_flag) {
            case FRAGMENT_BIND_PHONE: {
                belnemex_ll_bottom_menu.setVisibility(GONE);
                currentFragment = BindPhoneFragment.newInstance(this);
            }
            break;
            // News sets no bar visibility, so the bar keeps whatever state the previous screen
            // left.
            case FRAGMENT_ID_NEWS: {
                currentFragment = NewsFragment.newInstance(this);
                break;
            }
            case FRAGMENT_ID_CARD: {
                belnemex_ll_bottom_menu.setVisibility(GONE);
                currentFragment = IdCardFragment.newInstance(this);
            }
            break;
            case FRAGMENT_ID_CARD_CLOSE: {
                belnemex_ll_bottom_menu.setVisibility(GONE);
                currentFragment = IdCardFragment.newInstance(this, 1);
            }
            break;
            case FRAGMENT_HOME: {
                // Tab screens show the bar again after a detail screen or setBottomHide has hidden
                // it.
                belnemex_ll_bottom_menu.setVisibility(VISIBLE);
                belnemex_home_account_tv.setSelected(true);
                currentFragment = AccountFragment.newInstance(this);
            }
            break;
            case FRAGMENT_GIFT_LIST: {
                belnemex_ll_bottom_menu.setVisibility(VISIBLE);
                belnemex_home_gift_tv.setSelected(true);
                currentFragment = GiftFragment.newInstance(this);
            }
            break;
            case FRAGMENT_KEFU: {
                belnemex_ll_bottom_menu.setVisibility(VISIBLE);
                belnemex_home_kefu_tv.setSelected(true);
                currentFragment = KefuFragment.newInstance(this);
            }
            break;
            case FRAGMENT_CHANGGE_PASSWORD: {
                belnemex_ll_bottom_menu.setVisibility(GONE);
                currentFragment = ChangePasswordFragment.newInstance(this);
            }
            break;
            case FRAGMENT_GIFT_DETAIL:
                belnemex_ll_bottom_menu.setVisibility(GONE);
                currentFragment = GridDetailFragment.newInstance(this, giftDetailEntity);
                break;

            default:
                break;
        }
        // Each call adds a fresh instance, which receives this layout so it can switch screens.
        // commit schedules the transaction, so the change applies later on the main thread.
        transaction.add(R.id.fl_fragment, currentFragment);
        transaction.show(currentFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        // Each tab click rebuilds that tab's fragment, even when the tab is already showing.
        if (view == belnemex_home_account_tv) {
            fragment_flag = FRAGMENT_HOME;
        }
        if (view == belnemex_home_gift_tv) {
            fragment_flag = FRAGMENT_GIFT_LIST;
        }
        if (view == belnemex_home_kefu_tv) {
            fragment_flag = FRAGMENT_KEFU;
        }
        turnToFragment();
    }

    public void closeLayout() {
        // The activity's finish is requested before the 300 ms shrink and the backdrop fade from
        // 85 to 0 start.
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        final Activity activity = (Activity) context;
        activity.finish();
        animation.setDuration(300);
        ll_content.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_content.setVisibility(GONE);
                // Once the shrink ends, the box is hidden and the layout is removed from the
                // activity's content FrameLayout. The removal only has an effect if the layout was
                // added there.
                FrameLayout decorView = (FrameLayout) activity.findViewById(android.R.id.content);
                decorView.removeView(HomeContentLayout.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ValueAnimator valueAnimator = ValueAnimator.ofInt(85, 0);//背景透明度从85渐变到0
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                background_view.setBackgroundColor(Color.argb(value, 0, 0, 0));
            }
        });
        valueAnimator.start();
    }

    /**
     * Hides only the tab bar and leaves the fragment in place. The next switch to a tab screen
     * shows the bar again.
     */
    public void setBottomHide() {
        belnemex_ll_bottom_menu.setVisibility(GONE);
    }
}
