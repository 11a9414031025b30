/*
 * Shows one gift's details in the person-center fragment area. A caller passes the gift, its game
 * icon bitmap and the list mode through getInstance, which stores them in static fields on a
 * single shared instance; onCreateView reads those fields when the view is built. findId binds the
 * widgets, shows the view-code button only for modes other than all-gifts, and wires the back
 * button to pop the fragment back stack, after which setDataToView fills the text fields. Because
 * the data is static, getInstance has to be called with the new gift before the view is created
 * again.
 */
package com.belnemex.gamesdk.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.popwindows.ZtGetGiftCodePop;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

/**
 * 个人中心礼包详情界面
 */
public class ZtGiftFragmentDetail extends Fragment{
	
	/**
	 * Single shared instance; a later getInstance call returns the same object with the static
	 * fields below overwritten.
	 */
	private static ZtGiftFragmentDetail mZtGiftFragmentDetail;
	private static	GiftFragmentJBean.GiftDatas mGiftDatas;
	private TextView mGiftName,mgiftSurplusnNum,mGiftDeadLine,mGiftContent,mTv_GetGift;
	private Button mBtn_Back,mBtn_LookCode;
	private FragmentManager mManager;
	private static int mGiftType;
	private static Bitmap mBitmap;
	private ImageView mGiftGameIcon;

	
	
	
	/**
	 * 获取礼包详情界面，并设置要显示的礼包数据
	 * @param giftBean
	 * @param bitmap
	 * @param giftType
	 * @return
	 */
	
	public static ZtGiftFragmentDetail getInstance(
			GiftFragmentJBean.GiftDatas giftBean, Bitmap bitmap, int giftType) {
		
		if (mZtGiftFragmentDetail == null) {
			
			mZtGiftFragmentDetail = new ZtGiftFragmentDetail();
		}
		// These are written on every call, even when the instance already existed, so the next
		// onCreateView shows the gift from the most recent call.
		ZtGiftFragmentDetail.mBitmap = bitmap;
		ZtGiftFragmentDetail.mGiftDatas = giftBean;
		ZtGiftFragmentDetail.mGiftType = giftType;
		return mZtGiftFragmentDetail;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.belnemex_gift_fragment_detail, null);
		findId(view);
		setDataToView();
		return view;
	}

	private void setDataToView() {
		
		// With no gift set, every widget keeps the text from its layout.
		if (mGiftDatas == null) {
			return;
		}
		mGiftName.setText(mGiftDatas.getName());
		mgiftSurplusnNum.setText(mGiftDatas.getNum());
		mGiftDeadLine.setText("截止日期："+mGiftDatas.getE_date());
		mGiftContent.setText("\t\t\t"+mGiftDatas.getContent());
		// The usage text replaces the layout's default only when it is non-empty.
		if(!TextUtils.isEmpty(mGiftDatas.getUsage())){
			mTv_GetGift.setText("\t\t\t"+mGiftDatas.getUsage());
		}
	}
	private void findId(View view) {
		// Kept for the back button, which pops the transaction the list fragment added with
		// addToBackStack.
		mManager = getFragmentManager();
		mGiftName = (TextView) view.findViewById(R.id.belnemex_tv_gift_name_detail);
		mgiftSurplusnNum = (TextView) view.findViewById(R.id.belnemex_tv_gift_surplus_detail);
		mGiftDeadLine = (TextView) view.findViewById(R.id.belnemex_tv_gift_deadline_detail);
		mGiftContent = (TextView) view.findViewById(R.id.belnemex_tv_gift_content_detail);
		mTv_GetGift = (TextView) view.findViewById(R.id.belnemex_tv_gift_getgift_detail);
		// The button id depends on the stored orientation value: 0 picks the landscape button and
		// 1 the portrait one.
		if(ZtBaseInfo.screenOrientation == 0){
			mBtn_LookCode = (Button) view.findViewById(R.id.belnemex_btn_lookforgamecode);
		}else if(ZtBaseInfo.screenOrientation == 1){
			mBtn_LookCode = (Button) view.findViewById(R.id.belnemex_btn_lookforgamecode_port);
		}
		mBtn_LookCode.setVisibility(View.VISIBLE);
		// GIFTTYPE_ALL is 1001; any other type, such as GIFTTYPE_ALREADY (1000), keeps the button
		// visible and clickable.
		if(mGiftType == ZtPersonCenterFrgmentGift.GIFTTYPE_ALL){
			mBtn_LookCode.setVisibility(View.GONE);
		}else{
			mBtn_LookCode.setVisibility(View.VISIBLE);
			mBtn_LookCode.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The popup width is a fraction of the screen width and its height wraps its
					// content. On a 1920x1080 landscape screen it is 1920*3/5 = 1152; on a
					// 1080x1920 portrait screen it is 1080*4/5 = 864.
					if (ImageUtils.getScreenWidth(getActivity()) > ImageUtils
							.getScreenHeight(getActivity())) {
						new ZtGetGiftCodePop(getActivity(), (int) ImageUtils
								.getScreenWidth(getActivity()) * 3 / 5,
								ViewGroup.LayoutParams.WRAP_CONTENT, mGiftDatas, null,
								null);
					}else{
						new ZtGetGiftCodePop(getActivity(), (int) ImageUtils
								.getScreenWidth(getActivity()) * 4 / 5,
								ViewGroup.LayoutParams.WRAP_CONTENT, mGiftDatas, null,
								null);
					}
				}
			});

		}
		mBtn_Back = (Button) view.findViewById(R.id.belnemex_tv_back_detail);
		mBtn_Back.setText("返回上一页");
		mBtn_Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					mManager.popBackStack();
			}
		});
		mGiftGameIcon = (ImageView) view.findViewById(R.id.belnemex_gift_gameicon_detail);
		// The bitmap can be null when the list fragment's BitmapFactory.decodeFile found no
		// readable icon file.
		mGiftGameIcon.setImageBitmap(mBitmap);
	}
	

}
