/*
 * Lists gift packs for the current user and can switch between all packs and packs already
 * claimed. onActivityCreated fills in the username and UID, then calls getGiftData to fetch the
 * list from BaseService.NEW_DATAS_URL. The first reply stores the result, selects the "all" type
 * and builds the list and adapter through initView. Later replies, started by the radio buttons in
 * onClick, refill the adapter with either the full list or the claimed subset from getAlreadyGift.
 * mDataList holds the list last given to the adapter, so onItemClick can pass the tapped entry and
 * an image read from external storage to fragment 4 through the host.
 */
package com.belnemex.gamesdk.activity.userhome.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.gamesdk.activity.HomeContentLayout;
import com.belnemex.gamesdk.activity.userhome.adapter.ZtGiftFragmentAdapter;
import com.belnemex.mobile.log.Log;
import com.belnemex.gamesdk.net.http.Callback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.GiftHttpResult;
import com.belnemex.gamesdk.net.service.BaseService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.personcenter.fragment.ZtPersonCenterFrgmentGift;
import com.belnemex.gamesdk.statistics.entity.GiftDetailEntity;
import com.belnemex.statistics.util.Util;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.mobile.demo.R;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	//listview
	private ListView mGiftListView;
	//已领取的礼包
	private RadioButton mAlreadyGift;
	//全部礼包
	private RadioButton mAllGift;
	
	private HomeContentLayout contentLayout;
	/**
	 * Null until the first reply arrives; getGiftData uses it to choose between building the views
	 * and refreshing views that already exist.
	 */
	private GiftHttpResult mGiftBean;
	/**
	 * The list last handed to the adapter; onItemClick positions index into it, so it must match
	 * what the list view shows.
	 */
	private List<GiftHttpResult.DataBean> mDataList;
	private List<GiftHttpResult.DataBean> mAlreadyGiftList;
	private ZtGiftFragmentAdapter mAdapter;
	
	private static ZtPersonCenterFrgmentGift mPersonCenterFrgmentGift;
	//已领取礼包
	public static final int GIFTTYPE_ALREADY = 1000;
	//全部礼包
	public static final int GIFTTYPE_ALL = 1001;
	//用户选择的礼包类型
	private int mSelectGiftType;
	//加载要显示的布局
	private LinearLayout mLLgetGift;
	//用户名
	private TextView tvUserName;
	//用户UID
	private TextView tvUserPhone;
	/**
	 * Folder under the external storage root where per-game gift images are looked up by
	 * onItemClick.
	 */
	private  final String PATH = "/BelnemexDownload/";  
	public void setLayout(HomeContentLayout layout) {
		this.contentLayout = layout;
	}
	
	public static final GiftFragment newInstance(HomeContentLayout layout) {
		GiftFragment f = new GiftFragment();
		Bundle bdl = new Bundle();
		f.setArguments(bdl);
		f.setLayout(layout);
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.belnemex_gift_fragment, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tvUserName = (TextView) getView().findViewById(R.id.tvUserName);
		tvUserPhone = (TextView) getView().findViewById(R.id.tvUserPhone);
		// The username label is set only when the name is non-empty, while the UID line is always
		// set.
		if(!TextUtils.isEmpty(ZTSDK.getInstance().getUToken().getUsername())){
			tvUserName.setText("用户名："+ZTSDK.getInstance().getUToken().getUsername());
		}
		tvUserPhone.setText("UID："+ZTSDK.getInstance().getUToken().getUserID());
		
		// Apart from the two labels, no views are bound until the first reply arrives, because
		// initView runs from the callback.
		getGiftData();
	}
	private void getGiftData() {
		ZtHttpUtils.getInstance()
			.get()
			.url(BaseService.NEW_DATAS_URL)
			.addDo("gamecode")
			.addParams("from", "u8")
			.addParams("android_version", Constants.SDK_VERSION)
			.addParams("device_id",Util.getDeviceParams(getActivity()))
			.addParams("phpsessid", ZtBaseInfo.gSessionObj.getSessionid())
			.addParams("username", ZTSDK.getInstance().getUToken().getUsername())
			.addParams("userid", ZtPlatform.getInstance().ztGetUid())
			 .build()
			 .execute(new Callback<GiftHttpResult>(GiftHttpResult.class) {
						// Errors are only logged. After a radio click, the list stays hidden and
						// the loading layout stays visible until a later reply succeeds.
						@Override protected void onError(int ret, String msg) {
							Log.e("test",""+msg);
						}
						@Override protected void onNext(GiftHttpResult baseData) {
							if (mGiftBean == null) {
								mGiftBean = baseData;
								mDataList = mGiftBean.getData();
								mSelectGiftType = GIFTTYPE_ALL;
								initView(getView());
							}else{
								// When the loading layout exists it is hidden and the list is
								// shown again, reversing what onClick did before fetching.
								if (mLLgetGift != null) {
									mLLgetGift.setVisibility(View.GONE);
									mGiftListView.setVisibility(View.VISIBLE);
									if (mSelectGiftType == GIFTTYPE_ALL) {
										mDataList = baseData.getData();
										mAdapter.updateData(mDataList, GIFTTYPE_ALL);
									}else{
										// The server always returns the full list; the claimed
										// filter is applied here on the client.
										mDataList = getAlreadyGift(baseData.getData());
										mAdapter.updateData(mDataList, GIFTTYPE_ALREADY);
									}
								}
							}
							
						}
				});

	}
	/**
	 * Keeps the entries whose getHad() is 1, in their original order. For example, had values [1,
	 * 0, 1] keep the first and third entries, and an empty input gives an empty list.
	 */
	private List<GiftHttpResult.DataBean> getAlreadyGift(List<GiftHttpResult.DataBean> dataList) {
		List<GiftHttpResult.DataBean> alreadyGiftList = new ArrayList<>();
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getHad() == 1) {
				alreadyGiftList.add(dataList.get(i));
			}
		}
		return alreadyGiftList;
	}
	/**
	 * 	init 控件信息
	 * @param view
	 */
	private void initView(View view) {
		// This close button closes the whole host layout, unlike the other screens, which go back
		// to fragment 0.
		view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				contentLayout.closeLayout();
			}
		});
		mGiftListView = (ListView) view.findViewById(R.id.belnemex_listview_fragment_gift);
		mAllGift = (RadioButton) view.findViewById(R.id.belnemex_rbtn_gift_allgift);
		mAlreadyGift = (RadioButton) view.findViewById(R.id.belnemex_rbtn_gift_alreadygift);
		mLLgetGift = (LinearLayout) view.findViewById(R.id.belnemex_ll_getgiftdata);
		// Hidden at first because the data is already present when initView runs from the first
		// reply.
		mLLgetGift.setVisibility(View.GONE);
		mGiftListView.setOnItemClickListener(this);
		mAdapter = new ZtGiftFragmentAdapter();
		mGiftListView.setAdapter(mAdapter);
		// The first build fills the adapter with the full list in GIFTTYPE_ALL mode.
		mAdapter.addData(mDataList, getActivity(),mSelectGiftType);
		mAllGift.setOnClickListener(this);
		mAlreadyGift.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//跳转到详细界面
		String fileName = mDataList.get(position).getGame_id() + "gift";
		Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() 
				   + PATH + fileName);
		GiftDetailEntity giftDetailEntity = new GiftDetailEntity(bitmap,mDataList.get(position),mSelectGiftType);
		contentLayout.turnFragment(4, giftDetailEntity);
	}
	
	@Override
	public void onClick(View v) {
		//点击之前先初始化
		mGiftListView.setVisibility(View.GONE);
		mLLgetGift.setVisibility(View.VISIBLE);
		if (v == mAllGift) {//全部礼包
			mSelectGiftType = GIFTTYPE_ALL;
			
		}else if(v == mAlreadyGift) {//已领取礼包
			mSelectGiftType = GIFTTYPE_ALREADY;
			
		}
		// Every click, even on the button already selected, fetches the whole list again from the
		// server before the filter is applied.
		getGiftData();
	}

}
