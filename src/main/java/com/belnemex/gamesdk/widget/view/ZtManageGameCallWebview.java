package com.belnemex.gamesdk.widget.view;

import android.view.LayoutInflater;
import android.view.View;

import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

/**
 * 客服网页子界面：框架为 belnemex_game_main，加载处理同 ZtManageWebview
 */
public class ZtManageGameCallWebview extends ZtManageWebview {

	public ZtManageGameCallWebview(ZtFrameInnerView owner) {
		super(owner);
	}

	@Override
	public View getBaseView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.belnemex_game_main, null);
	}
}
