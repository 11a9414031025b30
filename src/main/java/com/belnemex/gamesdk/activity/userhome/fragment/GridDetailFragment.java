/*
 * Shows the details of one gift pack and, for most gift types, lets the user open a popup for its
 * code. A factory puts the gift data, icon bitmap and type into the fragment arguments, while the
 * host layout goes straight into a field. Once the activity exists, the arguments are read back
 * and the views are filled from them. The back label asks the host layout to switch to page 1.
 */
package com.belnemex.gamesdk.activity.userhome.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnemex.gamesdk.activity.HomeContentLayout;
import com.belnemex.gamesdk.activity.userhome.popwindow.BelnemexGetGiftCodePop;
import com.belnemex.sdk.net.model.GiftHttpResult;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.statistics.entity.GiftDetailEntity;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

/**
 * @Title: GridDetailFragment.java
 * @Package com.belnemex.gamesdk.activity.userhome.fragment
 * @Description: 礼包详情：礼包 | 礼包详情(2)
 */

public class GridDetailFragment extends Fragment {
    /**
     * The icon, detail record and type are copied out of the arguments in onActivityCreated, so
     * they are null or zero before that call.
     */
    private Bitmap mBitmap;
    private int mGiftType;
    private GiftHttpResult.DataBean giftDetail;
    /**
     * Host layout used for navigation; it is set through setLayout and is not stored in the
     * arguments.
     */
    private HomeContentLayout homeLayout;
    private Button mBtn_LookCode;
    private ImageView mGiftGameIcon;
    private TextView mGiftName, mgiftSurplusnNum, belnemex_tv_back, mGiftDeadLine, mGiftContent, mTv_GetGift;

    public void setLayout(HomeContentLayout layout) {
        this.homeLayout = layout;
    }

    /**
     * Packs the entity's detail, bitmap and type under the keys "data", "mBitmap" and "giftType",
     * which onActivityCreated reads back by the same names.
     */
    public static final GridDetailFragment newInstance(HomeContentLayout layout, GiftDetailEntity giftDetailEntity) {
        GridDetailFragment f = new GridDetailFragment();

        Bundle bdl = new Bundle();
        bdl.putParcelable("data", giftDetailEntity.getGiftDetail());
        bdl.putParcelable("mBitmap", giftDetailEntity.getBitmap());
        bdl.putInt("giftType", giftDetailEntity.getGiftType());
        f.setArguments(bdl);

        f.setLayout(layout);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.belnemex_giftfragment_detail, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Fields are loaded here and not in onCreateView, because initView needs getView, which
        // returns the view only after onCreateView has run.
        super.onActivityCreated(savedInstanceState);
        mBitmap = getArguments().getParcelable("mBitmap");
        giftDetail = getArguments().getParcelable("data");
        mGiftType = getArguments().getInt("giftType");
        initView(getView());
    }

    private void initView(View view) {
        view.findViewById(R.id.belnemex_tv_ok).setVisibility(View.GONE);
        mGiftName = (TextView) view.findViewById(R.id.belnemex_tv_gift_name_detail);
        mgiftSurplusnNum = (TextView) view.findViewById(R.id.belnemex_tv_gift_surplus_detail);
        belnemex_tv_back = (TextView) view.findViewById(R.id.belnemex_tv_back);
        mGiftDeadLine = (TextView) view.findViewById(R.id.belnemex_tv_gift_deadline_detail);
        mGiftContent = (TextView) view.findViewById(R.id.belnemex_tv_gift_content_detail);
        mTv_GetGift = (TextView) view.findViewById(R.id.belnemex_tv_gift_getgift_detail);
        // The code button id depends on the stored orientation: 0 selects the plain id and 1
        // selects the "_port" id.
        if (ZtBaseInfo.screenOrientation == 0) {
            mBtn_LookCode = (Button) view.findViewById(R.id.belnemex_btn_lookforgamecode);
        } else if (ZtBaseInfo.screenOrientation == 1) {
            mBtn_LookCode = (Button) view.findViewById(R.id.belnemex_btn_lookforgamecode_port);
        }
        mBtn_LookCode.setVisibility(View.VISIBLE);
        // Type 1001 hides the code button; every other type shows it and wires the popup.
        if (mGiftType == 1001)
        {
            mBtn_LookCode.setVisibility(View.GONE);
        } else {
            mBtn_LookCode.setVisibility(View.VISIBLE);
            mBtn_LookCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup width is a fraction of the current screen width: 3/5 when the
                    // screen is wider than tall, otherwise 4/5. On a 1920 by 1080 screen that is
                    // 1920 * 3 / 5 = 1152 px; on 1080 by 1920 it is 1080 * 4 / 5 = 864 px. The
                    // cast applies to the width before the integer arithmetic.
                    if (ImageUtils.getScreenWidth(getActivity()) > ImageUtils.getScreenHeight(getActivity())) {  //横屏
                        BelnemexGetGiftCodePop belnemexGetGiftCodePop = new BelnemexGetGiftCodePop(getActivity(), (int) ImageUtils.getScreenWidth(getActivity()) * 3 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, giftDetail, null);
                        belnemexGetGiftCodePop.showAtLocation(belnemexGetGiftCodePop.getContentView(), Gravity.CENTER, 0, 0);
                    } else {   //竖屏
                        BelnemexGetGiftCodePop belnemexGetGiftCodePop = new BelnemexGetGiftCodePop(getActivity(), (int) ImageUtils.getScreenWidth(getActivity()) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, giftDetail, null);
                        belnemexGetGiftCodePop.showAtLocation(belnemexGetGiftCodePop.getContentView(), Gravity.CENTER, 0, 0);

                    }
                }
            });
        }
        belnemex_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page index 1 is passed to the host layout with no extra data.
                homeLayout.turnFragment(1, null);
            }
        });
        mGiftGameIcon = (ImageView) view.findViewById(R.id.belnemex_gift_gameicon_detail);
        mGiftGameIcon.setImageBitmap(mBitmap);
        mGiftName.setText(giftDetail.getName());
        mgiftSurplusnNum.setText(giftDetail.getNum());
        mGiftDeadLine.setText("截止日期：" + giftDetail.getE_date());
        mGiftContent.setText("\t\t\t" + giftDetail.getContent());
        // The usage text is set only when present; otherwise the view keeps whatever the layout
        // defines.
        if (!TextUtils.isEmpty(giftDetail.getUsage())) {
            mTv_GetGift.setText("\t\t\t" + giftDetail.getUsage());
        }
    }
}
