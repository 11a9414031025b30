/*
 * Lists the user's gift packs and switches between all gifts and already-claimed gifts.
 * addDataToFragment supplies the initial gift data and an outer handler before onCreate, which
 * takes the list and starts in all-gifts mode. Clicking either radio button hides the list, shows
 * the loading layout and requests fresh gift data through SystemService. mGiftHandler receives the
 * reply, restores the list, forwards the data to the outer handler in all-gifts mode or filters it
 * to claimed gifts otherwise, and refreshes the adapter. Tapping a row loads that game's icon from
 * external storage and replaces the container with the gift detail on the back stack.
 */
package com.belnemex.gamesdk.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.personcenter.fragment.adapter.ZtGiftFragmentAdapter;
import com.belnemex.statistics.util.Util;
import com.belnemex.mobile.demo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心礼包界面 
 */
public class ZtPersonCenterFrgmentGift extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mGiftListView;
	private List<GiftFragmentJBean.GiftDatas> mDataList;
	private ZtGiftFragmentAdapter mAdapter;

	/**
	 * These are the two list modes; the detail fragment compares against GIFTTYPE_ALL to decide
	 * whether to show its view-code button.
	 */
	public static final int GIFTTYPE_ALREADY = 1000;
	public static final int GIFTTYPE_ALL = 1001;
	private int mSelectGiftType;
	private static ZtPersonCenterFrgmentGift mPersonCenterFrgmentGift;
	private RadioButton mAllGift, mAlreadyGift;
	/**
	 * Static, so the bean from addDataToFragment is shared through the single instance and is
	 * replaced each time a reply arrives.
	 */
	private static GiftFragmentJBean mGiftBean;
	private Handler mPersonHandler;
	private LinearLayout mLLgetGift;
	/**
	 * Directory under external storage from which each game's icon is read as "<game_id>gift".
	 */
	private final String PATH = "/BelnemexDownload/";
	private List<GiftFragmentJBean.GiftDatas> mAlreadyGiftList;

	public static ZtPersonCenterFrgmentGift getInstance() {
		if (mPersonCenterFrgmentGift == null) {
			mPersonCenterFrgmentGift = new ZtPersonCenterFrgmentGift();
		}
		return mPersonCenterFrgmentGift;
	}

	public void addDataToFragment(GiftFragmentJBean giftBean,
			Handler personHandler) {
		ZtPersonCenterFrgmentGift.mGiftBean = giftBean;
		this.mPersonHandler = personHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the bean stored by addDataToFragment, so that call has to come first.
		mDataList = mGiftBean.getData();
		mSelectGiftType = ZtPersonCenterFrgmentGift.GIFTTYPE_ALL;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.belnemex_personcenter_gift_fragment, null);

		mGiftListView = (ListView) view.findViewById(R.id.belnemex_listview_fragment_gift);
		mAllGift = (RadioButton) view.findViewById(R.id.belnemex_rbtn_gift_allgift);
		mAlreadyGift = (RadioButton) view.findViewById(R.id.belnemex_rbtn_gift_alreadygift);
		mLLgetGift = (LinearLayout) view.findViewById(R.id.belnemex_ll_getgiftdata);
		mGiftListView.setOnItemClickListener(this);
		// The adapter gets the same handler that the refresh requests report to.
		mAdapter = new ZtGiftFragmentAdapter(mGiftHandler);
		mGiftListView.setAdapter(mAdapter);
		mAdapter.addData(mDataList, getActivity(), mSelectGiftType);
		mAllGift.setOnClickListener(this);
		mAlreadyGift.setOnClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// mDataList is the list currently shown, full or filtered, so position maps to the tapped
		// row. For example, game id 12 gives the file "<external
		// storage>/BelnemexDownload/12gift".
		String fileName = mDataList.get(position).getGame_id() + "gift";
		Bitmap bitmap = BitmapFactory.decodeFile(
				Environment.getExternalStorageDirectory() + PATH + fileName);
		FragmentManager manager = getActivity().getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(
				R.id.belnemex_personcenter_fragment,
				ZtGiftFragmentDetail.getInstance(mDataList.get(position),
						bitmap,mSelectGiftType));
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The back stack entry lets the detail's back button return here through popBackStack.
		transaction.addToBackStack(null);
		transaction.commit();

	}

	@Override
	public void onClick(View v) {
		// The loading layout replaces the list until mGiftHandler gets a reply with a non-null
		// obj.
		mGiftListView.setVisibility(View.GONE);
		mLLgetGift.setVisibility(View.VISIBLE);
		SystemService.getInstance().getGiftData(
				ZtBaseInfo.gAppId, 
				Util.getDeviceParams(getActivity().getBaseContext()),
				mGiftHandler, 
				10007, 
				-10000, 
				ZtBaseInfo.gSessionObj.getSessionid(),
				ZTSDK.getInstance().getUToken().getUsername(),
				ZtPlatform.getInstance().ztGetUid()
				);
		// The mode is recorded after the request is issued; the handler reads mSelectGiftType at
		// the moment it handles the reply.
		if (v == mAllGift) {

			mSelectGiftType = GIFTTYPE_ALL;

		} else if (v == mAlreadyGift) {

			mSelectGiftType = GIFTTYPE_ALREADY;
		}
	}

	private Handler mGiftHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// A reply with a null obj is ignored, so the loading layout stays visible.
			if (msg.obj != null) {
				mGiftListView.setVisibility(View.VISIBLE);
				mLLgetGift.setVisibility(View.GONE);
				mGiftBean = (GiftFragmentJBean) msg.obj;
				mDataList = mGiftBean.getData();
				// The adapter first receives the full list. The switch below may narrow mDataList,
				// and changeData then applies the final list together with the mode.
				mAdapter.addData(mDataList, getActivity(), mSelectGiftType);
				Message message = mPersonHandler.obtainMessage();
				switch (mSelectGiftType) {

				case GIFTTYPE_ALL:
					// In all-gifts mode the whole bean is passed on to the outer handler with code
					// 10016; claimed-gifts mode sends nothing.
					message.what = 10016;
					message.obj = msg.obj;
					mPersonHandler.sendMessage(message);
					break;
				case GIFTTYPE_ALREADY:
					mDataList = getAlreadyGift(mAlreadyGiftList,
							mGiftBean.getData());
					break;

				default:
					break;
				}
				//更换礼包类型，更新listview数据
				mAdapter.changeData(mDataList, mSelectGiftType);
			}
		}
	};

	/**
	 * 返回已领取的礼包，
	 * 
	 * @param alreadyGiftList
	 * @param data
	 * @return
	 */
	private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(List<GiftFragmentJBean.GiftDatas> alreadyGiftList,
			List<GiftFragmentJBean.GiftDatas> data) {

		// Keeps the gifts whose had flag equals 1, in their original order; empty input gives an
		// empty list.
		List<GiftFragmentJBean.GiftDatas> mAlreadyGiftList = new ArrayList<GiftFragmentJBean.GiftDatas>();
		for (int i = 0; i < data.size(); i++) {

			if (data.get(i).getHad() == 1) {
				mAlreadyGiftList.add(data.get(i));
			}
		}
		return mAlreadyGiftList;
	}
}
