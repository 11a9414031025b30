/*
 * Hosts the account-center screen, where four radio buttons swap fragments into one container.
 * resume first starts three background requests and then re-clicks the tab saved in shared
 * preferences. onClick shows the matching fragment, but the message and gift tabs need data that
 * arrives later through mPersonHandler. Until that data arrives, a progress bar replaces the
 * container, and the handler clicks the tab again once the data comes in. The handler and the
 * click path share mPage, HandleWhat_statu and the cached data objects. resume and onClick depend
 * on the buttons and the FragmentManager that initChildView looks up.
 */
package com.belnemex.gamesdk.widget.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.sdk.net.model.DownLoadFragmentJBean;
import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.personcenter.fragment.ZtPersonCenterCustomerServicePage;
import com.belnemex.gamesdk.personcenter.fragment.ZtPersonCenterFrgmentGift;
import com.belnemex.gamesdk.personcenter.fragment.ZtPersonCenterFrgmentHomePage;
import com.belnemex.gamesdk.personcenter.fragment.ZtPersonCenterFrgmentMSG;
import com.belnemex.statistics.util.Util;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

import java.util.ArrayList;
import java.util.List;

public class ZtInnerPersonalCenterView extends ZtFrameInnerView implements
        View.OnClickListener {

	/**
	 * Holds the what value of the last message the handler received. It is compared with -10000,
	 * the second code passed to each request in initPersonData, and a match hides the progress
	 * bar.
	 */
	private int HandleWhat_statu;
    // 滚动视图
    private ScrollView mScrollView;
    /**
     * Static, so it holds whichever Activity built the latest instance; the back button finishes
     * it, and initChildView takes the FragmentManager from it.
     */
    private static Activity mActivity;
    // 内容
    private View mFrameView;
    // 标题栏左侧按钮
    private TextView mTitleLeftButton;
    // 标题
    private TextView mTitleTextView;
    // radioButton
    private RadioButton mRbtnDownLoad;
    private RadioButton mRbtnMSG;
    private RadioButton mRbtnHomePage;
    private RadioButton mRbtnGift;
    //存放RadioButton对象的list
    private List<RadioButton> mRbtList;
    //当前选中的页面
    private int mPage;
    //加载数据进度条
    private LinearLayout mPragressBar;

    //数据对象
    private MsgFragmentJBean mMsgData;
    private GiftFragmentJBean mGiftData;
    private DownLoadFragmentJBean mDownloadData;

    //游戏id
    private String mGame_id;
    //设备码
    private String mDevice_id;
    //fragmentManager对象
    private FragmentManager mFragManager;
    //事物
    private FragmentTransaction mTransaction;

    //个人中心的Container全局对象
    private RelativeLayout mFragment;

    /**
     * Created with the no-argument constructor, so messages are handled on the thread that builds
     * this view. Every message shows the container and hides the progress bar before any data is
     * stored.
     */
    private Handler mPersonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mFragment.setVisibility(View.VISIBLE);
            mPragressBar.setVisibility(View.GONE);
            //接收当前数据的what才加载页面
            HandleWhat_statu = msg.what;

            switch (msg.what) {
                // Message data for the messages tab. If that tab is still waiting (mPage 10010),
                // the click is repeated so the fragment is added this time. Example: tapping
                // messages with no data sets mPage to 10010 and shows the spinner; when 10005
                // arrives, the data is stored and performClick puts the message fragment into the
                // container.
                case 10005:
                    mMsgData = (MsgFragmentJBean) msg.obj;
                    if (mPage == 10010) {
                        mRbtnMSG.performClick();
                    }
                    break;
                // Codes 10006, 10015 and 10016 only store data and never re-click a tab.
                case 10006:
                    mMsgData = (MsgFragmentJBean) msg.obj;
                    break;
                case 10007:
                    mGiftData = (GiftFragmentJBean) msg.obj;
                    if (mPage == 10011) {
                        mRbtnGift.performClick();
                    }
                    break;
                case 10008:
                    mDownloadData = (DownLoadFragmentJBean) msg.obj;
                    if (mPage == 10012) {
                        mRbtnDownLoad.performClick();
                    }
                    break;
                case 10015:
                    mMsgData = (MsgFragmentJBean) msg.obj;
                    break;
                case 10016:
                    mGiftData = (GiftFragmentJBean) msg.obj;
                    break;
            }
        }
    };

    public ZtInnerPersonalCenterView(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity.
        mActivity = (Activity) context;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(R.layout.belnemex_pay_frame, null);
        View mScrollContent = inflater.inflate(R.layout.belnemex_personal_center,
                null);
        mScrollView = (ScrollView) mFrameView
                .findViewById(R.id.belnemex_frame_scroll);
        // Leaves the personal-center content as the scroll view's only child.
        mScrollView.removeAllViews();
        mScrollView.addView(mScrollContent);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View mCurrentView) {
        // 标题栏左侧按钮
        mTitleLeftButton = (TextView) mCurrentView
                .findViewById(R.id.belnemex_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZtChangeCenterView.back(getContext());
                // Besides stepping back, this also finishes the host Activity.
                mActivity.finish();
            }
        });

        mPragressBar=(LinearLayout) mCurrentView.findViewById(R.id.belnemex_ll_login_progress);
        // HandleWhat_statu starts at 0, so the bar is hidden here only when a -10000 message
        // arrived before the view was built.
        if(HandleWhat_statu == -10000){
        	mPragressBar.setVisibility(View.GONE);
        }

        mFragment=(RelativeLayout) mCurrentView.findViewById(R.id.belnemex_personcenter_fragment);

        // 标题
        mTitleTextView = (TextView) mCurrentView
                .findViewById(R.id.belnemex_title_bar_title);
        mTitleTextView.setText("账号管理");
        //当前账号
        TextView account = (TextView) mCurrentView
                .findViewById(R.id.belnemex_current_account);
        account.setText(ZTSDK.getInstance().getUToken().getUsername());

        // radioButton
        mRbtnDownLoad = (RadioButton) mCurrentView
                .findViewById(R.id.belnemex_personcenter_bbs);
        mRbtnMSG = (RadioButton) mCurrentView
                .findViewById(R.id.belnemex_personcenter_msg);
        mRbtnHomePage = (RadioButton) mCurrentView
                .findViewById(R.id.belnemex_personcenter_homepage);
        mRbtnGift = (RadioButton) mCurrentView
                .findViewById(R.id.belnemex_personcenter_gift);

        // Must come after the four lookups, because the list keeps those references for
        // changeRbtnStatu.
        addRadioButtonToList();

        // 设置点击事件监听器
        mRbtnDownLoad.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnHomePage.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);

        mFragManager = mActivity.getFragmentManager();
    }

    @Override
    protected void resume(boolean firstTime, int ResumeFrom) {
        // Requests start before the saved tab is reopened. A message or gift tab reopened here
        // shows the progress bar unless its data is already cached.
        initPersonData();
        int page_number = ImageUtils
                .getIntKeyForValue(
                        mActivity,
                        "belnemex_personcenter_radiobutton_number"
                );
        // Page codes are 10009 home, 10010 messages, 10011 gift and 10012 download; any other
        // stored value, such as -1, reopens no tab.
        switch (page_number) {
            case 10009:
                mRbtnHomePage.performClick();
                break;
            case 10010:
                mRbtnMSG.performClick();
                break;
            case 10011:
                mRbtnGift.performClick();
                break;
            case 10012:
                mRbtnDownLoad.performClick();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab except the tapped one is unchecked by reference comparison.
        changeRbtnStatu(v);
        mTransaction = mFragManager.beginTransaction();
        // Reset first, so a view that matches none of the four tabs is saved as -1.
        mPage = -1;

        if (v == mRbtnDownLoad) {
            mPage = 10012;
            //显示页面容器
            mFragment.setVisibility(View.VISIBLE);
            mTransaction.replace(R.id.belnemex_personcenter_fragment,
                    ZtPersonCenterCustomerServicePage.getInstance());
        } else if (v == mRbtnMSG) {
            mPage = 10010;
            // Without cached data nothing is added to the transaction; the container stays hidden
            // behind the progress bar until the handler gets 10005 and clicks this tab again.
            if (mMsgData != null) {
                ZtPersonCenterFrgmentMSG.getInstance().addData(mMsgData,
                        mPersonHandler);
                mTransaction.replace(R.id.belnemex_personcenter_fragment,
                        ZtPersonCenterFrgmentMSG.getInstance());
            } else {
                mPragressBar.setVisibility(View.VISIBLE);
                mFragment.setVisibility(View.GONE);
            }
        } else if (v == mRbtnHomePage) {
            mPage = 10009;
            //显示页面容器
            mFragment.setVisibility(View.VISIBLE);
            mTransaction.replace(R.id.belnemex_personcenter_fragment,
                    ZtPersonCenterFrgmentHomePage.getInstance());
        } else if (v == mRbtnGift) {
            mPage = 10011;
            // Same waiting path as the messages tab, released when the handler receives 10007
            // while mPage is 10011.
            if (mGiftData != null) {
                ZtPersonCenterFrgmentGift.getInstance().addDataToFragment(
                        mGiftData, mPersonHandler);
                mTransaction.replace(R.id.belnemex_personcenter_fragment,
                        ZtPersonCenterFrgmentGift.getInstance());
            } else {
                mPragressBar.setVisibility(View.VISIBLE);
                mFragment.setVisibility(View.GONE);
            }
        }

        // If the last handler message was -10000, the bar is hidden again, so a tab still waiting
        // for data shows neither the spinner nor the container. mPage is then saved so resume can
        // reopen this tab.
        if(HandleWhat_statu == -10000){
        	mPragressBar.setVisibility(View.GONE);
        }

        //存数据
        ImageUtils.setSharePreferences(getContext(), "belnemex_personcenter_radiobutton_number", mPage);

        // isDestroyed exists only from API 17, so older versions always commit.
        // commitAllowingStateLoss lets the commit go through even after the Activity has saved its
        // state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mFragManager.isDestroyed()) {
            Log.i("threadcontrol", "this activity has been destoryed but the thread is continue then don't commit");
        } else {
            try {
                mTransaction.commitAllowingStateLoss();
                mTransaction = null;
            } catch (Exception e) {
            }
        }
    }

    //将四个RBtn单独放入list管理
    private void addRadioButtonToList() {
        // Order is home, messages, gift, download; changeRbtnStatu does not depend on this order.
        mRbtList = new ArrayList<RadioButton>();
        mRbtList.add(mRbtnHomePage);
        mRbtList.add(mRbtnMSG);
        mRbtList.add(mRbtnGift);
        mRbtList.add(mRbtnDownLoad);
    }

    //点击radioButton
    private void changeRbtnStatu(View currentView) {
        // Guards against a call made before addRadioButtonToList has built the list.
        if (mRbtList != null) {
            for (int i = 0; i < mRbtList.size(); i++) {
                if (mRbtList.get(i) != currentView) {
                    mRbtList.get(i).setChecked(false);
                }
            }
        }
    }

    //请求数据
    private void initPersonData() {
        //设置游戏id
        mGame_id = ZtBaseInfo.gAppId;
        //设置设备码
        mDevice_id = Util.getDeviceParams(getContext());
        //礼包数据
        SystemService.getInstance()
                .getGiftData(mGame_id,
                        mDevice_id, mPersonHandler,
                        10007,
                        -10000,
                        ZtBaseInfo.gSessionObj.getSessionid(), ZTSDK.getInstance().getUToken().getUsername(),
                        ZtPlatform.getInstance().ztGetUid()
                );

        //消息公告数据
        SystemService.getInstance()
                .getMsgData(mGame_id,
                        mDevice_id, mPersonHandler,
                        10005,
                        -10000,
                        ZtBaseInfo.gSessionObj.getSessionid(), ZTSDK.getInstance().getUToken().getUsername(),
                        ZtPlatform.getInstance().ztGetUid()
                );
        //下载数据
        SystemService.getInstance()
                .getDownLoadData(mGame_id,
                        mDevice_id, mPersonHandler,
                        10008,
                        -10000
                );
    }
}
