/*
 * Binds message entries to list rows showing author, creation time and content, and styles each
 * row by its read flag. addData appends to the internal list and refreshes the view. getView picks
 * a notice icon, an arrow icon and text colours for read value 0 (unread, orange) or 1 (read,
 * greys), decoding both icons from raw drawable resources on every bind.
 */
package com.belnemex.gamesdk.personcenter.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.mobile.demo.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ZtMsgFragmentAdapter extends BaseAdapter{
    /**
     * Starts empty; addData only appends to it and never clears it.
     */
    private List<MsgFragmentJBean.Datas> mList;
    private Bitmap mNoticeBitmap;
    private Bitmap mGotoBitmap;
    /**
     * Set inside getView from the read flag and decoded right after; as fields, their values carry
     * over from one bind to the next.
     */
    private InputStream mNoticeInputStream;
    private InputStream mGotoInputStream;

    public ZtMsgFragmentAdapter() {
        mList = new ArrayList<>();
    }
    /**
     * The list must be non-null, because addAll is called on it directly.
     */
    public void addData(List<MsgFragmentJBean.Datas> list){
        mList.addAll(list);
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
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.belnemex_listview_fragment_personcenter_msg,parent,false);
            vh.imageNotice = (ImageView) convertView.findViewById(R.id.belnemex_msg_img);
            vh.from = (TextView) convertView.findViewById(R.id.belnemex_tv_msg_title);
            vh.date = (TextView) convertView.findViewById(R.id.belnemex_tv_msg_date);
            vh.content = (TextView) convertView.findViewById(R.id.belnemex_tv_msg_content);
            vh.imgGotoMsg = (ImageView) convertView.findViewById(R.id.belnemex_msg_gotomsg);

            convertView.setTag(vh);
        }
        // The holder is read back from the tag for fresh and recycled rows alike.
        vh = (ViewHolder) convertView.getTag();
        MsgFragmentJBean.Datas datas = mList.get(position);
        vh.from.setText(datas.getAuthor());
        vh.date.setText(datas.getCreate_time());
        vh.content.setText(datas.getContent());
        //已读 未读显示不同的UI
        if (datas.getRead()==0) {//0代表未读
            mNoticeInputStream = parent.getContext().getResources().openRawResource(R.drawable.belnemex_msg_notice);
            mGotoInputStream = parent.getContext().getResources().openRawResource(R.drawable.belnemex_gotomsg);
            vh.from.setTextColor(0xffff9a17);
            vh.date.setTextColor(0xffff9a17);
            vh.content.setTextColor(0xffff9a17);

        }else if (datas.getRead()==1){
            mNoticeInputStream = parent.getContext().getResources().openRawResource(R.drawable.belnemex_msg_notice_already);
            mGotoInputStream = parent.getContext().getResources().openRawResource(R.drawable.belnemex_already_gotomsg);
            vh.from.setTextColor(0xff363636);
            vh.date.setTextColor(0xff616161);
            vh.content.setTextColor(0xff616161);

        }
        // Icons are decoded from raw resource streams on every bind rather than reused from an
        // earlier row.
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
