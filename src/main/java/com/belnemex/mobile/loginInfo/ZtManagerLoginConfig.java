/*
 * Holds saved login state (user name, auto-login sign, two flags, SIM number and a time) and loads
 * it from a JSON file under external storage. The constructor sets empty defaults. initConfig then
 * checks the file at getFilePath and, when it exists and the SD card is present, reads it whole as
 * UTF-8 and parses it into the fields. A missing file, no SD card, or a read or parse error
 * returns false and leaves the fields as they were.
 */
package com.belnemex.mobile.loginInfo;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.belnemex.mobile.base.CommonFunctionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ZtManagerLoginConfig {
	/**
	 * Used when mFileName is null. getFilePath appends .json, so the file actually read is
	 * config.xml.json.
	 */
	private final static String CONFIG_FILE_NAME = "config.xml";
	/**
	 * Directory below the external storage root; it is created on every path lookup.
	 */
	private final static String CONFIG_PATH = "wdcommplatform/preference";

	protected String mFileName;

	protected String mUserName; // 登录用户名
	protected String mAutoLoginSign; // 自动登录标示：
	protected boolean isAutoLogin; // 自动登录
	protected boolean isSavePassword; // 记住密码
	protected String mSimNum; // SIM卡号
	protected long mMarkTime; // 时间

	public String getmFileName() {
		return mFileName;
	}

	public void setmFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getmAutoLoginSign() {
		return mAutoLoginSign;
	}

	public void setmAutoLoginSign(String mAutoLoginSign) {
		this.mAutoLoginSign = mAutoLoginSign;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public boolean isSavePassword() {
		return isSavePassword;
	}

	public void setSavePassword(boolean isSavePassword) {
		this.isSavePassword = isSavePassword;
	}

	public String getmSimNum() {
		return mSimNum;
	}

	public void setmSimNum(String mSimNum) {
		this.mSimNum = mSimNum;
	}

	public long getmMarkTime() {
		return mMarkTime;
	}

	public void setmMarkTime(long mMarkTime) {
		this.mMarkTime = mMarkTime;
	}

	/**
	 * A null file name selects CONFIG_FILE_NAME; the defaults set here remain if a later load
	 * fails.
	 */
	public ZtManagerLoginConfig(String fileName) {
		this.mFileName = fileName;
		this.mUserName = "";
		this.mAutoLoginSign = "";
		this.isAutoLogin = false;
		this.isSavePassword = false;
		this.mSimNum = "";
		this.mMarkTime = 0;
	}

	/**
	 * Returns true only after the file was read and parsed; before that, the getters return the
	 * constructor defaults.
	 */
	public boolean initConfig() {
		boolean result;
		String filePath = getFilePath();
		File filePreference = new File(filePath);

		if (filePreference.exists()) {
			result = this.initConfigExistFile();
		} else {
			result = this.initConfigNotExistFile();
		}
		return result;
	}

	private boolean initConfigExistFile() {
		boolean result = false;

		try {
			// Checked before opening the file, so the method returns false without an SD card even
			// when exists() was true.
			if (CommonFunctionUtils.isSDCardExist()) {

				String configPath = getFilePath();
				File filePreference = new File(configPath);
				if (filePreference.exists()) {

					FileInputStream infis = new FileInputStream(filePreference);
					String readString = inputStream2String(infis);
					infis.close();
					// A parse error throws here before any field is assigned, so no partial state
					// is written and the result stays false.
					JSONObject jo = new JSONObject(readString);
					// The opt getters supply the given default for any missing key, so a file with
					// only some keys still loads.
					this.mUserName = jo.optString("userName", "");// 取出用户名（昵称）
					this.mAutoLoginSign = jo.optString("autoLoginSign", "");// 取出token标识;
					this.isAutoLogin = jo.optBoolean("autoLogin", false);// 是否自动登录
					this.isSavePassword = jo.optBoolean("isSavePassword", false);// 是否记住token
					this.mSimNum = jo.optString("simNum", "");// 取出SIM卡号
					this.mMarkTime = jo.optLong("markTime", 0);// 取出时间
					result = true;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Reads the stream to its end into a buffer that grows in 1024-byte steps. Example with 2500
	 * bytes: 1024 fills the buffer, it grows to 2048, that fills, it grows to 3072, then 452 more
	 * arrive and read returns -1 with leng at 2500.
	 */
	private static String inputStream2String(InputStream is) throws IOException {
		byte[] arrayOfByte = new byte[1024];
		int leng = 0;
		while (true) {
			final int count = is.read(arrayOfByte, leng, arrayOfByte.length - leng);
			if (count == -1) {
				break;
			}
			leng += count;
			// buffer full: grow it by 1024 bytes
			if (arrayOfByte.length == leng) {
				final byte[] bs = new byte[arrayOfByte.length + 1024];
				System.arraycopy(arrayOfByte, 0, bs, 0, arrayOfByte.length);
				arrayOfByte = bs;
			}
		}
		// Decodes only the first leng bytes, so the unused tail of the buffer is left out.
		return new String(arrayOfByte, 0, leng, "UTF-8");
	}

	private boolean initConfigNotExistFile() {
		return false;
	}

	public String getFilePath() {
		return this.getDefaultFilrPath() + ".json";
	}

	@SuppressLint("SdCardPath")
	public String getDefaultFilrPath() {

		// Falls back to /sdcard when the storage root path is null or empty.
		String rootPath = Environment.getExternalStorageDirectory().getPath();
		if (rootPath == null || rootPath.equals("")) {
			rootPath = "/sdcard";
		}

		File localFile = new File(rootPath + File.separator + CONFIG_PATH);
		// The mkdirs result is ignored; the path is returned whether or not the directory could be
		// made.
		localFile.mkdirs();

		return localFile.getPath() + File.separator
				+ (mFileName == null ? CONFIG_FILE_NAME : mFileName);
	}

	
}
