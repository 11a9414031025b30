/*
 * Shows one gift's details. getInstance keeps a single static fragment and overwrites the static
 * gift data, icon bitmap and gift type on every call. onCreateView inflates the layout, binds
 * views in findId and then fills the text. Whatever values were passed most recently to
 * getInstance are the ones shown when the view is created. The look-code button opens a gift-code
 * popup, and the back button pops the fragment back stack.
 */
package com.belnemex.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.popwindows.ZtGetGiftCodePop;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.sdk.net.model.GiftFragmentJBean;

public class ZtGiftFragmentDetail extends Fragment {
	private static ZtGiftFragmentDetail mZtGiftFragmentDetail;
	private Button mBtn_Back, mBtn_LookCode;
	private static Bitmap mBitmap;
	private static GiftFragmentJBean.GiftDatas mGiftDatas;
	private TextView mGiftName, mgiftSurplusnNum, mGiftDeadLine, mGiftContent, mTv_GetGift;
	private ImageView mGiftGameIcon;
	private FragmentManager mManager;
	private static int mGiftType;

	/**
	 * The fragment is created on the first call only; each call replaces the static bitmap, gift
	 * and type for the shared instance.
	 */
	public static ZtGiftFragmentDetail getInstance(GiftFragmentJBean.GiftDatas giftBean, Bitmap bitmap, int giftType) {
		if (mZtGiftFragmentDetail == null) {
			mZtGiftFragmentDetail = new ZtGiftFragmentDetail();
		}
		mBitmap = bitmap;
		mGiftDatas = giftBean;
		mGiftType = giftType;
		return mZtGiftFragmentDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(BelnemexR.layout.zt_gift_fragment_detail, null);
		// findId must run first, because setDataToView writes into the views it binds.
		findId(view);
		setDataToView();
		return view;
	}

	private void setDataToView() {
		// With no gift data, the text views keep their layout contents.
		if (mGiftDatas == null) {
			return;
		}
		mGiftName.setText(mGiftDatas.getName());
		mgiftSurplusnNum.setText(mGiftDatas.getNum());
		mGiftDeadLine.setText("截止日期：" + mGiftDatas.getE_date());
		mGiftContent.setText("\t\t\t" + mGiftDatas.getContent());
		mTv_GetGift.setText("\t\t\t" + mGiftDatas.getUsage());
	}

	private void findId(View view) {
		mManager = getFragmentManager();
		mGiftName = (TextView) view.findViewById(BelnemexR.id.zt_tv_gift_name_detail);
		mgiftSurplusnNum = (TextView) view.findViewById(BelnemexR.id.zt_tv_gift_surplus_detail);
		mGiftDeadLine = (TextView) view.findViewById(BelnemexR.id.zt_tv_gift_deadline_detail);
		mGiftContent = (TextView) view.findViewById(BelnemexR.id.zt_tv_gift_content_detail);
		mTv_GetGift = (TextView) view.findViewById(BelnemexR.id.zt_tv_gift_getgift_detail);
		// Orientation 0 or sensor landscape selects the landscape button id; every other value
		// uses the portrait id.
		if (ZtBaseInfo.screenOrientation == 0 || ZtBaseInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			mBtn_LookCode = (Button) view.findViewById(BelnemexR.id.zt_btn_lookforgamecode);
		} else {
			mBtn_LookCode = (Button) view.findViewById(BelnemexR.id.zt_btn_lookforgamecode_port);
		}
		mBtn_LookCode.setVisibility(View.VISIBLE);
		// Gift type 1001 hides the code button; any other type shows it and sets up its click.
		if (mGiftType == 1001) {
			mBtn_LookCode.setVisibility(View.GONE);
		} else {
			mBtn_LookCode.setVisibility(View.VISIBLE);
			mBtn_LookCode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Popup width is three fifths of the screen width in integer math, e.g. 1080
					// px gives 648; the height wraps its content.
					new ZtGetGiftCodePop(getActivity(),
							(int) ImageUtils.getScreenWidth(getActivity()) * 3 / 5, ViewGroup.LayoutParams.WRAP_CONTENT,
							mGiftDatas, null, null);

				}
			});
		}

		mBtn_Back = (Button) view.findViewById(BelnemexR.id.zt_tv_back_detail);
		mBtn_Back.setText("返回上一页");
		mBtn_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the previous entry on the fragment back stack.
				mManager.popBackStack();
			}
		});
		mGiftGameIcon = (ImageView) view.findViewById(BelnemexR.id.zt_gift_gameicon_detail);
		// A null bitmap leaves the icon empty.
		mGiftGameIcon.setImageBitmap(mBitmap);

	}

}
