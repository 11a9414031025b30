/*
 * Lists downloadable games, filling each row with an icon, name and introduction, and starts a
 * download after the user confirms. A row's button opens a confirmation popup that is given this
 * adapter as its listener. When the popup calls back through onSureDownLoadListener, the row index
 * saved at click time picks the game to hand to ZtDownLoadGameService. Icons are read from a file
 * on external storage keyed by game id, or else fetched through ImageUtils.downLoadAndSetBitmap.
 * addData has to run before rows are drawn, because it supplies the activity used for popups and
 * builds one helper ImageView per item.
 */
package com.belnemex.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.popwindows.ZtGameDownLoadSurePop;
import com.belnemex.mobile.service.ZtDownLoadGameService;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.sdk.net.model.DownLoadFragmentJBean.DownLoadList;

import java.util.ArrayList;
import java.util.List;

public class ZtDownLoadFragmentAdapter extends BaseAdapter implements
		ZtListeners.OnSureDownLoadListener {
	/**
	 * Grows only through addData, and is never cleared here.
	 */
	private List<DownLoadList> mList = new ArrayList<DownLoadList>();
	/**
	 * Directory under external storage, shared by the cached icon files and the path extra passed
	 * to the download service.
	 */
	private final String PATH = "/BelnemexDownload/";
	/**
	 * Indexed by list position; each entry's tag holds the icon view of the row last bound at that
	 * position.
	 */
	private ImageView[] mImgGameIcons;
	private Activity mActivity;
	/**
	 * Row index written by the button click and read later by onSureDownLoadListener, so only the
	 * most recent click counts.
	 */
	private int mPostion;

	public void addData(List<DownLoadList> list, Activity activity) {
		mActivity = activity;
		mList.addAll(list);
		getImgGameIcons(mList);
		this.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the whole array from the full list so its length always equals mList.size(); for
	 * example, 3 items followed by addData of 2 more gives 5 fresh ImageViews.
	 */
	private void getImgGameIcons(List<DownLoadList> mList) {
		mImgGameIcons = new ImageView[mList.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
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
	 * Reuses convertView through its ViewHolder, then binds the icon, text and a click listener
	 * that captures this row's position, data and bitmap.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					BelnemexR.layout.zt_listview_fragment_personcenter_download, 
					parent, false);
			vh.gameIcon = (ImageView) convertView.findViewById(BelnemexR.id.zt_img_gameicon);
			vh.gameName = (TextView) convertView.findViewById(BelnemexR.id.zt_tv_gamename);
			vh.gameIntroduce = (TextView) convertView.findViewById(BelnemexR.id.zt_tv_game_introduce);
			vh.downLoadGame = (Button) convertView.findViewById(BelnemexR.id.zt_btn_download);
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();
		// Remember which icon view belongs to this position for the async icon download
		if (mImgGameIcons != null) {
			mImgGameIcons[position].setTag(vh.gameIcon);
		}

		final DownLoadList downloadFrag = mList.get(position);

		// Cached icon name, such as "12download" for game id 12, decoded from <external
		// storage>/BelnemexDownload/12download.
		final String fileName = downloadFrag.getGame_id() + "download";
		String IconUrl = downloadFrag.getGame_img();
		Bitmap bitmap = BitmapFactory.decodeFile(
				Environment.getExternalStorageDirectory() + PATH + fileName);
		if (bitmap != null) {
			vh.gameIcon.setImageBitmap(bitmap);
		} else {
			// The tag set above hands the download helper the row's real icon view, not the helper
			// ImageView.
			ImageView img = (ImageView) mImgGameIcons[position].getTag();
			if (img != null) {
				ImageUtils.downLoadAndSetBitmap(position, img, parent,
						fileName, IconUrl);
			}

		}
		vh.gameName.setText(downloadFrag.getGame_name());
		vh.gameIntroduce.setText("游戏简介：" + downloadFrag.getGame_intr());
		vh.downLoadGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saved so the later confirmation callback knows which row was tapped.
				mPostion = position;
				ZtGameDownLoadSurePop pop = new ZtGameDownLoadSurePop(
						ZtDownLoadFragmentAdapter.this, mActivity, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, bitmap, downloadFrag
								.getGame_name());
				pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
				ImageUtils.setBackGroundAlpha(pop, mActivity);
			}
		});
		return convertView;
	}

	/**
	 * Passes name, download URL, file name and PATH as intent extras to the service, which runs
	 * outside this adapter.
	 */
	private void startDownLoadService(Activity activity,
			DownLoadList downloadFrag, String fileName) {
		Intent intent = new Intent(activity, ZtDownLoadGameService.class);
		intent.putExtra("name", downloadFrag.getGame_name());
		intent.putExtra("url", downloadFrag.getGame_down());
		intent.putExtra("filename", fileName);
		intent.putExtra("path", PATH);
		activity.startService(intent);
	}

	class ViewHolder {
		ImageView gameIcon;
		TextView gameName;
		TextView gameIntroduce;
		Button downLoadGame;
	}

	/**
	 * Invoked by the confirmation popup; the file name is the game id joined to the row index, for
	 * example id 12 at row 3 gives "123".
	 */
	@Override
	public void onSureDownLoadListener() {
		startDownLoadService(mActivity, mList.get(mPostion), mList.get(mPostion)
				.getGame_id() + mPostion);
	}
}
