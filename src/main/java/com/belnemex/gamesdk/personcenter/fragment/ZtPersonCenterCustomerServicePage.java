package com.belnemex.gamesdk.personcenter.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnemex.mobile.demo.R;

/**
 * 个人中心的客服页
 */
public class ZtPersonCenterCustomerServicePage extends Fragment {

	private static ZtPersonCenterCustomerServicePage mCustomerServicePage;

	public static synchronized ZtPersonCenterCustomerServicePage getInstance() {
		if (mCustomerServicePage == null) {
			mCustomerServicePage = new ZtPersonCenterCustomerServicePage();
		}
		return mCustomerServicePage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.belnemex_personcenter_customerservice_fragment, null);
	}
}
