/*
 * Holds an FTP upload routine and a lookup of an app folder on external storage. ftpUpload
 * connects, logs in, checks the reply code, then creates and enters the remote directory, switches
 * to passive mode and stores one local file under its own name. getExternalRoot returns the folder
 * only when it already exists.
 */
package com.belnemex.mobile.log;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class ZtUploadLog {
	private static final String TAG = "ZtUploadLog";

	private static final String SERVER_URL = "203.0.113.10";
	private static final String DEFAULT_PORT = "21";
	private static final String PATH = "/var/www/html/falut/html/faultlog";
	private static final String LOGIN_NAME = "FTP_USERNAME";
	private static final String LOGIN_PASSWORD = "FTP_PASSWORD";
	private static Object obj = new Object();

	public static void uploadLogFile() {
	}

	/**
	 * Description: 向FTP服务器上传文件
	 * 
	 * @param url
	 *            FTP服务器
	 * @param port
	 *            FTP服务器端口
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param remotePath
	 *            FTP服务器保存目录
	 * @param fileNamePath
	 *            上传文件路径
	 * @param fileName
	 *            上传文件名称
	 * @return true 上传成功, false上传失败
	 */
	private static boolean ftpUpload(String url, String port, String username,
			String password, String remotePath, String fileNamePath,
			String fileName) {
		boolean returnMessage = false;
		FTPClient ftpClient = new FTPClient();
		FileInputStream fis = null;
		try {
			// The port is parsed from text; a non-numeric value throws NumberFormatException,
			// which the IOException handler below does not catch.
			ftpClient.connect(url, Integer.parseInt(port));
			boolean loginResult = ftpClient.login(username, password);
			int returnCode = ftpClient.getReplyCode();
			// Both a true login and a positive-completion reply code are needed; otherwise nothing
			// is uploaded and false is returned.
			if (loginResult && FTPReply.isPositiveCompletion(returnCode)) {
				// The result of makeDirectory is ignored, so an existing directory does not stop
				// the upload.
				ftpClient.makeDirectory(remotePath);
				ftpClient.changeWorkingDirectory(remotePath);
				ftpClient.setBufferSize(1024);
				ftpClient.setControlEncoding("UTF-8");
				ftpClient.enterLocalPassiveMode();
				// The paths are joined as plain strings, so fileNamePath must end with a
				// separator, e.g. "/sdcard/logs/" + "a.txt".
				fis = new FileInputStream(fileNamePath + fileName);
				ftpClient.storeFile(fileName, fis);
				returnMessage = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// I/O errors are rethrown as unchecked exceptions, so callers get a RuntimeException
			// rather than false.
			throw new RuntimeException("FTP客户端出错！", e);
		} finally {
			try {
				// Disconnect runs on every path; if it fails, its exception replaces any earlier
				// one.
				ftpClient.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("关闭FTP连接发生异常！", e);
			}
		}
		return returnMessage;
	}

	private static File getExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();
		if (retVal != null) {
			// Returns null when storage is unavailable or the folder is missing; the folder is
			// never created here.
			retVal = new File(retVal, "com.belnemex.mobile");
			if (!retVal.exists()) {
				retVal = null;
			}
		}
		return retVal;
	}
}
