/*
 * Shows an account-center screen inside the shared frame layout, where four tab buttons swap a
 * fragment into one container. On each resume it starts three background requests (gift, message
 * and download data) that reply through mPersonHandler, then re-clicks the tab code saved in
 * shared preferences. A tab click shows its fragment at once if its data has arrived; otherwise it
 * shows the progress bar and hides the container. When the matching reply comes in, the handler
 * stores the data and clicks that tab again. Each click writes its tab code back to preferences so
 * the next resume reopens it.
 */
package com.belnemex.mobile.widget.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnemex.mobile.ZtAPI;
import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.personcenter.fragment.ZtPersonCenterFrgmentDownLoad;
import com.belnemex.mobile.personcenter.fragment.ZtPersonCenterFrgmentGift;
import com.belnemex.mobile.personcenter.fragment.ZtPersonCenterFrgmentHomePage;
import com.belnemex.mobile.personcenter.fragment.ZtPersonCenterFrgmentMSG;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;
import com.belnemex.sdk.net.model.DownLoadFragmentJBean;
import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.sdk.net.service.SystemService;
import com.belnemex.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ZtInnerPersonalCenterView extends ZtFrameInnerView implements
		View.OnClickListener {
	private View mFrameView;
	private ScrollView mScrollView;
	private TextView mTitleTextView;
	private TextView mTitleLeftButton;
	private LinearLayout mPragressBar;
	private RadioButton mRbtnHomePage, mRbtnMSG, mRbtnGift, mRbtnDownLoad;
	private List<RadioButton> mRbtList;
	private FragmentManager mFragManager;
	private FragmentTransaction mTransaction;
	private RelativeLayout mFragment;
	private String mGame_id, mDevice_id;
	// 请求后返回的数据对象
	private GiftFragmentJBean mGiftData;
	private MsgFragmentJBean mMsgData;
	private DownLoadFragmentJBean mDownloadData;
	/**
	 * Static, so every instance shares it; each constructor overwrites it with its own Activity,
	 * and it is used for finishing, the fragment manager and account lookups.
	 */
	private static Activity mActivity;
	/**
	 * Tab code of the last click: 10009 home, 10010 messages, 10011 gifts, 10012 downloads, or -1.
	 * The handler compares replies against it to decide whether to re-click a tab.
	 */
	private int mPage;
	/**
	 * The what code of the last handler message, initially 0; -10000 is the code passed to every
	 * request alongside its success code.
	 */
	private int HandleWhat_statu;

	public ZtInnerPersonalCenterView(Context context) {
		super(context);
		// The cast throws ClassCastException if the context is not an Activity.
		mActivity = (Activity) context;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The content layout is placed into the frame's scroll view after clearing it, and the
		// frame is returned as the root.
		mFrameView = inflater.inflate(BelnemexR.layout.zt_pay_frame, null);
		View view = inflater.inflate(BelnemexR.layout.zt_personal_center,
				null);
		mScrollView = (ScrollView) mFrameView
				.findViewById(BelnemexR.id.zt_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view
				.findViewById(BelnemexR.id.zt_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ZtChangeCenterView.back(getContext());
				mActivity.finish();
			}
		});
		
		mPragressBar = (LinearLayout) view
				.findViewById(BelnemexR.id.zt_ll_login_progress);
		// Only true if a -10000 reply arrived before this runs; then the progress bar starts
		// hidden.
		if (HandleWhat_statu == -10000) {
			mPragressBar.setVisibility(View.GONE);
		}
		mFragment = (RelativeLayout) view
				.findViewById(BelnemexR.id.zt_personcenter_fragment);

		mTitleTextView = (TextView) view
				.findViewById(BelnemexR.id.zt_title_bar_title);
		mTitleTextView.setText("账号管理");

		TextView textView = (TextView) view
				.findViewById(BelnemexR.id.zt_current_account);
		textView.setText(ZtControlCenter.getInstance().getAccount(getContext()));

		mRbtnDownLoad = (RadioButton) view
				.findViewById(BelnemexR.id.zt_personcenter_bbs);
		mRbtnMSG = (RadioButton) view
				.findViewById(BelnemexR.id.zt_personcenter_msg);
		mRbtnHomePage = (RadioButton) view
				.findViewById(BelnemexR.id.zt_personcenter_homepage);
		mRbtnGift = (RadioButton) view
				.findViewById(BelnemexR.id.zt_personcenter_gift);
		// Must run after the four buttons are found, because changeRbtnStatu walks this list.
		addRadioButtonToList();

		mRbtnDownLoad.setOnClickListener(this);
		mRbtnMSG.setOnClickListener(this);
		mRbtnHomePage.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);
		// onClick needs this manager, so tabs only work after initChildView has run.
		mFragManager = mActivity.getFragmentManager();
	}

	@Override
	protected void resume(boolean paramBoolean, int paramInt) {
		// The requests are asynchronous, so the restored tab below may still have null data; it
		// then shows the progress bar until the reply re-clicks it.
		initPersonData();
		int key = ImageUtils.getIntKeyForValue(mActivity,
				"belnemex_personcenter_radiobutton_number");
		// An absent key or a saved -1 matches no case, so no tab is selected and the container
		// stays as it was.
		switch (key) {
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
		default:
			break;
		}
	}

	@Override
	public void onClick(View View) {

		// Unchecks every other button in mRbtList so only the clicked one stays checked.
		changeRbtnStatu(View);
		mTransaction = mFragManager.beginTransaction();
		// Reset so a click from any view other than the four tabs saves -1.
		mPage = -1;
		if (View == mRbtnDownLoad) {
			mPage = 10012;
			if (mDownloadData != null) {

				mTransaction.replace(BelnemexR.id.zt_personcenter_fragment,
						ZtPersonCenterFrgmentDownLoad
								.getInstance(mDownloadData));
			} else {

				// No data yet: the transaction stays empty and the container is hidden until
				// mPersonHandler receives 10008 and re-clicks this tab.
				mPragressBar.setVisibility(View.VISIBLE);
				mFragment.setVisibility(View.GONE);
			}

		} else if (View == mRbtnMSG) {
			mPage = 10010;
			if (mMsgData != null) {
				// The shared fragment instance receives the data and mPersonHandler before being
				// placed, so it can send messages back to this view.
				ZtPersonCenterFrgmentMSG
						.getInstance().addData(mMsgData, mPersonHandler);
				mTransaction.replace(BelnemexR.id.zt_personcenter_fragment,
						ZtPersonCenterFrgmentMSG
								.getInstance());
			} else {

				mPragressBar.setVisibility(View.VISIBLE);
				mFragment.setVisibility(View.GONE);
			}
		} else if (View == mRbtnHomePage) {
			mPage = 10009;

			mTransaction.replace(BelnemexR.id.zt_personcenter_fragment,
					ZtPersonCenterFrgmentHomePage
							.getInstance());

			// The home page needs no fetched data, so it is shown directly.
			mFragment.setVisibility(View.VISIBLE);

		} else if (View == mRbtnGift) {
			mPage = 10011;

			if (mGiftData != null) {
				ZtPersonCenterFrgmentGift
						.getInstance().addDataToFragment(mGiftData, mPersonHandler);
				mTransaction.replace(BelnemexR.id.zt_personcenter_fragment,
						ZtPersonCenterFrgmentGift
								.getInstance());
			} else {

				mPragressBar.setVisibility(View.VISIBLE);
				mFragment.setVisibility(View.GONE);
			}
		}
		// After a -10000 reply the progress bar stays hidden, even on the waiting paths above.
		if (HandleWhat_statu == -10000) {
			mPragressBar.setVisibility(View.GONE);
		}
		ImageUtils.setSharePreferences(getContext(),
				"belnemex_personcenter_radiobutton_number", mPage);
		// commitAllowingStateLoss lets the commit run after the activity has saved its state,
		// where commit() would throw IllegalStateException.
		mTransaction.commitAllowingStateLoss();
		mTransaction = null;
	}

	private void addRadioButtonToList() {
		mRbtList = new ArrayList<RadioButton>();
		mRbtList.add(mRbtnHomePage);
		mRbtList.add(mRbtnMSG);
		mRbtList.add(mRbtnGift);
		mRbtList.add(mRbtnDownLoad);
	}

	private void changeRbtnStatu(android.view.View View) {
		if (mRbtList != null) {
			for (int i = 0; i < mRbtList.size(); i++) {
				// The clicked button is left alone; performClick on a RadioButton has already
				// checked it.
				if (mRbtList.get(i) == View) {

				} else {
					mRbtList.get(i).setChecked(false);
				}
			}
		}
	}

	// 初始化个人中心
	private void initPersonData() {

		// Each request gets mPersonHandler, its own success code (10007 gifts, 10005 messages,
		// 10008 downloads) and the shared -10000 code.
		mGame_id = ZtBaseInfo.gAppId;
		mDevice_id = Util.getDeviceParams(getContext());
		// 请求礼包数据
		SystemService
				.getInstance()
				.getGiftData(
						mGame_id,
						mDevice_id,
						mPersonHandler,
						10007,
						-10000,
						ZtBaseInfo.gSessionObj.getSessionid(),
						ZtAPI.getInstance().ztGetAccount(mActivity),
						ZtAPI.getInstance().ztGetUid());
		// 请求消息数据
		SystemService
				.getInstance()
				.getMsgData(
						mGame_id,
						mDevice_id,
						mPersonHandler,
						10005,
						-10000,
						ZtBaseInfo.gSessionObj.getSessionid(),
						ZtAPI.getInstance().ztGetAccount(mActivity),
						ZtAPI.getInstance().ztGetUid());
		// Unlike the other two, the download request sends no session, account or uid.
		SystemService.getInstance().getDownLoadData(mGame_id, mDevice_id,
				mPersonHandler, 10008, -10000);
	}

	/**
	 * Created at field initialisation, so it binds to the Looper of the constructing thread. Each
	 * message first shows the container and hides the progress bar.
	 */
	private Handler mPersonHandler = new Handler() {
		public void handleMessage(Message msg) {
			mFragment.setVisibility(View.VISIBLE);
			mPragressBar.setVisibility(View.GONE);
			// Kept so that initChildView and onClick can hide the progress bar after a -10000
			// reply.
			HandleWhat_statu = msg.what;
			switch (msg.what) {

			case -10000:
				if (mPragressBar != null) {
					mPragressBar.setVisibility(View.GONE);
				}
				break;
			case 10005:
				mMsgData = (MsgFragmentJBean) msg.obj;
				if (mPage == 10010) {

					// The tab is re-clicked only if the last click was on it, so a reply arriving
					// while another tab is shown just stores the data.
					mRbtnMSG.performClick();
				}
				break;
			case 10006:
				// Codes 10006, 10015 and 10016 only replace the stored data without re-clicking;
				// the next click on that tab uses it.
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

}
