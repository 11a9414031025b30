/*
 * Downloads a URL into a local file on a background thread and reports each stage as messages
 * posted to a ZtUpdateHandler. startDownload picks an int key and starts a thread that runs
 * downlaod: it builds a connection with merged headers, resolves the target file, measures any
 * existing part, opens the file, sends a GET with a Range header, follows one 301/302 redirect,
 * then streams the body to disk in writeDownLoadFile. Every piece of state lives in static maps
 * keyed by that int and shared by all instances, so any instance can query or stop a download
 * given its key. Message codes are 0 connection created, 1 response code, 2 progress, 3 finished,
 * 4 detailed progress, 5 redirect URL, -1 error with a sub-code in arg2, and -2 stopped.
 */
package com.belnemex.mobile.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;

import com.belnemex.mobile.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

@SuppressLint("UseSparseArrays")
public class ZtUpdateManageAllNet {
	private static final String TAG = "ZtUpdateManageAllNet";
	
	/**
	 * Applied as both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIME_OUT = 30000;

	/**
	 * The key is the value returned by startDownload; an entry exists from the time the request is
	 * about to be sent until clearDownload runs.
	 */
	private static Map<Integer, HttpURLConnection> mConnectionMap = new HashMap<Integer, HttpURLConnection>();
	private static Map<Integer, String> mFilePath = new HashMap<Integer, String>();
	private static Map<Integer, Long> mDownloadFilesSizeMap = new HashMap<Integer, Long>();
	private static Map<Integer, Thread> mThreadMap = new HashMap<Integer, Thread>();
	/**
	 * Keeps the merged headers of the first request so a redirect can send them again;
	 * writeDownLoadFile drops the entry.
	 */
	private static Map<Integer, HashMap<String, Object>> mHttpHeaderMap = new HashMap<Integer, HashMap<String, Object>>();
	/**
	 * Filled only while setBool(true) is in effect, and never removed.
	 */
	private static Map<Integer, Map<String, List<String>>> mHeaderFieldsMap = new HashMap<Integer, Map<String, List<String>>>();
	/**
	 * Milliseconds to sleep before each progress message; 0 means no pause. Being static, it
	 * applies to every download.
	 */
	private static long mIntervalTime = 0;
	private static boolean isAddHeadFieldsMap = false;
	/**
	 * Scale for progress values: 100 gives percent, 1000 would give tenths of a percent.
	 */
	private static int PERCENT = 100;

	protected void setLong(long longer) {
		mIntervalTime = longer;
	}

	// 百分比写入单位
	public void setPercent(int setPer) {
		PERCENT = setPer;
	}

	public HttpURLConnection getConnection(int key) {
		return mConnectionMap.get(key);
	}

	public Map<String, List<String>> getHeaderFieldsMap(int key) {
		return mHeaderFieldsMap.get(key);
	}

	public void setBool(boolean bool) {
		isAddHeadFieldsMap = bool;
	}

	public String getFilePath(int key) {
		return mFilePath.get(key);
	}

