/*
 * Lists gift packs, showing the icon, gift name, remaining count, deadline and a claim button per
 * row. The gift type and the per-item claimed flag and count decide whether the button is hidden,
 * disabled or active. Tapping it opens ZtGetGiftCodePop with the gift data, the button itself and
 * the handler given to the constructor. addData appends and changeData replaces the list; both set
 * the gift type and rebuild the per-position icon helper array.
 */
package com.belnemex.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.popwindows.ZtGetGiftCodePop;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.sdk.net.model.GiftFragmentJBean.GiftDatas;

import java.util.ArrayList;
import java.util.List;

public class ZtGiftFragmentAdapter extends BaseAdapter {
	private List<GiftDatas> mList;
	/**
	 * Overwritten on every getView, so after binding it holds the icon and name of the last row
	 * drawn.
	 */
	private Bitmap mGameIcon;
	private ImageView[] mImgGameIcons;
	private String mGameName;
	private Activity mActivity;
	/**
	 * Type 1000 hides the claim button in every row; any other value shows it.
	 */
	private int mGiftType;
	/**
	 * Passed on to each claim popup, which receives it together with the tapped button.
	 */
	private Handler mGiftHandler;
	
	public ZtGiftFragmentAdapter(Handler giftHandler){
		mList = new ArrayList<GiftFragmentJBean.GiftDatas>();
		mGiftHandler = giftHandler;
	}
	
	/**
	 * One helper ImageView per item, so the array length matches the current list size.
	 */
	private void getImgGameIcons(List<GiftDatas> mList) {
		mImgGameIcons = new ImageView[mList.size()];
		for(int i = 0 ; i < mImgGameIcons.length ; i++){
			mImgGameIcons[i] = new ImageView(mActivity);
		}
	}
	
	public void addData(List<GiftDatas> list, Activity activity, int giftType){
		mGiftType = giftType;
		mActivity = activity;
		mList.addAll(list);
		getImgGameIcons(mList);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Swaps in the caller's list object in place of the held one, unlike addData, which copies
	 * items into the existing list.
	 */
	public void changeData(List<GiftDatas> list,int giftType){
		mGiftType = giftType;
		mList = list;
		getImgGameIcons(mList);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Reuses convertView through its ViewHolder, then binds texts, the icon and the claim button
	 * state for this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(BelnemexR.layout.zt_listview_fragment_personcenter_gift, parent,false);
			vh.gameIcon = (ImageView) convertView.findViewById(BelnemexR.id.zt_gift_gameicon);
			vh.giftName = (TextView) convertView.findViewById(BelnemexR.id.zt_tv_gift_name);
			vh.giftSurplus = (TextView) convertView.findViewById(BelnemexR.id.zt_tv_gift_surplus);
			vh.giftDeadline = (TextView) convertView.findViewById(BelnemexR.id.zt_tv_gift_deadline);
			vh.getGift = (Button) convertView.findViewById(BelnemexR.id.zt_btn_getgift);
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();
		// Remember which icon view belongs to this position for the async icon download
		if(mImgGameIcons != null){
			mImgGameIcons[position].setTag(vh.gameIcon);
		}
		
		final GiftDatas data = mList.get(position);
		vh.giftName.setText(data.getName());
		vh.giftSurplus.setText("剩余量:" + data.getNum());
		vh.giftDeadline.setText("截止日期:" + data.getE_date());
		String iconUrl = data.getImg();
		// Cached icon path, such as <external storage>/BelnemexDownload/7gift for game id 7, which
		// is checked before any download.
		String fileName = data.getGame_id() + "gift";
		mGameIcon = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + "/BelnemexDownload/" + fileName);
		mGameName = data.getName();
		if (null != mGameIcon) {
			vh.gameIcon.setImageBitmap(mGameIcon);
		} else {
			ImageView img = (ImageView) mImgGameIcons[position].getTag();
			if (img != null) {
				ImageUtils.downLoadAndSetBitmap(position, img, parent, fileName, iconUrl);
			}
		}
		// Visibility, enabled state and text are all set on each bind, because a recycled row may
		// still carry another gift's state.
		if(mGiftType != 1000){
			vh.getGift.setVisibility(View.VISIBLE);
			// Claimed wins over empty: had == 1 shows 已领取 even when the count is "0", and only the
			// exact string "0" counts as none left.
			if(data.getHad() == 1){
				vh.getGift.setEnabled(false);
				vh.getGift.setText("已领取");
			}else if( data.getNum().equals("0")){
				vh.getGift.setEnabled(false);
				vh.getGift.setText("已领完");
			}else{
				vh.getGift.setEnabled(true);
				vh.getGift.setText("领取");
			}
		}else{
			vh.getGift.setVisibility(View.GONE);
		}
		
		vh.getGift.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Button btn = (Button)v;
				// The popup is three fifths of the screen width, cast before the multiply, so 1080
				// gives 1080*3/5 = 648 pixels.
				ZtGetGiftCodePop pop = new ZtGetGiftCodePop(mActivity, (int)ImageUtils.getScreenWidth(mActivity)*3/5, ViewGroup.LayoutParams.WRAP_CONTENT, data, btn, mGiftHandler);
				pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
				ImageUtils.setBackGroundAlpha(pop, mActivity);
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		ImageView gameIcon;
		TextView giftName;
		TextView giftSurplus;
		TextView giftDeadline;
		Button getGift;
	}
}
