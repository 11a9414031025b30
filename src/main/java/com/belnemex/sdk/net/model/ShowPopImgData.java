package com.belnemex.sdk.net.model;

/**
 * 登录前的公告弹窗：是否显示、图片、点击地址
 */
public class ShowPopImgData {

	private int show;
	private String img;
	private String url;

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
