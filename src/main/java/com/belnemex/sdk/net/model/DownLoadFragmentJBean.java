package com.belnemex.sdk.net.model;

import java.util.List;

/**
 * 推荐游戏下载列表
 */
public class DownLoadFragmentJBean {

	private List<DownLoadList> data;

	public List<DownLoadList> getData() {
		return data;
	}

	public void setData(List<DownLoadList> data) {
		this.data = data;
	}

	/**
	 * 一个游戏
	 */
	public static class DownLoadList {

		private String game_id;
		private String game_img;
		private String game_name;
		private String game_intr;
		private String game_down;

		public String getGame_id() {
			return game_id;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public String getGame_img() {
			return game_img;
		}

		public void setGame_img(String game_img) {
			this.game_img = game_img;
		}

		public String getGame_name() {
			return game_name;
		}

		public void setGame_name(String game_name) {
			this.game_name = game_name;
		}

		public String getGame_intr() {
			return game_intr;
		}

		public void setGame_intr(String game_intr) {
			this.game_intr = game_intr;
		}

		public String getGame_down() {
			return game_down;
		}

		public void setGame_down(String game_down) {
			this.game_down = game_down;
		}
	}
}
