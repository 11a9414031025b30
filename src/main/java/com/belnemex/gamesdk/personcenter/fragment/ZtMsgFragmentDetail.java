/*
 * Shows one system message. getInstance returns a single shared instance, addData supplies the
 * message and the handler for the read-status reply, and onCreateView binds the widgets and fills
 * them from that message. When the message is still unread, setDataToView asks SystemService to
 * mark it read and passes the stored handler, so the result goes to the caller. addData has to run
 * before the view is created, because setDataToView reads mData directly.
 */
package com.belnemex.gamesdk.personcenter.fragment;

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

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.util.Util;
import com.belnemex.mobile.demo.R;

/**
 * 个人中心  消息详情界面
 */
public class ZtMsgFragmentDetail extends Fragment {

	/**
	 * Shared instance; it keeps the data from the previous addData call until that data is
	 * replaced.
	 */
	private static ZtMsgFragmentDetail mZtMsgFragmentDetail;
	
	private Activity mActivity;
	private TextView mMsgPlayerName,mMsgContent,mMsgFrom,mMsgDate;
	private FragmentManager mManager;
	private Button mMsgBack;
	private MsgFragmentJBean.Datas mData;
	private Handler mMsgHandler;
	
	public static ZtMsgFragmentDetail getInstance(){
		
		if(mZtMsgFragmentDetail == null){
			mZtMsgFragmentDetail = new ZtMsgFragmentDetail();
		}
		
		return mZtMsgFragmentDetail;
	}
	/**
	 * Call this before the fragment's view is created. The handler given here is the one the
	 * mark-as-read request reports to.
	 */
	public void addData(MsgFragmentJBean.Datas data,Handler msgHander){
		mMsgHandler = msgHander;
		mData = data;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.belnemex_msg_fragment_detail, null);
		mManager = getFragmentManager();
		mActivity = getActivity();
		findId(view);
		setDataToView();
		return view;
	}
	/**
	 * 将内容绑定到控件上
	 */
	private void setDataToView() {

		// The greeting adds the account name from the control center, followed by a colon.
		mMsgPlayerName.setText("亲爱的Zantai用户" + ZtControlCenter.getInstance().getAccount(getActivity())+":");
		mMsgContent.setText("\t\t\t" + mData.getContent());
		mMsgFrom.setText(mData.getAuthor());
		mMsgDate.setText(mData.getCreate_time());
		mMsgBack.setText("返回上一页");

		mMsgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pops the transaction that opened this detail, which returns to the previous
				// page.
				mManager.popBackStack();
			}
		});

		// 判断有没有读过，没有的话，表明作用户已读了
		if (mData.getRead() == 0) {
			// Only a read flag of 0 triggers this request, so reopening a message already marked
			// read sends nothing. The session id, message id, user name and uid identify the
			// message and the user.
			SystemService.getInstance().getMsgIsAlreadyRead(
					ZtBaseInfo.gAppId,
					Util.getDeviceParams(getActivity()),
					mMsgHandler,
					10006,
					-10000,
					ZtBaseInfo.gSessionObj.getSessionid(),
					mData.getId(),
					ZTSDK.getInstance().getUToken().getUsername(),
					ZtPlatform.getInstance().ztGetUid()
					);
		}
	}
	
	private void findId(View view) {
		mMsgPlayerName = (TextView) view.findViewById(R.id.belnemex_tv_msg_account_detail);
		mMsgContent = (TextView) view.findViewById(R.id.belnemex_tv_msg_content_detail);
		mMsgFrom = (TextView) view.findViewById(R.id.belnemex_tv_msg_from_detail);
		mMsgDate = (TextView) view.findViewById(R.id.belnemex_tv_msg_date_detail);
		mMsgBack = (Button) view.findViewById(R.id.belnemex_tv_msg_back_detail);
	}
}
