/*
 * Shows the person-center gift list in a fragment kept as one shared instance, which is fed a gift
 * bean and a parent handler through addDataToFragment before it is created. onCreate takes the
 * bean's full list and onCreateView binds it to the adapter. Either radio button hides the list,
 * shows the loading layout and asks SystemService for fresh gift data. The reply arrives on
 * mGiftHandler, which shows the list again and, depending on mSelectGiftType, either filters it to
 * claimed gifts or forwards it to the parent handler. Tapping an item opens the detail fragment
 * with an image read from external storage.
 */
package com.belnemex.mobile.personcenter.fragment;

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

import com.belnemex.mobile.ZtAPI;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.personcenter.fragment.adapter.ZtGiftFragmentAdapter;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.sdk.net.service.SystemService;
import com.belnemex.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 个人中心的礼包
 */
public class ZtPersonCenterFrgmentGift extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Shared instance returned by getInstance; it is created on the first call and reused after
	 * that.
	 */
	private static ZtPersonCenterFrgmentGift mPersonCenterFrgmentGift;
	public static final int GIFTTYPE_ALREADY = 1000; // 已有礼包
	public static final int GIFTTYPE_ALL = 1001; // 全部礼包
	/**
	 * Static so the bean passed to addDataToFragment is still there when onCreate reads it; each
	 * reply handled in mGiftHandler replaces it.
	 */
	private static GiftFragmentJBean mGiftBean; // 礼包对象
	private ListView mGiftListView; // 礼包列表
	private ZtGiftFragmentAdapter mAdapter; // 数据适配器
	private List<GiftFragmentJBean.GiftDatas> mDataList; // 当前显示的礼包数据
	private List<GiftFragmentJBean.GiftDatas> mAlreadyGiftList; // 已有礼包数据
	private RadioButton mAllGift;
	private RadioButton mAlreadyGift;
	/**
	 * Holds GIFTTYPE_ALL or GIFTTYPE_ALREADY and decides how mGiftHandler treats the next reply.
	 */
	private int mSelectGiftType;
	private Handler mPersonHandler; // 个人中心的handler
	private final String PATH = "/BelnemexDownload/"; // 下载到本地的路径
	private LinearLayout mLLgetGift; // 获取数据中UI

	/**
	 * 得到实例
	 * 
	 * @return
	 */
	public static ZtPersonCenterFrgmentGift getInstance() {
		if (mPersonCenterFrgmentGift == null) {
			mPersonCenterFrgmentGift = new ZtPersonCenterFrgmentGift();
		}
		return mPersonCenterFrgmentGift;
	}

	/**
	 * 获取到開放的數據
	 * 
	 * @param giftBean
	 */
	public void addDataToFragment(GiftFragmentJBean giftBean,
			Handler personHandler) {
		// Must be called before onCreate, which calls mGiftBean.getData() without a null check.
		this.mGiftBean = giftBean;
		this.mPersonHandler = personHandler;
	}

	public ZtPersonCenterFrgmentGift() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataList = mGiftBean.getData(); // 全部礼包数据
		mSelectGiftType = ZtPersonCenterFrgmentGift.GIFTTYPE_ALL; // 默认选择第一个
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 设置布局
		View view = LayoutInflater.from(getActivity()).inflate(
				BelnemexR.layout.zt_personcenter_gift_fragment, null);
		mGiftListView = (ListView) view
				.findViewById(BelnemexR.id.zt_listview_fragment_gift);
		mAllGift = (RadioButton) view
				.findViewById(BelnemexR.id.zt_rbtn_gift_allgift);
		mAlreadyGift = (RadioButton) view
				.findViewById(BelnemexR.id.zt_rbtn_gift_alreadygift);
		mLLgetGift = (LinearLayout) view
				.findViewById(BelnemexR.id.zt_ll_getgiftdata);
		mGiftListView.setOnItemClickListener(this);
		mAdapter = new ZtGiftFragmentAdapter(mGiftHandler);
		mGiftListView.setAdapter(mAdapter);
		// The adapter starts with the list and gift type left by onCreate or by the latest handled
		// reply.
		mAdapter.addData(mDataList, getActivity(), mSelectGiftType);
		mAllGift.setOnClickListener(this);
		mAlreadyGift.setOnClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 图片路径地址
		String fileName = mDataList.get(position).getGame_id() + "gift";
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
		// the detail page may receive a null bitmap.
		Bitmap mBitmap = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + PATH + fileName);
		// 点击每项跳转到详情页面 使用Fragment跳转
		FragmentManager manager = getActivity().getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(
				BelnemexR.id.zt_personcenter_fragment,
				ZtGiftFragmentDetail.getInstance(mDataList.get(position),
						mBitmap, mSelectGiftType));
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);// 设置切换效果
		transaction.addToBackStack(null);// 返回退栈必须加这个
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		// 切换成获取数据UI
		mGiftListView.setVisibility(View.GONE);
		mLLgetGift.setVisibility(View.VISIBLE);
		// Passes mGiftHandler with the codes 10007 and -10000, together with the session id,
		// account and uid.
		SystemService
				.getInstance()
				.getGiftData(
						ZtBaseInfo.gAppId,
						Util.getDeviceParams(getActivity().getBaseContext()),
						mGiftHandler, 10007, -10000,
						ZtBaseInfo.gSessionObj.getSessionid(),
						ZtAPI.getInstance().ztGetAccount(getActivity()),
						ZtAPI.getInstance().ztGetUid());
		// The type is set after the request is issued, and mGiftHandler reads it only when it
		// handles the reply.
		if (v == mAllGift) {
			mSelectGiftType = GIFTTYPE_ALL;
		} else if (v == mAlreadyGift) {
			mSelectGiftType = GIFTTYPE_ALREADY;
		}
	}

	/**
	 * @description 得到已领取的礼包
	 * @param alreadyGiftList
	 * @param dataList
	 * @return
	 */
	private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(
			List<GiftFragmentJBean.GiftDatas> alreadyGiftList,
			List<GiftFragmentJBean.GiftDatas> dataList) {
		// Starts a new list on each call and keeps only entries whose getHad() is 1; had values 1,
		// 0, 1 keep the first and third entries.
		alreadyGiftList = new ArrayList<GiftFragmentJBean.GiftDatas>();
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getHad() == 1) {
				alreadyGiftList.add(dataList.get(i));
			}
		}
		return alreadyGiftList;
	}

	/**
	 * 接收网络获取的礼包数据
	 */
	private Handler mGiftHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// This check does not return, so a message that also carries a non-null obj is still
			// shown below.
			if (msg.what == -10000) { // session失效或账号在别处登陆
				Message msgs = mPersonHandler.obtainMessage();
				msgs.what = -10000;
				mPersonHandler.sendMessage(msgs);
			}
			if (msg.obj != null) {
				// 显示礼包列表
				mGiftListView.setVisibility(View.VISIBLE);
				mLLgetGift.setVisibility(View.GONE);
				mGiftBean = (GiftFragmentJBean) msg.obj;
				mDataList = mGiftBean.getData(); // 礼包数据
				// The adapter first gets the full list; the switch may then narrow mDataList, and
				// changeData applies the final list.
				mAdapter.addData(mDataList, getActivity(), mSelectGiftType);
				Message message = mPersonHandler.obtainMessage();
				switch (mSelectGiftType) {
				case ZtPersonCenterFrgmentGift.GIFTTYPE_ALREADY: // 已领取
					// In claimed mode mDataList becomes the filtered list, so positions in
					// onItemClick index into that list.
					mDataList = getAlreadyGift(mAlreadyGiftList, mGiftBean.getData());
					break;
				case ZtPersonCenterFrgmentGift.GIFTTYPE_ALL: // 全部
					// In all-gifts mode mDataList keeps the full list and the bean is forwarded to
					// the person center under code 10016.
					message.what = 10016;
					message.obj = msg.obj;
					mPersonHandler.sendMessage(message);
					break;
				default:
					break;
				}
				mAdapter.changeData(mDataList, mSelectGiftType);
			}
		}
	};
}
