package com.belnemex.sdk.net.model;

import java.util.List;

/**
 * 礼包列表
 */
public class GiftFragmentJBean {

	private List<GiftDatas> data;

	public List<GiftDatas> getData() {
		return data;
	}

	public void setData(List<GiftDatas> data) {
		this.data = data;
	}

	/**
	 * 一个礼包
	 */
	public static class GiftDatas {

		private String name;
		private String num;
		private String e_date;
		private String img;
		private String game_id;
		private int had;
		private String content;
		private String usage;
		private String code;
		private String hd;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getE_date() {
			return e_date;
		}

		public void setE_date(String e_date) {
			this.e_date = e_date;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getGame_id() {
			return game_id;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public int getHad() {
			return had;
		}

		public void setHad(int had) {
			this.had = had;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getUsage() {
			return usage;
		}

		public void setUsage(String usage) {
			this.usage = usage;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getHd() {
			return hd;
		}

		public void setHd(String hd) {
			this.hd = hd;
		}
	}
}
