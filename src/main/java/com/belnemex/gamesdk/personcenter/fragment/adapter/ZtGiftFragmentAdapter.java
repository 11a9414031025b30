/*
 * Binds gift-pack entries to list rows, showing name, remaining count, deadline, a cached or
 * downloaded game icon and a claim button. addData appends entries and records the activity and
 * gift type, while changeData replaces the list outright. Each call rebuilds a parallel array of
 * off-screen ImageViews, one per entry, whose tags point at the row icon to fill when no cached
 * file exists. Tapping the claim button opens a ZtGetGiftCodePop sized to the screen orientation
 * and passes it the entry, the button and the constructor's handler.
 */
package com.belnemex.gamesdk.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.gamesdk.popwindows.ZtGetGiftCodePop;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包列表adapter
 */
public class ZtGiftFragmentAdapter extends BaseAdapter{
    private List<GiftFragmentJBean.GiftDatas> mList;
    private Bitmap mGameIcon;
    private String mGameName;
    /**
     * One view per list entry, indexed by position; each view's tag holds the row icon, so a
     * download reaches the row showing that position.
     */
    private ImageView[] mImgGameIcons;
    private Activity mActivity;
    private Handler mGiftHandler;
    private int mGiftType;

    /**
     * The handler is only passed on to the claim popups.
     */
    public ZtGiftFragmentAdapter(Handler giftHandler) {
        mList = new ArrayList<>();
        mGiftHandler = giftHandler;
    }

    private void getImgGameIcons(List<GiftFragmentJBean.GiftDatas> mList) {//根据不同数据 创建不同的imageview
        // Sized to the whole current list and rebuilt each time, so earlier tag links are dropped;
        // getView indexes it by the same positions as mList.
        mImgGameIcons = new ImageView[mList.size()];
        for (int i = 0; i < mImgGameIcons.length; i++) {
            mImgGameIcons[i] = new ImageView(mActivity);
        }
    }

    /**
     * Type and activity are recorded even when the list is null or empty, so later getView calls
     * use them; only a non-empty list is appended.
     */
    public void addData(List<GiftFragmentJBean.GiftDatas> list, Activity activity, int giftType){
        mGiftType = giftType;
        mActivity = activity;
        if (list==null || list.size()==0) {
            return;
        }

        mList.addAll(list);
        getImgGameIcons(mList);
        notifyDataSetChanged();
    }

    public void changeData(List<GiftFragmentJBean.GiftDatas> list, int giftType){
        mGiftType = giftType;
        // Keeps the caller's list by reference and replaces rather than appends; mActivity must
        // already be set by addData, because the icon views are built from it.
        mList = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh ;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.belnemex_listview_fragment_personcenter_gift,parent,false);

            vh.gameIcon = (ImageView) convertView.findViewById(R.id.belnemex_gift_gameicon);
            vh.giftName = (TextView) convertView.findViewById(R.id.belnemex_tv_gift_name);
            vh.giftSurplus = (TextView) convertView.findViewById(R.id.belnemex_tv_gift_surplus);
            vh.giftDeadline = (TextView) convertView.findViewById(R.id.belnemex_tv_gift_deadline);
            vh.getGift = (Button) convertView.findViewById(R.id.belnemex_btn_getgift);
            convertView.setTag(vh);
        }
        // Read back from the tag for both fresh and recycled rows, so the binding below is the
        // same in either case.
        vh = (ViewHolder) convertView.getTag();

        if (mImgGameIcons != null) {
            // Links this position's holder view to the current row icon; because rows are
            // recycled, the link is reset on every bind so it follows the view now showing this
            // position.
            mImgGameIcons[position].setTag(vh.gameIcon);
        }

        final GiftFragmentJBean.GiftDatas data = mList.get(position);

        //设置礼包名
        vh.giftName.setText(data.getName());
        //设置剩余量 和过期时间
        vh.giftSurplus.setText("剩余量:" + data.getNum());
        vh.giftDeadline.setText("截止日期:" + data.getE_date());

        final String iconUrl = data.getImg();
        // The cache name is the game id plus the suffix gift, e.g. game id 12 gives 12gift under
        // BelnemexDownload on external storage.
        String fileName = data.getGame_id() +"gift";
        //获取游戏图标
        mGameIcon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/BelnemexDownload/"+fileName);
        mGameName = data.getName();
        // A decoded cached file is shown directly; otherwise the row icon linked above is passed
        // to ImageUtils with the position, file name and URL.
        if (mGameIcon != null) {
            vh.gameIcon.setImageBitmap(mGameIcon);
        } else {
            ImageView img = (ImageView) mImgGameIcons[position].getTag();
            if (img != null) {
            ImageUtils.downLoadAndSetBitmap(position,img,parent,fileName,iconUrl);
            }
        }
        //设置按钮是否显示
        if (mGiftType == 1000) {
            vh.getGift.setVisibility(View.GONE);
        }else {
            vh.getGift.setVisibility(View.VISIBLE);
            if (data.getHad() == 1) {
                vh.getGift.setEnabled(false);
                vh.getGift.setText("已领取");
            }else {
                if (data.getNum().equals("0")) {
                    vh.getGift.setEnabled(false);
                    vh.getGift.setText("已领完");
                }else {
                    vh.getGift.setEnabled(true);
                    vh.getGift.setText("领取");
                }
            }
        }

        // A new listener is set on every bind, so a recycled button always refers to the entry it
        // currently shows.
        vh.getGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn = (Button) v;
                //横屏
                if (ImageUtils.getScreenWidth(mActivity) > ImageUtils.getScreenHeight(mActivity)) {
                    ZtGetGiftCodePop pop = new ZtGetGiftCodePop(mActivity, (int) ImageUtils.getScreenWidth(mActivity)*3/5, WindowManager.LayoutParams.WRAP_CONTENT, data,btn,mGiftHandler);
                    pop.showAtLocation(pop.getContentView(), Gravity.CENTER,0,0);
                    ImageUtils.setBackGroundAlpha(pop,mActivity);
                }else {
                    ZtGetGiftCodePop pop = new ZtGetGiftCodePop(mActivity, (int) ImageUtils.getScreenWidth(mActivity)*4/5, WindowManager.LayoutParams.WRAP_CONTENT, data,btn,mGiftHandler);
                    pop.showAtLocation(pop.getContentView(), Gravity.CENTER,0,0);
                    ImageUtils.setBackGroundAlpha(pop,mActivity);
                }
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
