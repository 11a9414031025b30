package com.belnemex.sdk.net.model;

import java.util.List;

/**
 * 消息列表
 */
public class MsgFragmentJBean {

	private List<Datas> data;

	public List<Datas> getData() {
		return data;
	}

	public void setData(List<Datas> data) {
		this.data = data;
	}

	/**
	 * 一条消息
	 */
	public static class Datas {

		private String id;
		private String author;
		private String content;
		private String create_time;
		private int read;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public int getRead() {
			return read;
		}

		public void setRead(int read) {
			this.read = read;
		}
	}
}
