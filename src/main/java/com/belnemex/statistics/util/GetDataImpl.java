/*
 * Performs the SDK's HTTP calls and turns responses into strings. activateGame sends a GET built
 * from a parameter map and, when asked, marks activation done on an HTTP 200; uploadPayInfo posts
 * a body with at most two attempts. Both read the reply through readJsonMy and return null when no
 * response stream was obtained. One static instance keeps the Context from the first getInstance
 * call.
 */
package com.belnemex.statistics.util;

import android.content.Context;
import android.webkit.WebSettings;

import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.entity.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

/**
 * 赞钛sdk
 * 
 */
public class GetDataImpl {


	private static GetDataImpl mDataImpl;

	private Context context;

	private GetDataImpl(Context context) {
		this.context = context;
	}

	/**
	 * Later calls ignore their context argument; the context given on the first call stays in the
	 * static instance.
	 */
	public static GetDataImpl getInstance(Context context) {
		if (mDataImpl == null) {
			mDataImpl = new GetDataImpl(context);
		}
		return mDataImpl;
	}

	/**
	 * 激活
	 * 
	 * @param path
	 *            统计链接
	 * @param map
	 *            参数
	 */
	public String activateGame(String path, Map<String, String> map,
			boolean flagActivate) {
		String result = null;
		InputStream in = sendGETRequest(path, map, flagActivate);

		// Null here covers a non-200 status as well as any exception inside sendGETRequest.
		if (in == null) {
			return null;
		}
		result = readJsonMy(in);

		return result;
	}

	/**
	 * 上传支付信息
	 * 
	 * @param path
	 *            统计链接
	 * @param data
	 *            支付信息
	 */
	public String uploadPayInfo(String path, String data) {
		String result = null;
		InputStream in = sendPostRequest(path, data);

		if (in == null) {
			return null;
		}
		result = readJsonMy(in);

		return result;
	}

	/**
	 * 发送一个GET请求
	 * 
	 * @param path
	 *            请求的路径
	 * @param params
	 *            请求的参数
	 * @return 把结果构建成一个InputStream返回
	 */
	public InputStream sendGETRequest(String path, Map<String, String> params,
			boolean flagActivate) {
		InputStream is = null;
		try {
			StringBuilder url = new StringBuilder(path);
			url.append("?");
			String t = System.currentTimeMillis() + "";
			// Adds the time in whole seconds as the first ten digits of the millisecond clock,
			// e.g. 1234567890123 gives t=1234567890.
			url.append("t=" + t.substring(0, 10) + "&");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				url.append(entry.getKey()).append("=");
				// 对参数值value进行URLEnocder编码
				url.append(URLEncoder.encode(entry.getValue()));
				url.append("&");
			}
			// 删除最后的&符号
			url.deleteCharAt(url.length() - 1);
			HttpURLConnection conn = (HttpURLConnection) new URL(url
					.toString()).openConnection();
			// The User-Agent is the WebView default for ZtBaseInfo.gContext, not the stored
			// context, with a fixed suffix appended.
			conn.setRequestProperty("User-Agent", WebSettings
					.getDefaultUserAgent(ZtBaseInfo.gContext)
					+ "; SHZT");
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			Log.i("zt_dev", "ResponseCode:" + conn.getResponseCode());
			// Only 200 counts as success; with flagActivate set, the flag becomes yes before the
			// body is read, so a later failure while reading still leaves the app marked
			// activated.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				if (flagActivate) {
					Util.setActivateFlag(Constants.YES, context);
				}
				is = conn.getInputStream();
			}
		} catch (Exception e) {

		}
		// Any exception, including a connect timeout after 5 seconds, is swallowed and gives null.
		return is;
	}

	private InputStream sendPostRequest(String path, String data) {
		InputStream in = null;
		HttpClient httpClient = NetworkImpl.getHttpClient(context);
		// Without a client no request is attempted.
		if (httpClient == null) {
			return null;
		}
		HttpPost httpPost = new HttpPost(path);
		httpPost.setHeader("content-type", "text/html");

		if (data != null) {
			try {
				// getBytes encodes with the platform default charset.
				ByteArrayEntity entity = new ByteArrayEntity(data.getBytes());
				httpPost.setEntity(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		HttpResponse httpResponse = null;
		// At most two attempts; after a non-200 status or an I/O error the loop sleeps two
		// seconds, even after the last attempt, so a full failure waits about four seconds beyond
		// the request time.
		int reconnectionCount = 2;
		for (int i = 0; i < reconnectionCount; i++) {
			try {
				httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					in = httpResponse.getEntity().getContent();
					// Breaking skips the sleep; the stream is returned open and readJsonMy closes
					// it.
					break;
				}
			} catch (ClientProtocolException e) {

			} catch (IOException e) {

			}

			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {

			}
		}
		return in;

	}

	/**
	 * Joins all lines with their line breaks removed, decoding with the platform default charset;
	 * a read error midway keeps the lines read so far. A null stream gives null, and the stream is
	 * closed in every other case.
	 */
	public static String readJsonMy(InputStream in) {
		String jsonString = null;
		if (in != null) {
			StringBuilder sb = new StringBuilder();
			BufferedReader bReader = null;
			InputStreamReader iReader;
			try {
				iReader = new InputStreamReader(in);
				bReader = new BufferedReader(iReader);
				String tmp;
				try {
					while ((tmp = bReader.readLine()) != null) {
						sb.append(tmp);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				jsonString = sb.toString();
			} catch (Exception e) {

			} finally {
				if (bReader != null) {
					try {
						bReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return jsonString;
	}

	public void online(String path) {
		InputStream in = null;
		if (in == null) {
			return;
		}
		String json = readJsonMy(in);
		if (json == null) {
			return;
		}
		json = getJson(json);
	}

	private String getJson(String onlineTime) {
		return onlineTime;
	}

}
