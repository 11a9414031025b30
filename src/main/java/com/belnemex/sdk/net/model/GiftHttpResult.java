package com.belnemex.sdk.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 礼包列表（礼包可放入 Bundle 传给详情页）
 */
public class GiftHttpResult {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * 一个礼包，字段同 GiftFragmentJBean.GiftDatas
	 */
	public static class DataBean extends GiftFragmentJBean.GiftDatas implements Parcelable {

		public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
			@Override
			public DataBean createFromParcel(Parcel in) {
				DataBean bean = new DataBean();
				bean.setName(in.readString());
				bean.setNum(in.readString());
				bean.setE_date(in.readString());
				bean.setImg(in.readString());
				bean.setGame_id(in.readString());
				bean.setHad(in.readInt());
				bean.setContent(in.readString());
				bean.setUsage(in.readString());
				bean.setCode(in.readString());
				bean.setHd(in.readString());
				return bean;
			}

			@Override
			public DataBean[] newArray(int size) {
				return new DataBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(getName());
			dest.writeString(getNum());
			dest.writeString(getE_date());
			dest.writeString(getImg());
			dest.writeString(getGame_id());
			dest.writeInt(getHad());
			dest.writeString(getContent());
			dest.writeString(getUsage());
			dest.writeString(getCode());
			dest.writeString(getHd());
		}
	}
}
