/*
 * List adapter for gift entries. Each row shows the name, remaining count and deadline, an icon
 * read from a cached file or else downloaded, and a claim button whose state follows the gift type
 * and the entry's had and num fields. Tapping the button opens BelnemexGetGiftCodePop, sized from
 * the screen. addData appends entries and stores the activity, and updateData replaces them; both
 * rebuild mImgGameIcons to match the list.
 */
package com.belnemex.gamesdk.activity.userhome.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnemex.gamesdk.activity.userhome.popwindow.BelnemexGetGiftCodePop;
import com.belnemex.sdk.net.model.GiftHttpResult;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

import java.util.ArrayList;
import java.util.List;

public class ZtGiftFragmentAdapter extends BaseAdapter {
	private List<GiftHttpResult.DataBean> mList = new ArrayList<GiftHttpResult.DataBean>();
	/**
	 * One plain ImageView per list entry; each is used only for its tag, which getView points at
	 * the row icon view now showing that entry.
	 */
	private ImageView[] mImgGameIcons;
	private Bitmap mGameIcon;
	private String mGameName;
	private int mGiftType;
	private Activity mActivity;
	
	/**
	 * 获取每个imageview实例
	 * @param list
	 */
	private void getImgGameIcons(List<GiftHttpResult.DataBean> list) {
		// Rebuilt to the current list size, so tags recorded for the old list are dropped.
		mImgGameIcons = new ImageView[list.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
	}
	
	/**
	 * This is the only place mActivity is set, and the click handlers need it. A null or empty
	 * list still records the type and activity, but it leaves the data unchanged and sends no
	 * change notice.
	 */
	public void addData(List<GiftHttpResult.DataBean> list,Activity mActivity,int giftType) {
		mGiftType = giftType;
		this.mActivity = mActivity;
		if (list == null || list.size() == 0) {
			return;
		}
		this.mList.addAll(list);
		getImgGameIcons(mList);
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces every entry; ArrayList.addAll throws on a null list, so callers must pass a list.
	 */
	public void updateData(List<GiftHttpResult.DataBean> list,int giftType) {
		mGiftType = giftType;
		this.mList.clear();
		this.mList.addAll(list);
		getImgGameIcons(mList);
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout is inflated only when no view is offered for reuse, and its holder rides
		// in the tag so reused rows skip the findViewById calls.
		if(convertView == null){
			ViewHolder vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.belnemex_listview_item_gift, parent, false);
			vh.gameIcon = (ImageView) convertView.findViewById(R.id.belnemex_gift_gameicon);
			vh.giftName = (TextView) convertView.findViewById(R.id.belnemex_tv_gift_name);
			vh.giftSurplus = (TextView) convertView.findViewById(R.id.belnemex_tv_gift_surplus);
			vh.giftDeadline = (TextView) convertView.findViewById(R.id.belnemex_tv_gift_deadline);
			vh.getGift = (Button) convertView.findViewById(R.id.belnemex_btn_getgift);
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		
		if(mImgGameIcons != null){
			// Records which icon view currently shows this position, for the download fallback
			// below.
			mImgGameIcons[position].setTag(vh.gameIcon);
		}
		final GiftHttpResult.DataBean data = mList.get(position);
		vh.giftName.setText(data.getName());
		vh.giftSurplus.setText("剩余量:"+data.getNum());
		vh.giftDeadline.setText("截止日期:"+data.getE_date());
		String iconUrl = data.getImg();
		/**
		 * 加载图片
		 */
		String fileName = data.getGame_id() + "gift";
		mGameIcon =BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/BelnemexDownload/"+fileName);;
		mGameName = data.getName();
		if(mGameIcon != null){
			vh.gameIcon.setImageBitmap(mGameIcon);
		}else{
			// With no cached file, the icon recorded for this position is handed to ImageUtils
			// together with the file name and url.
			ImageView img = (ImageView) mImgGameIcons[position].getTag();
			if(img != null)
				ImageUtils.downLoadAndSetBitmap(position, img, parent, fileName, iconUrl);;
		}
		
		// Gift type 1000 hides the claim button, though a click listener is still attached below.
		if(mGiftType == 1000){
			vh.getGift.setVisibility(View.GONE);
		}else{
			vh.getGift.setVisibility(View.VISIBLE);
			// A claimed gift (had 1) disables the button first; only then is a count of exactly
			// "0" treated as sold out, and anything else enables it.
			if (data.getHad() == 1) {
				vh.getGift.setEnabled(false);
				vh.getGift.setText("已领取");
			} else {
				if (data.getNum().equals("0")) {
					vh.getGift.setEnabled(false);
					vh.getGift.setText("已领完");
				} else {
					vh.getGift.setEnabled(true);
					vh.getGift.setText("领取");
				}
			}
		}
		vh.getGift.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Button btn = (Button) v;
					// A wider-than-tall screen gets a pop 3/5 of the width, otherwise 4/5. For
					// example, a 1920 landscape width gives 1152, and a 1080 portrait width gives
					// 864.
					if(ImageUtils.getScreenWidth(mActivity) > ImageUtils.getScreenHeight(mActivity)){
						BelnemexGetGiftCodePop pop = new BelnemexGetGiftCodePop(mActivity, (int)ImageUtils.getScreenWidth(mActivity)*3/5, LayoutParams.WRAP_CONTENT, data,btn);
						pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
						ImageUtils.setBackGroundAlpha(pop, mActivity);
					}else{
						BelnemexGetGiftCodePop pop = new BelnemexGetGiftCodePop(mActivity, (int)ImageUtils.getScreenWidth(mActivity)*4/5, LayoutParams.WRAP_CONTENT, data,btn);
						pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
						ImageUtils.setBackGroundAlpha(pop, mActivity);
					}
				}
		});
		return convertView;
	}
	
	class ViewHolder {
		ImageView gameIcon;
		TextView giftName;
		TextView giftSurplus;
		TextView giftDeadline;
		Button getGift;
	}
}
