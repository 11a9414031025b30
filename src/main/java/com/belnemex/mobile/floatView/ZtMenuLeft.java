/*
 * Pops up the option menu shown when the floating button sits on the left edge; the float view
 * supplies its handler and its button. Each of the four radio buttons opens the center view,
 * stores its own tab code in shared preferences and closes the menu. Every dismissal sends 10025
 * to the handler, which marks the menu as hidden and restarts the shrink timer. Touches on the
 * group to the right of the button's left offset also close it.
 */
package com.belnemex.mobile.floatView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.floatView.onlistener.ZtFloatViewOntouch;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.widget.ZtChangeCenterView;

/**
 *悬浮窗在界面左边点击弹出左边的选项窗口
 */
public class ZtMenuLeft extends PopupWindow implements View.OnClickListener,View.OnTouchListener{
	private View mMeunView;
	private Context mContext;
	private RadioGroup mRGroup;
	private RadioButton mRbtnHomepage,mRbtnMSG,mRbtnGift,mRbtnDownload;
	private ImageButton mFloatView;
	private Handler mHandler;
	
	public ZtMenuLeft(Context context,Handler handler,ImageButton floatView) {
		mContext = context;
		mHandler = handler;
		mFloatView = floatView;
		initMenu();
	}
 
	private void initMenu() {
		mMeunView = LayoutInflater.from(mContext).inflate(BelnemexR.layout.zt_floatview_left_bg, null,false);
		mRGroup = (RadioGroup) mMeunView.findViewById(BelnemexR.id.zt_rg_float_radiogroup_left);
		mRbtnHomepage = (RadioButton) mMeunView.findViewById(BelnemexR.id.zt_rbtn_float_homepage_left);
		mRbtnMSG = (RadioButton) mMeunView.findViewById(BelnemexR.id.zt_rbtn_float_msg_left);
		mRbtnGift = (RadioButton) mMeunView.findViewById(BelnemexR.id.zt_rbtn_float_gift_left);
		mRbtnDownload = (RadioButton) mMeunView.findViewById(BelnemexR.id.zt_rbtn_float_suggest_left);
		setContentView(mMeunView);
		
		mRGroup.setOnTouchListener(this);
		mRbtnHomepage.setOnClickListener(this);
	    mRbtnMSG.setOnClickListener(this);
	    mRbtnGift.setOnClickListener(this);
	    mRbtnDownload.setOnClickListener(this);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	
		// This listener fires on every dismissal, so item clicks and outside touches both report
		// the close in the same way.
		setOnDismissListener(new OnDismissListener() {		
			@Override
			public void onDismiss() {
				Message msg = mHandler.obtainMessage();
                msg.what = 10025;
                msg.obj = false;
                mHandler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The center view opens before the tab code is saved. Codes 10009 to 10012 go with
		// mRbtnHomepage, mRbtnMSG, mRbtnGift and mRbtnDownload in that order.
		ZtChangeCenterView.toShowView(mContext, -1, 600, null);
		if (v == mRbtnHomepage) {
			ImageUtils.setSharePreferences(mContext, "belnemex_personcenter_radiobutton_number", 10009);
		}else if (v == mRbtnMSG) {
			ImageUtils.setSharePreferences(mContext, "belnemex_personcenter_radiobutton_number", 10010);
		}else if (v == mRbtnGift) {
			ImageUtils.setSharePreferences(mContext, "belnemex_personcenter_radiobutton_number", 10011);
		}else if (v == mRbtnDownload) {
			ImageUtils.setSharePreferences(mContext, "belnemex_personcenter_radiobutton_number", 10012);
		}
		dismiss();//关闭选项窗口后，悬浮窗口显示上次边位置
		ZtFloatViewOntouch.getInstance().isFloatHint(false, 10024);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// event.getX is measured in the group's own coordinates, while getLeft is the button's
		// offset within its parent. Returning false lets the touch still reach the radio buttons.
		if (event.getX() > mFloatView.getLeft()) { //点击位置在悬浮窗口左边界右侧，隐藏选项窗口
			dismiss();
		}
		return false;
	}

}
