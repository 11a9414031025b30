/*
 * A dialog that lists two ways to recover a password: a tappable phone number and a web link, each
 * highlighted in colour. onCreate inflates the layout, finds the two text views and the button,
 * then calls initWidget to fill in the text. Pressing the button dismisses this dialog and shows
 * the login dialog from ZtLoginControl for the same context.
 */
package com.belnemex.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnemex.mobile.ZtLoginControl;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.log.Log;

public class ZtForgetPasswordDialog extends Dialog {

	private TextView mTextView1;
	private TextView mTextView2;
	private Button mIknowBtn;

	/**
	 * Holds this dialog so the anonymous click listener can dismiss it.
	 */
	private ZtForgetPasswordDialog instance;

	private static final String TAG = "ZtForgetPasswordDialog";
	private Context mContext;
	//弹出对话框大小
	private ViewGroup.LayoutParams mLayoutParams;
	public ZtForgetPasswordDialog(Context context) {
		super(context, BelnemexR.style.zt_LoginDialog);
		mContext = context;
		// Default size is full width and content height. setViewSize can replace it, but onCreate
		// reads it only once, when the dialog is first created.
		mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		instance = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout1 = (LinearLayout)inflater.inflate(BelnemexR.layout.zt_forget_password, null);
		// The content view must be set before the findViewById calls below, or they find nothing.
		setContentView(layout1,mLayoutParams);
		mTextView1 = (TextView) layout1.findViewById(BelnemexR.id.zt_password_method_one);
		mTextView2 = (TextView) layout1.findViewById(BelnemexR.id.zt_password_method_two);
		mIknowBtn = (Button) layout1.findViewById((BelnemexR.id.zt_password_i_know));
		mIknowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.dismiss();
				
				if (ZtLoginControl.getmLoginDialog(mContext) == null) {
					Log.i(TAG, "WdLoginControl.getmLoginDialog is null");
				}
				ZtLoginControl.getmLoginDialog(mContext).show();
			}
		});
		initWidget();
		// Touching outside the dialog does not dismiss it.
		setCanceledOnTouchOutside(false);
	}

	public void initWidget(){
		String telphoneText = "方式一: 点击4000拨打客服热线";
		String webText = "方式二: 你也可以登录www.gamesite.example找回密码";

		SpannableString sp1 = new SpannableString(telphoneText);
		SpannableString sp2 = new SpannableString(webText);
		String tel = "4000";
		String url = "www.gamesite.example";
		// indexOf finds where the number starts inside the sentence, and the span covers exactly
		// its length. Here seven characters come before it, so the span runs from 7 to 11.
		int index = telphoneText.indexOf(tel);
		// A URLSpan with a tel: scheme opens the dialer when tapped. The colour span only tints
		// the same range.
		sp1.setSpan(new URLSpan("tel:4000"), index, index+tel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp1.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), index, index+tel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextView1.setText(sp1);

		// The same lookup on the second sentence: eleven characters come before the address, so
		// both spans run from 11 to 31.
		index = webText.indexOf(url);
		sp2.setSpan(new URLSpan("http://www.gamesite.example"), index, index+url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp2.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), index, index+url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextView2.setText(sp2);

		// LinkMovementMethod makes the URLSpans respond to taps; without it they would show only
		// as coloured text.
		mTextView1.setMovementMethod(LinkMovementMethod.getInstance());
		mTextView2.setMovementMethod(LinkMovementMethod.getInstance());
	}
	public void setViewSize(ViewGroup.LayoutParams params ){
		mLayoutParams = params;
		Log.i("WdForgetPasswordDialog", "setViewSize");
	}
}
