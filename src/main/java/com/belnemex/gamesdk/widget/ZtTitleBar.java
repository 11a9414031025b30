/*
 * Builds a title bar in code: a left button, a right button and a centered single-line title
 * between them, all created in init, which every constructor calls after the superclass
 * constructor. Callers then configure the buttons through setLeftButton or setRightButton, which
 * both delegate to the static setButton, and change the title through setText. The title container
 * is placed using the buttons' view IDs, and those IDs are what tie the three parts together.
 */
package com.belnemex.gamesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

/**
 * Title 界面
 * 
 */
public class ZtTitleBar extends RelativeLayout {
	
	private Button mRightBtn;
	private Button mLeftBtn;
	private TextView mTextView;
	
	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ZtTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 */
	public ZtTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * 构造方法
	 * @param context
	 */
	public ZtTitleBar(Context context) {
		super(context);
		init();
	}
	
	/**
	 * 初始化左右按钮界面及中间文字显示区域
	 */
	private void init()
	{
		setBackgroundResource(R.drawable.belnemex_title_bg);
		// The same context is used for every child view and for converting the 10 dip side margins
		// to pixels through ImageUtils.dip2px.
		Context context = super.getContext();
		// 左按钮界面
		mLeftBtn = new Button(context);
		// This ID must be set before the title container is added, because that container's
		// RIGHT_OF rule refers to it.
		mLeftBtn.setId(R.id.belnemex_title_left_btn_id);
		LayoutParams lParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lParams.setMargins(ImageUtils.dip2px(context, 10.0F), 0, 0, 0);
		addView(mLeftBtn, lParams);
		mLeftBtn.setTextSize(16.0F);
		mLeftBtn.setTextColor(android.graphics.Color.WHITE);
		mLeftBtn.setBackgroundResource(R.drawable.belnemex_title_back_bg);
		mLeftBtn.setGravity(Gravity.CENTER);

		// 右按钮界面
		mRightBtn = new Button(context);
		// This ID is referenced by the title container's LEFT_OF rule; without it the title could
		// overlap the right button.
		mRightBtn.setId(R.id.belnemex_title_right_btn_id);
		LayoutParams rParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.setMargins(0, 0, ImageUtils.dip2px(context, 10.0F), 0);
		addView(mRightBtn, rParams);
		mRightBtn.setTextColor(android.graphics.Color.WHITE);
		mRightBtn.setTextSize(16.0F);
		mRightBtn.setBackgroundResource(R.drawable.belnemex_title_right);
		
		// 中间文字显示区域
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// The wrapper spans only the width left between the two buttons, so the title inside it is
		// centered in that gap rather than across the whole bar.
		LayoutParams tLayoutParams =new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		tLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.belnemex_title_left_btn_id);	
		tLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.belnemex_title_right_btn_id);
		tLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(relativeLayout, tLayoutParams);
		
		mTextView = new TextView(context);
		mTextView.setId(R.id.belnemex_title_txt_id);
		mTextView.setSingleLine();
		// Together with setSingleLine and END ellipsizing, a long title stays on one line and is
		// cut with an ellipsis at the end instead of wrapping.
		mTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		mTextView.setTextAppearance(context, R.style.belnemex_textview_0);
		LayoutParams textLayoutParams =new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(mTextView, textLayoutParams);
	}
	
	/**
	 * 设置左按钮的相关属性
	 * @param isVisible 按钮是否可见
	 * @param btnText 按钮显示的文字
	 * @param listener 按钮的监听器
	 */
	public void setLeftButton(boolean isVisible, String btnText, OnClickListener listener)
	{
		setButton(mLeftBtn, isVisible, btnText, listener);
	}
	
	/**
	 * 设置右按钮的属性
	 * @param isVisible 按钮是否可见
	 * @param btnText 按钮显示的文字
	 * @param listener 按钮的监听器
	 */
	public void setRightButton(boolean isVisible, String btnText, OnClickListener listener)
	{
		setButton(mRightBtn, isVisible, btnText, listener);
	}
	
	/**
	 * 设置按钮的相关属性
	 * @param button 操作的按钮对象
	 * @param isVisible 按钮是否可见
	 * @param btnText 按钮显示的文字
	 * @param listener 按钮的监听器
	 */
	public static void setButton(Button button, boolean isVisible, String btnText, OnClickListener listener)
	{
		// Hiding uses INVISIBLE, not GONE, so the button keeps its space and the title's bounds do
		// not shift. The text and listener are replaced only when the button is shown, so a hidden
		// button keeps its previous ones.
		if (!isVisible) {
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(btnText);
			button.setOnClickListener(listener);
		}
	}
	
	/**
	 * 设置显示的文字
	 * @param text
	 */
	public void setText(String text)
	{
		mTextView.setText(text);
	}
}
