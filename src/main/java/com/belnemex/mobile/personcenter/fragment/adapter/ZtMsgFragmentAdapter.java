/*
 * Lists messages with author, date and content, styling each row by its read flag. Flag 0 gives
 * orange text and the notice and goto icons, while flag 1 gives dark and grey text and the
 * "already" versions of both icons. Both icons are opened and decoded from raw drawable resources
 * each time a row is bound. addData only appends to the list.
 */
package com.belnemex.mobile.personcenter.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.sdk.net.model.MsgFragmentJBean.Datas;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ZtMsgFragmentAdapter extends BaseAdapter {

	private List<Datas> mList;
	/**
	 * Fields reused across getView calls; they hold the streams and bitmaps of whichever row was
	 * bound last.
	 */
	private Bitmap mNoticeBitmap;
	private InputStream mNoticeInputStream;
	private Bitmap mGotoBitmap;
	private InputStream mGotoInputStream;

	public ZtMsgFragmentAdapter() {
		mList = new ArrayList<MsgFragmentJBean.Datas>();
	}

	public void addData(List<Datas> list) {
		mList.addAll(list);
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
	 * Reuses convertView through its ViewHolder, sets the three texts, then picks colors and icon
	 * streams from getRead().
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					BelnemexR.layout.zt_listview_fragment_personcenter_msg, parent, false);
			vh.imageNotice = (ImageView) convertView.findViewById(BelnemexR.id.zt_msg_img);
			vh.from = (TextView) convertView.findViewById(BelnemexR.id.zt_tv_msg_title);// title
			vh.date = (TextView) convertView.findViewById(BelnemexR.id.zt_tv_msg_date);// 日期
			vh.content = (TextView) convertView.findViewById(BelnemexR.id.zt_tv_msg_content); // 内容
			vh.imgGotoMsg = (ImageView) convertView.findViewById(BelnemexR.id.zt_msg_gotomsg);
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();

		Datas datas = mList.get(position);
		vh.from.setText(datas.getAuthor());
		vh.date.setText(datas.getCreate_time());
		vh.content.setText(datas.getContent());
		// Only 0 and 1 are handled; any other value keeps the recycled view's colors and the
		// streams left in the fields by the previous call.
		if (datas.getRead() == 0) {
			mNoticeInputStream = parent.getContext().getResources().openRawResource(BelnemexR.drawable.zt_msg_notice);
			mGotoInputStream = parent.getContext().getResources().openRawResource(BelnemexR.drawable.zt_gotomsg);
			// ARGB value with full alpha 0xFF, so the text is opaque.
			int orange = 0xFFFF9A17;
			vh.from.setTextColor(orange);
			vh.date.setTextColor(orange);
			vh.content.setTextColor(orange);
		} else if (datas.getRead() == 1) {
			mNoticeInputStream = parent.getContext().getResources() .openRawResource(BelnemexR.drawable.zt_msg_notice_already);
			mGotoInputStream = parent.getContext().getResources() .openRawResource(BelnemexR.drawable.zt_already_gotomsg);
			vh.from.setTextColor(0xFF363636);
			int gray = 0xFF616161;
			vh.date.setTextColor(gray);
			vh.content.setTextColor(gray);
		}
		// Decoding after both branches means both image views are set on each bind, whichever
		// branch chose the streams.
		mNoticeBitmap = BitmapFactory.decodeStream(mNoticeInputStream);
		mGotoBitmap = BitmapFactory.decodeStream(mGotoInputStream);
		vh.imageNotice.setImageBitmap(mNoticeBitmap);
		vh.imgGotoMsg.setImageBitmap(mGotoBitmap);

		return convertView;
	}

	class ViewHolder{
		ImageView imageNotice;
		TextView from;
		TextView date;
		TextView content;
		ImageView imgGotoMsg;
	}
}
