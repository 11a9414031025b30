package com.belnemex.sdk.net.model;

/**
 * 版本更新信息
 */
public class ZtNewAppVersionInfo {

	private String key;
	private int updateflag;
	private int updatetype;
	private int softsize;
	private String newversion;
	private String newVersionurl;
	private String appname;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getUpdateflag() {
		return updateflag;
	}

	public void setUpdateflag(int updateflag) {
		this.updateflag = updateflag;
	}

	public int getUpdatetype() {
		return updatetype;
	}

	public void setUpdatetype(int updatetype) {
		this.updatetype = updatetype;
	}

	public int getSoftsize() {
		return softsize;
	}

	public void setSoftsize(int softsize) {
		this.softsize = softsize;
	}

	public String getNewversion() {
		return newversion;
	}

	public void setNewversion(String newversion) {
		this.newversion = newversion;
	}

	public String getNewVersionurl() {
		return newVersionurl;
	}

	public void setNewVersionurl(String newVersionurl) {
		this.newVersionurl = newVersionurl;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}
}
