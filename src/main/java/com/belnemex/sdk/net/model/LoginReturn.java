package com.belnemex.sdk.net.model;

/**
 * 登录返回：结果码、会话、账号信息、实名与防沉迷设置
 */
public class LoginReturn {

	private int ret;
	private int error;
	private String msg;
	private String sessionid;
	private String uname;
	private String uid;
	private String p;
	private String platuserid;
	private int ageLevel;
	private String bindPhone;
	private String fcm;
	private IsForce is_force;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getPlatuserid() {
		return platuserid;
	}

	public void setPlatuserid(String platuserid) {
		this.platuserid = platuserid;
	}

	public int getAgeLevel() {
		return ageLevel;
	}

	public void setAgeLevel(int ageLevel) {
		this.ageLevel = ageLevel;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public String getFcm() {
		return fcm;
	}

	public void setFcm(String fcm) {
		this.fcm = fcm;
	}

	public IsForce getIs_force() {
		return is_force;
	}

	public void setIs_force(IsForce is_force) {
		this.is_force = is_force;
	}

	/**
	 * 防沉迷强制项：登录、登录期限、支付
	 */
	public static class IsForce {

		private int login;
		private long login_expire;
		private int pay;

		public int getLogin() {
			return login;
		}

		public void setLogin(int login) {
			this.login = login;
		}

		public long getLogin_expire() {
			return login_expire;
		}

		public void setLogin_expire(long login_expire) {
			this.login_expire = login_expire;
		}

		public int getPay() {
			return pay;
		}

		public void setPay(int pay) {
			this.pay = pay;
		}
	}
}
