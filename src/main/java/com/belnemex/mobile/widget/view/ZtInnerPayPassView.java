/*
 * Payment result page. On resume it reads the result code passed under key 9070, removes that
 * entry and shows a message for codes 0 and -151. Both clickable exits set the global pay-callback
 * flag and then leave the platform. The back key also leaves the platform, and every key event is
 * consumed.
 */
package com.belnemex.mobile.widget.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;
import com.belnemex.mobile.widget.ZtTransferInfo;

/** 
 * 支付完成页面
 *
 */
public class ZtInnerPayPassView extends ZtFrameInnerView implements View.OnClickListener {
	private View mFrameView; // frame基础视图
	private ScrollView mScrollView;
	
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private TextView mResultTextView;
	private TextView mExitTextView;
	
	
	public ZtInnerPayPassView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(BelnemexR.layout.zt_pay_frame, null);
		View view = inflater.inflate(BelnemexR.layout.zt_pay_pass, null);// 作为滑动区域的子控件

		mScrollView = (ScrollView) mFrameView.findViewById(BelnemexR.id.zt_frame_scroll);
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
	protected void initChildView(View rootView) {
		mTitleLeftButton = (TextView) rootView.findViewById(BelnemexR.id.zt_title_bar_button_left);
		mTitleLeftButton.setText(getContext().getString(BelnemexR.string.zt_title_exit));
		mTitleLeftButton.setOnClickListener(this);
		
		mTitleTextView = (TextView) rootView.findViewById(BelnemexR.id.zt_title_bar_title);
		mTitleTextView.setText("支付结果");
		mResultTextView = (TextView) rootView.findViewById(BelnemexR.id.zt_pay_pass_show_result);
		
		mExitTextView =(TextView)rootView.findViewById(BelnemexR.id.zt_pay_pass_exit);
		mExitTextView.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isFirstResume, int mode) {
		ZtTransferInfo info = ZtChangeCenterView.getTransferInfo(9070);
		// Defaults to 1 when nothing was passed; 1 matches neither branch below, so the result
		// text stays as the layout or an earlier resume left it.
		int type = 1;
		if(info != null)
		{
			type = (Integer)info.getValueByKey("pay_pass_type");
			// The entry is removed after reading, so a later resume without new info falls back to
			// type 1 and leaves the text unchanged.
			ZtChangeCenterView.removeTransferInfo(9070);			
		}
		Log.i("WdInnerPayPassView", "result:" + type);
		// 0 shows the paid message and -151 the order-submitted message; any other code leaves the
		// text untouched.
		if(type == 0){
			mResultTextView.setText("付款成功,请注意查收商品");
		}else if(type == -151){
			mResultTextView.setText("订单已提交，请注意查收商品");
		}
	}
	@Override
	public void onClick(View v) {
		// The flag is set before exiting, so code that reads it afterward sees that the user left
		// the result page; ZtInnerPayCenterView clears it again on resume.
		ZtBaseInfo.gIsPayCallback = true;
		if(v == mTitleLeftButton){
			ZtChangeCenterView.exitPlatform();
		}else if(v == mExitTextView){
			ZtChangeCenterView.exitPlatform();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		ZtChangeCenterView.exitPlatform();
	}
	// Returning true for every key keeps all key events from the default handling; only the back
	// key triggers the exit.
	return true;
}
}