	/**
	 * Does nothing until the download thread has registered its connection, which happens just
	 * before the first request is sent.
	 */
	protected void stopURLConnection(int key, ZtUpdateHandler handler) {
		HttpURLConnection connection = mConnectionMap.get(key);
		if (connection != null) {
			try {
				clearDownload(connection, key, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports only while the key's thread is still registered; clearDownload unregisters it before
	 * disconnecting, so the IOException caused by a stop is not posted as an error.
	 */
	private void handlerException(int thread_random_key, Exception e, int update_type, ZtUpdateHandler handler) {
		if (mThreadMap.containsKey(thread_random_key)) {
			e.printStackTrace();
			sendMessage(-1, thread_random_key, update_type, e, 0, handler);
		}
	}

	/**
	 * Interrupts and unregisters the thread before disconnecting so the resulting read failure
	 * stays silent; the -2 message goes out after 50 ms and only when a handler is passed, which
	 * the thread's own cleanup never does.
	 */
	private void clearDownload(HttpURLConnection connecton, int thread_random_key, ZtUpdateHandler handler) {
		if (connecton != null) {
			synchronized (connecton) {
				try {

					Thread t = mThreadMap.get(thread_random_key);
					if (t != null) {
						t.interrupt();
						
						mThreadMap.remove(thread_random_key);
					}
					if (connecton != null) {
						connecton.disconnect();
					}
					mConnectionMap.remove(thread_random_key);
					if (handler != null) {
						sendMessage(-2, thread_random_key, 0, null, 50, handler);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the key at once, while the transfer runs on its own thread; paramBoolean true
	 * discards any existing file instead of resuming it.
	 */
	protected int startDownload(final String url, final String path,
			final boolean paramBoolean, final HashMap<String, Object> map,
			final ZtUpdateHandler handler, final Context context) {
		final int thread_random_key = getRandomNumber();
		final Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean mbulQuit = false;
				RandomAccessFile file = null;
				HttpURLConnection connection = null;
				try {
					downlaod(url, path, paramBoolean, map, handler, context,
							thread_random_key, file, connection);
				} catch (ProtocolException e) {
					// The error sub-code says what failed: -2 for a protocol error, -1 for a
					// timeout or other I/O error, -100 for anything else.
					handlerException(thread_random_key, e, -2, handler);
					return;
				} catch(SocketTimeoutException e){
					handlerException(thread_random_key, e, -1, handler);
					return;
				}catch (IOException e) {
					handlerException(thread_random_key, e, -1, handler);
					return;
				} catch (Exception e) {
					handlerException(thread_random_key, e, -100, handler);
					return;
				} finally {
					if (mbulQuit) {
						try {
							file.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					Log.i(TAG, "startDownload: clearDownload");
					// Runs on success and on failure alike; with a null handler this cleanup posts
					// no -2 message.
					clearDownload(mConnectionMap.get(thread_random_key), thread_random_key, null);
					mThreadMap.remove(thread_random_key);
				}
			}
		});
		t.start();
		// The thread is registered after it starts, under the same key the caller receives.
		mThreadMap.put(thread_random_key, t);
		return thread_random_key;
	}

	/**
	 * The file and connecton parameters are only replaced locally; the caller's variables keep
	 * their null values.
	 */
	private void downlaod(String url, String path, boolean paramBoolean, HashMap<String, Object> map,
			ZtUpdateHandler handler, Context context, int thread_random_key, RandomAccessFile file,
			HttpURLConnection connecton) throws IOException {
		HttpURLConnection connection = createHttpURLConnection(context, url, map,
				thread_random_key, handler);
		// createHttpURLConnection has already posted code 0 with -5, or printed the URL error.
		if (connection == null) {
			Log.e(TAG, "downlaod createHttpURLConnection fail");
			return;
		}
		connection.setInstanceFollowRedirects(false);
		String tempPath = handlerUrlAndPath(url, path);
		long currentFileLength = getCurrentFileLength(tempPath, paramBoolean,
				thread_random_key, handler);
		Log.i(TAG, "downlaod getCurrentFileLength:" + currentFileLength);
		// -1 means the local file could not be created, and a -1/-4 error has already been posted.
		if (currentFileLength == -1) {
			Log.e(TAG, "downlaod create dowaload file fail");
			return;
		}
		file = createRandomAccessFile(tempPath, thread_random_key, "CNetHttpTransfer.netGetFile", handler);
		if (file == null) {
			Log.e(TAG, "downlaod createRandomAccessFile fail");
			return;
		}

		connection.setRequestMethod("GET");
		if (currentFileLength > 0) {
			// Asks for the range from one byte before the stored length, e.g. 1000 bytes on disk
			// gives "bytes=999-", so the last stored byte is fetched again and overwritten.
			currentFileLength -= 1;
			connection.setRequestProperty("RANGE", "bytes=" + currentFileLength + "-");
		}
		// Registered before connecting so stopURLConnection can disconnect a request that is still
		// blocked.
		mConnectionMap.put(thread_random_key, connection);
		// Captured before connecting, including RANGE, so a redirect can send the same properties.
		Map<String, List<String>> selfMap = connection.getRequestProperties();
		int responseCode = getResponseCode(thread_random_key, connection, "CNetHttpTransfer.netGetFile",
				handler);
		connection = getRedirectConnection(context, url, connection, responseCode, thread_random_key,
				handler, "GET", selfMap);
		// 获取URL的头域内容
		addHeaderFields2Map(thread_random_key, connection.getHeaderFields());
		// 写入本地文件
		writeDownLoadFile(tempPath, file, connection, currentFileLength, thread_random_key, handler);
	}

	private void writeDownLoadFile(String tempPath, RandomAccessFile file, HttpURLConnection connection,
			long currentFileLength, int thread_random_key, ZtUpdateHandler handler) throws IOException {
		mHttpHeaderMap.remove(thread_random_key);
		int responseCode = connection.getResponseCode();
		if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {

			if (responseCode == HttpURLConnection.HTTP_OK) {
				// A 200 reply carries the whole body even if a range was asked for, so writing
				// restarts at offset 0.
				currentFileLength = 0;
			}
			// getContentLength gives -1 when the length is unknown.
			long totleLength = connection.getContentLength();
			if (isMemoryEnough(tempPath, totleLength, handler, thread_random_key)) {

				// The full file size is the body length plus the resume offset, e.g. 999 + 1001 =
				// 2000.
				totleLength += currentFileLength;
				InputStream inStream = connection.getInputStream();
				RandomAccessFile wInStream = file;
				boolean isGzip = false;
				boolean canPercnet = true;
				if (inStream instanceof GZIPInputStream) {
					isGzip = true;
				}
				String encode = connection.getContentEncoding();

				int available = inStream.available();
				// The body is unzipped here only when the encoding mentions gzip and bytes are
				// already buffered; unzipped size differs from Content-Length, so progress is
				// turned off.
				if (encode != null && encode.toLowerCase().indexOf("gzip") != -1 && available > 0) {
					isGzip = true;
					canPercnet = false;
					inStream = new GZIPInputStream(inStream);
				}
				// Without a known total, no progress messages are sent and no size is stored.
				if (totleLength < 1) {
					canPercnet = false;
				} else {
					mDownloadFilesSizeMap.put(thread_random_key, totleLength);
				}
				if (currentFileLength >= 0) {
					// Cuts off anything past the resume offset so the file ends exactly where new
					// data starts.
					if (wInStream.length() > currentFileLength) {
						wInStream.setLength(currentFileLength);
					}
					wInStream.seek(currentFileLength);
				}
				byte[] buffer = new byte[8192];
				int len = 0;
				// 以8192字节为单位读取数据, 直到读到文件尾, 单线程下载
				long writeTotleLenth = currentFileLength;
				int currentPercent = 0;
				while ((len = inStream.read(buffer)) > 0) {
					wInStream.write(buffer, 0, len); // 一边读一边写入
					writeTotleLenth += len;
					// 能计算百分比且有进度回调时才回调百分比
					if (canPercnet && (handler.onlyPercentCallback != null || handler.detailPercentCallback != null)) {
						// With PERCENT 100, 1000 of 2000 bytes written gives 50; a message goes
						// out only when this value rises.
						int percnet = (int) (PERCENT * writeTotleLenth / totleLength);
						if (percnet > currentPercent) {
							if (mIntervalTime > 0) {
								SystemClock.sleep(mIntervalTime);
							}
							// 每隔1%回调一次
							currentPercent = percnet;
							sendMessage(2, thread_random_key, percnet, null, 0, handler);
							if (handler.detailPercentCallback != null) {

								sendPercnet(percnet, totleLength, thread_random_key, handler);
							}
						}

					}
				}
				// The path is recorded even when the length check below fails.
				mFilePath.put(thread_random_key, tempPath);
				wInStream.close();
				inStream.close();
				// 下载完成后关闭文件和输入流
				if (writeTotleLenth != totleLength && totleLength > 0 && isGzip == false) {
					Log.w("writeFile", "file error!");
					sendMessage(-1, thread_random_key, -4, null, 0, handler);
				} else {
					Log.d("writeFile", "success!");
					sendMessage(3, thread_random_key, 0, null, 0, handler);
				}
			} else {
				Log.e(TAG, "writeDownLoadFile disk size is not enough.");
			}
		} else {
			// Any reply other than 200 or 206, including a redirect that was not followed, ends in
			// a -1/-1 error.
			sendMessage(-1, thread_random_key, -1, null, 0, handler);
		}
	}

	private void sendPercnet(long percent, long totlleLength, int thread_random_key, ZtUpdateHandler handler) {
		// The message object holds the progress value and the total size in bytes.
		Long[] percnet = { percent, totlleLength };
		sendMessage(4, thread_random_key, 0, percnet, 0, handler);
	}

	private boolean isMemoryEnough(String tempPath, long totleLength, ZtUpdateHandler handler, int random_key) {
		 @SuppressWarnings("deprecation")
		StatFs s = new StatFs(tempPath);
		if (s != null) {
			// Free space is block size times available blocks, widened to long first so the
			// product cannot overflow int.
			long availaleBlocks = (long) s.getBlockSize() * s.getAvailableBlocks();
			Log.i(TAG, "isMemoryEnough Memory Available: " + availaleBlocks
					+ " = " + availaleBlocks + "B");
			// Compared with the body length, not the full file size; failure posts -1/-7 and
			// nothing is written.
			if (s.getBlockCount() > 0 && availaleBlocks < totleLength) {
				sendMessage(-1, random_key, -7, null, 0,
						handler);
				return false;
			}
		}
		return true;
	}

	private void addHeaderFields2Map(int thread_random_key, Map<String, List<String>> headerFields) {
		if (isAddHeadFieldsMap) {
			mHeaderFieldsMap.put(thread_random_key, headerFields);
		}
	}

	private HttpURLConnection getRedirectConnection(Context context, String url, HttpURLConnection connection,
			int responseCode, int thread_random_key, ZtUpdateHandler handler, String methodType,
			Map<String, List<String>> selfMap) throws IOException {
		// Only one hop of 301 or 302 is followed; any other code keeps the first connection.
		if (responseCode == 301 || responseCode == 302) {
			connection.disconnect();
			String httpLocationUrl = connection.getHeaderField("location");
			// A relative Location is made absolute against the original URL, then spaces become
			// %20.
			httpLocationUrl = getRedirectUrl(httpLocationUrl, url);
			httpLocationUrl = httpLocationUrl.replace(" ", "%20");
			HashMap<String, Object> map = mHttpHeaderMap.get(thread_random_key);
			connection = createHttpURLConnection(context, httpLocationUrl, map, thread_random_key, handler);
			Iterator<Map.Entry<String, List<String>>> iterator = selfMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, List<String>> next = iterator.next();
				// Only the first value of each saved property is copied, which carries the Range
				// header to the new host.
				connection.setRequestProperty(next.getKey(), next.getValue().get(0));
			}
			sendMessage(5, thread_random_key, 0, connection.getURL().toString(), 0, handler);
			connection.setRequestMethod(methodType);// 重定向中间的请求
			connection.connect();
			int responseCode2 = connection.getResponseCode();
			// The redirected request's response code is posted just like the first one.
			sendMessage(1, thread_random_key, responseCode2, null, 0, handler);
		}
		// The map always ends up holding the connection that will actually be read.
		mConnectionMap.put(thread_random_key, connection);
		return connection;
	}

	private String getRedirectUrl(String httpLocationUrl, String url) {
		// 相对地址的重定向处理
		if (httpLocationUrl != null && !httpLocationUrl.startsWith("http://") && !httpLocationUrl.startsWith("https://")) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				String[] tempUrl = url.split("//");
				String[] pathString = tempUrl[1].split("/");
				String pre = tempUrl[0];
				String host_port = pathString[0];
				httpLocationUrl = pre + "//" + host_port + "/" + httpLocationUrl;
			}
		}
		return httpLocationUrl;
	}

	private int getResponseCode(int thread_random_key, HttpURLConnection httpURLConnection, String method_name,
			ZtUpdateHandler handler) throws IOException {
		// Code 1 is posted for every real response code, redirects included; -1 means no valid
		// HTTP reply.
		httpURLConnection.connect();
		int responseCode = httpURLConnection.getResponseCode();
		if (responseCode != -1) {
			sendMessage(1, thread_random_key, responseCode, null, 0, handler);
		}
		return responseCode;
	}

	
	
	private HttpURLConnection createHttpURLConnection(Context context, String url,
			HashMap<String, Object> map, int thread_random_key, ZtUpdateHandler handler) {
		// Spaces become %20 and non-ASCII characters are percent-encoded before the URL is parsed.
		String urlNew = handlerString(url.replace(" ", "%20"));
		// 请求，返回一个httpUrlConnection链接。
		HttpURLConnection connection = null;

		try {
			URL httpUrl = new URL(urlNew);

			String host = httpUrl.getHost();
			URL endHttpUrl = null;
			// If the host part still contains a colon, the text after it is parsed as a port and
			// the URL is rebuilt; a non-numeric port ends in the NumberFormatException handler.
			if (host != null && host.indexOf(":") != -1) {

				String[] hosttemp = host.split(":");
				host = hosttemp[0];
				String port = hosttemp[1];
				endHttpUrl = new URL(httpUrl.getProtocol(), host,
						Integer.parseInt(port), httpUrl.getFile());
				httpUrl = endHttpUrl;
			}
			// ZtBaseNet decides how the connection is opened; a null result posts code 0 with -5.
			connection = ZtBaseNet.createConnection(context, httpUrl);
			if (connection == null) {
				sendMessage(0, thread_random_key, -5, null, 0,
						handler);
				return null;
			}
			sendMessage(0, thread_random_key, 0, null, 0, handler);
			connection.setConnectTimeout(TIME_OUT);
			connection.setReadTimeout(TIME_OUT);
			// 设置头

			HashMap<String, Object> newMap = getHttpHeadMap(map);
			Set<Map.Entry<String, Object>> entrySet = newMap.entrySet();
			Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> next = iterator.next();
				Object value = next.getValue();
				String key = next.getKey();
				key = key.toUpperCase();
				// Boolean values switch connection flags for the four keys listed here; other
				// Boolean keys are ignored.
				if (value instanceof Boolean) {
					if (key.equals("DOINPUT")) {
						connection.setDoInput(Boolean.valueOf(value.toString()));
					} else if (key.equals("DOOUTPUT")) {
						connection.setDoOutput(Boolean.valueOf(value.toString()));
					} else if (key.equals("USECACHES")) {
						connection
								.setUseCaches(Boolean.valueOf(value.toString()));

					} else if (key.equals("ALLOWUSERINTERACTION")) {
						connection.setAllowUserInteraction(Boolean.valueOf(value
								.toString()));
					}
				} else {
					// Every other value must be a String, or the cast throws ClassCastException,
					// which the download thread reports with -100.
					connection
							.setRequestProperty(key, (String) value);
				}
			}
			// Saved so a redirect can rebuild the request with the same headers.
			mHttpHeaderMap.put(thread_random_key, newMap);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return connection;
	}

	private HashMap<String, Object> getHttpHeadMap(HashMap<String, Object> requestMap) {
		HashMap<String, Object> hHashMap = new HashMap<String, Object>();
		hHashMap.put("ACCEPT", "*/*");
		hHashMap.put("CONNECTION", "Keep-Alive");
		hHashMap.put("CONTENT-TYPE", "application/x-www-form-urlencoded");
		hHashMap.put("ACCEPT-LANGUAGE", "zh-cn");
		hHashMap.put("ACCEPT-CHARSET", "UTF-8");
		if (requestMap != null && !requestMap.isEmpty()) {
			for (Map.Entry<String, Object> entry : requestMap.entrySet()) {
				// Caller keys are upper-cased, so "Accept" replaces the default ACCEPT value
				// instead of adding a second one.
				hHashMap.put(entry.getKey().toUpperCase(), entry.getValue());
			}
		}
		return hHashMap;
	}

	private RandomAccessFile createRandomAccessFile(String path2,
			int thread_random_key, String methodName, ZtUpdateHandler handler) {
		RandomAccessFile re = null;
		try {
			// "rw" creates the file if needed; failure posts -1/-4 and returns null.
			re = new RandomAccessFile(path2, "rw");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			sendMessage(-1, thread_random_key, -4, e, 0, handler);
		}
		return re;
	}

	private long getCurrentFileLength(String tempPath, boolean paramBoolean,
			int random_key, ZtUpdateHandler handler) {
		long currentFileLength = 0;
		/* 本地是否有过下载 */
		File file = new File(tempPath);
		if (file.exists()) {

			// Start-over mode deletes and recreates the file and keeps offset 0.
			if (paramBoolean) {
				if (file != null && file.exists())
					file.delete();
				try {
					file.createNewFile();
				} catch (IOException e) {
					sendMessage(-1, random_key, -4, e, 0, handler);
					currentFileLength = -1;
				}
			} else {
				// In resume mode the existing length becomes the offset.
				currentFileLength = Long.parseLong(String.valueOf(file.length()));
				Log.i(TAG, "getCurrentFileLength:" + currentFileLength);
			}
		} else {
			try {
				File parentF = new File(file.getParent());
				// A missing file is created here only when its parent folder was also missing;
				// otherwise "rw" mode creates it later.
				if (!parentF.exists()) {
					parentF.mkdirs();
					file.createNewFile();
				}

			} catch (IOException e) {
				sendMessage(-1, random_key, -4, e, 0, handler);
				currentFileLength = -1;
			}
		}
		return currentFileLength;
	}

	private String handlerUrlAndPath(String url, String path) {
		// A last path segment with a dot is taken as a file name, e.g. "/sdcard/dl/app.apk" is
		// used as it is after its folder is created.
		int indexOf = path.lastIndexOf("/");
		if (indexOf != -1) {
			String substring = path.substring(indexOf + 1);
			int indexOf2 = substring.indexOf(".");
			if (indexOf2 != -1) {
				String dirPath = path.substring(0, indexOf + 1);
				if (dirPath != null && dirPath.length() > 0) {
					File dirFile = new File(dirPath);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
						return path;
					}
				}
				return path;
			}
		}
		if (path != null && path.length() > 0) {
			File dirFile = new File(path);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
		}
		int queryIndex = url.lastIndexOf("?");
		if (queryIndex != -1) {
			String substring = url.substring(queryIndex + 1);
			if (substring.indexOf(".") != -1) {
				path = path + "/" + substring;
				return path;
			}
		} else {
			int indexOf2 = url.lastIndexOf("/");
			if (indexOf2 != -1) {
				// 表示有"/"
				String substring = url.substring(indexOf2 + 1);
				path = path + "/" + substring;
				return path;
			}
		}
		// Reached when the query has no dot, e.g. "?id=3", or the URL has no slash.
		return path + "/untitle";
	}

	private String handlerString(String url) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Characters 0 to 127 pass through unchanged, so reserved URL characters are kept.
			if (c >= 0 && c <= 127) {
				sb.append(c);
			} else {
				byte[] b = new byte[0];
				try {
					b = String.valueOf(c).getBytes("UTF-8");
				} catch (Exception ex) {
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					if (k < 0)
						k += 256;
					b[j] = (byte) Integer.parseInt(Integer.toHexString(k)
							.toUpperCase(), 16);
				}
				// Each other character is rebuilt from its UTF-8 bytes and passed through
				// URLEncoder.
				sb.append(URLEncoder.encode(new String(b)));
			}
		}
		return sb.toString();
	}

	private int getRandomNumber() {
		// Starts at a number from 0 to 999 and steps up past keys already in the connection map
		// and past 0, so the key is at least 1.
		int RadomNumber = (int) (Math.random() * 1000);
		while (mConnectionMap.containsKey(RadomNumber) || RadomNumber == 0) {
			RadomNumber++;
		}
		return RadomNumber;
	}

	private void sendMessage(int what, int random_key, int content, Object o, long timeDelay, ZtUpdateHandler handler) {
		if (handler != null) {
			Message msg = handler
					.obtainMessage(what, random_key, content, o);
			// A delay of 0 becomes 10 ms; a null handler drops the message.
			timeDelay = timeDelay == 0 ? 10 : timeDelay;
			handler.sendMessageDelayed(msg, timeDelay);
		}
	}
}
