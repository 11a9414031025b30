package com.belnemex.gamesdk.statistics.entity;

import android.graphics.Bitmap;

import com.belnemex.sdk.net.model.GiftHttpResult;

/**
 * 礼包列表点到详情页时带过去的数据
 */
public class GiftDetailEntity {

    private Bitmap bitmap;
    private GiftHttpResult.DataBean giftDetail;
    private int giftType;

    public GiftDetailEntity(Bitmap bitmap, GiftHttpResult.DataBean giftDetail, int giftType) {
        this.bitmap = bitmap;
        this.giftDetail = giftDetail;
        this.giftType = giftType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public GiftHttpResult.DataBean getGiftDetail() {
        return giftDetail;
    }

    public int getGiftType() {
        return giftType;
    }
}
