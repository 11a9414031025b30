/*
 * Shows one message's details in a single shared fragment. addData must supply the message and the
 * reply handler before the view is created, because setDataToView reads mData without a null
 * check. When the view is built, the account greeting, content, author and date are filled in. If
 * the message is unread, a read report is sent through SystemService, with results going to the
 * stored handler.
 */
package com.belnemex.mobile.personcenter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnemex.mobile.ZtAPI;
import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.sdk.net.service.SystemService;
import com.belnemex.statistics.util.Util;

public class ZtMsgFragmentDetail extends Fragment {
	private static ZtMsgFragmentDetail mZtMsgFragmentDetail;
	private TextView mMsgPlayerName, mMsgContent, mMsgFrom, mMsgDate;
	private Button mMsgBack;
	private Handler mMsgHandler;
	private MsgFragmentJBean.Datas mData;
	private FragmentManager mManager;
	private Activity mActivity;

	/**
	 * Always returns the same static instance once it has been created.
	 */
	public static ZtMsgFragmentDetail getInstance() {
		if (mZtMsgFragmentDetail == null) {
			mZtMsgFragmentDetail = new ZtMsgFragmentDetail();
		}
		return mZtMsgFragmentDetail;
	}

	/**
	 * Call before the fragment's view is created; with a null data object, setDataToView throws.
	 */
	public void addData(MsgFragmentJBean.Datas data, Handler msgHander) {
		this.mMsgHandler = msgHander;
		this.mData = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(BelnemexR.layout.zt_msg_fragment_detail, null);
		// Manager and activity are cached here for the back button and the read-report call.
		mManager = getFragmentManager();
		mActivity = getActivity();
		findId(view);
		setDataToView();
		return view;
	}

	private void setDataToView() {
		// The greeting appends the account taken from the control center and a trailing colon.
		mMsgPlayerName.setText("亲爱的Zantai用户" + ZtControlCenter.getInstance().getAccount(getActivity()) + ":");
		mMsgContent.setText("\t\t\t" + mData.getContent());
		mMsgFrom.setText(mData.getAuthor());
		mMsgDate.setText(mData.getCreate_time());
		mMsgBack.setText("返回上一页");
		mMsgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mManager.popBackStack();
			}
		});
		// unread message: report it as read
		if (mData.getRead() == 0) {
			// Passes the stored handler with the fixed codes 10006 and -10000, plus the session
			// id, message id, account and uid.
			SystemService.getInstance().getMsgIsAlreadyRead(ZtBaseInfo.gAppId,
					Util.getDeviceParams(getActivity()), mMsgHandler, 10006,
					-10000, ZtBaseInfo.gSessionObj.getSessionid(), mData.getId(),
					ZtAPI.getInstance().ztGetAccount(mActivity), ZtAPI
							.getInstance().ztGetUid());
		}
	}

	private void findId(View view) {
		mMsgPlayerName = (TextView) view.findViewById(BelnemexR.id.zt_tv_msg_account_detail);
		mMsgContent = (TextView) view.findViewById(BelnemexR.id.zt_tv_msg_content_detail);
		mMsgFrom = (TextView) view.findViewById(BelnemexR.id.zt_tv_msg_from_detail);
		mMsgDate = (TextView) view.findViewById(BelnemexR.id.zt_tv_msg_date_detail);
		mMsgBack = (Button) view.findViewById(BelnemexR.id.zt_tv_msg_back_detail);
	}

}
