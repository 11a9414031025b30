/*
 * Lists downloadable games. getInstance keeps one static fragment and stores the data bean
 * statically. onCreateView feeds the bean's list to the adapter and registers the fragment as item
 * click listener. A click opens a centered popup with the game's name, introduction and an icon
 * decoded from a file in external storage, then dims the background.
 */
package com.belnemex.mobile.personcenter.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.personcenter.fragment.adapter.ZtDownLoadFragmentAdapter;
import com.belnemex.mobile.popwindows.ZtGameIntroducePop;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.sdk.net.model.DownLoadFragmentJBean;

import java.util.List;

public class ZtPersonCenterFrgmentDownLoad extends Fragment implements AdapterView.OnItemClickListener {

	private static ZtPersonCenterFrgmentDownLoad mPersonCenterFragment;
	private ListView mDownLoadFragment_listview;
	private static DownLoadFragmentJBean mDownLoadBean;
	private List<DownLoadFragmentJBean.DownLoadList> mDownLoadList;
	private ZtDownLoadFragmentAdapter mDownLoadFragmentAdapter;
	private final String PATH = "/BelnemexDownload/";

	/**
	 * The bean must be non-null before the view is created, because onCreateView calls getData on
	 * it.
	 */
	public static ZtPersonCenterFrgmentDownLoad getInstance(DownLoadFragmentJBean downLoadBean) {
		if (mPersonCenterFragment == null) {
			mPersonCenterFragment = new ZtPersonCenterFrgmentDownLoad();
		}
		mDownLoadBean = downLoadBean;
		return mPersonCenterFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(BelnemexR.layout.zt_personcenter_download_fragment, null);
		mDownLoadFragment_listview = (ListView) view.findViewById(BelnemexR.id.zt_listview_fragment_download);
		mDownLoadFragmentAdapter = new ZtDownLoadFragmentAdapter();
		mDownLoadFragment_listview.setAdapter(mDownLoadFragmentAdapter);
		// Kept so that onItemClick maps each position to the same item the adapter shows.
		mDownLoadList = mDownLoadBean.getData();
		mDownLoadFragmentAdapter.addData(mDownLoadList, getActivity());
		mDownLoadFragment_listview.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		DownLoadFragmentJBean.DownLoadList downloadFrag = mDownLoadList.get(position);
		final String gameName = downloadFrag.getGame_name();
		final String introduce = downloadFrag.getGame_intr();
		// For example, game id 12 gives the file name 12download.
		final String fileName = downloadFrag.getGame_id() + "download";
		// decodeFile returns null when the file is missing or not an image, so the popup may
		// receive a null bitmap.
		Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/BelnemexDownload/" + fileName);
		int width = (int) ImageUtils.getScreenWidth(getActivity());
		int hight = (int) ImageUtils.getScreenHeight(getActivity());
		// Popup is two fifths of the screen width by half its height, e.g. 1080x1920 gives
		// 432x960.
		ZtGameIntroducePop pop = new ZtGameIntroducePop(getActivity(), gameName, bitmap, introduce, width * 2 / 5,
				hight / 2);
		pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
		// Dimming is applied after the popup is shown.
		ImageUtils.setBackGroundAlpha(pop, getActivity());
	}

}
