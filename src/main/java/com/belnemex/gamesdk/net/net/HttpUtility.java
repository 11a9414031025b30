/*
 * Sends one HTTP GET or POST through HttpURLConnection and returns the status code and body text
 * in an HttpCallResult. callHttpRequestAndResponse sets headers and timeouts, attaches the cookie
 * jar kept from earlier responses, and writes any form parameter with the inner UTFwriter. It then
 * reads the body with readZipResponse, the deflate reader or readTextResponse, chosen by the
 * Content-Encoding header. Failures do not escape: timeouts become state 408 with a fixed message
 * from getErrMsgInner, and other exceptions become state 444 with the exception message. The
 * cookie jar is static, so all instances share it, and it is replaced whenever a 200 response
 * carries cookies.
 */
package com.belnemex.gamesdk.net.net;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.WebSettings;

import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.sdk.net.cookie.CookieClient;
import com.belnemex.sdk.net.cookie.CookieJar;
import com.belnemex.sdk.net.exception.NetworkException;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.utilss.RuntimeContext;
import com.belnemex.sdk.net.utilss.StringHelper;
import com.belnemex.statistics.entity.Constants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

/**
 * http工具类 可以调用HTTP服务的GET、POST方法
 * 可以获取某个HTTP页面的原始返回数据字符串
 * 包含调用方法抛出的异常处理
 *
 */
@SuppressLint("NewApi")
public class HttpUtility
{

	/**
	 * Passing null keeps the empty default exception map, since registerException only swaps in a
	 * non-null map.
	 */
	public HttpUtility() {
		registerException(null);
	}

	public static enum HttpMethod
	{
		GET, POST
	}

	/**
	 * HTTP 顶出正确的结果，注意，这个结果的范围定义了业务操作的结果标示
	 */
	public final static int CALLRESULT_OK = HttpURLConnection.HTTP_OK;
	/**
	 * HTTP 反馈超时错误
	 */
	public final static int CALLRESULT_TIMEOUT = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
	/**
	 * 用户错误反馈444
	 */
	public final static int CALLRESULT_USER_ERROR = 444;
	/**
	 * 服务器执行错误555
	 */
	public final static int CALLRESULT_SERVER_ERROR = 555;

	String proxyHost;

	public String getProxyHost()
	{
		return proxyHost;
	}

	public void setProxyHost(String proxyHost)
	{
		this.proxyHost = proxyHost;
	}

	String proxyPort;

	public String getProxyPort()
	{
		return proxyPort;
	}

	public void setProxyPort(String proxyPort)
	{
		this.proxyPort = proxyPort;
	}

	/**
	 * http请求的超时时间(毫秒)
	 */
	protected static final int REQUEST_HTTP_TIMEOUT = 100 * 100;

	/**
	 * Maps an error code to an exception class; filled one entry at a time by
	 * registerExceptionEntry or replaced as a whole by registerException.
	 */
	private TreeMap<Integer, Class<? extends Exception>> m_dicExceptionClass = new TreeMap<Integer, Class<? extends Exception>>();

	/**
	 * nTimeOut, in milliseconds, is applied to both connect and read. The method is synchronized
	 * on the instance, so calls on one HttpUtility run one at a time, and it returns a result
	 * instead of throwing.
	 */
	public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter, HttpMethod method, int nTimeOut)
	{
		HttpURLConnection objConn = null;
		HttpCallResult result = new HttpCallResult();
		CookieClient cookieClient = new CookieClient();
		try
		{
			URL m_objURL = new URL(sUrl);
			objConn = (HttpURLConnection) m_objURL.openConnection();
			objConn.setDoInput(true);
			objConn.setRequestMethod(method.toString());
			objConn.setUseCaches(false);
			objConn.setRequestProperty("Accept-Charset", sEncode);
			objConn.setRequestProperty("Accept-Encoding", "gzip,deflate");
			objConn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			objConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The device's default WebView user agent, built from ZtBaseInfo.gContext, with a
			// suffix appended.
			objConn.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(ZtBaseInfo.gContext) + "; SHZT");
			Log.e("User-Agent", WebSettings.getDefaultUserAgent(ZtBaseInfo.gContext) + "; SHZT");
			objConn.setRequestProperty("Cache-Control", "no-cache");
			objConn.setRequestProperty("Pragma", "no-cache");
			objConn.setReadTimeout(nTimeOut);
			objConn.setConnectTimeout(nTimeOut);
			objConn.setInstanceFollowRedirects(true);
			
			// Replays cookies kept from an earlier 200 response; on the first call there are none.
			if(currentCookie != null)
			{
				cookieClient.setCookies(objConn, currentCookie);
			}

			// A body is sent only for a non-blank parameter, so
			// callHttpRequestAndResponseWithoutParameter, which passes "", sends none. The form
			// text is written as modified UTF-8 bytes without a length prefix.
			if (StringHelper.isNotBlank(sParameter))
			{
				objConn.setDoOutput(true);
				DataOutputStream objOutStream = new DataOutputStream(objConn.getOutputStream());
				UTFwriter  utfWriter=new UTFwriter(objOutStream);
				utfWriter.writeUTF(sParameter);
				objOutStream.close();
			}
			// Reading the status code completes the request; any code other than 200 is kept as
			// the state unchanged.
			result.state = objConn.getResponseCode();

			if (result.state == CALLRESULT_OK)
			{
				Map<String, List<String>> dicResponseHeaders = objConn.getHeaderFields();
				CookieJar responseCookie = cookieClient.getCookies(objConn);
				// An empty or missing cookie set leaves the previous jar in place.
				if(responseCookie != null && responseCookie.size() > 0)
				{
					currentCookie = responseCookie;
				}
				
				// Both spellings are checked because the header map lookup is by exact key. Only
				// the first listed encoding is used, and any value other than gzip or deflate is
				// read as plain text.
				if (dicResponseHeaders.containsKey("Content-Encoding") || dicResponseHeaders.containsKey("content-encoding"))
				{

					List<String> lsContentEncoding = dicResponseHeaders.get("Content-Encoding");
					if (lsContentEncoding == null)
					{
						lsContentEncoding = dicResponseHeaders.get("content-encoding");
					}
					String encoding = lsContentEncoding.get(0);

					if (encoding.equals("gzip"))
					{
						result.result = readZipResponse(objConn);
					} else if (encoding.equals("deflate"))
					{
						result.result = com.belnemex.sdk.net.HttpUtility.readDeflateResponse(objConn);
					} else
					{
						result.result = readTextResponse(objConn);
					}
				} else
				{
					result.result = readTextResponse(objConn);
				}

			} else
			{
				// For non-200 replies the body is not read; the server's message comes from a
				// URL-encoded Exception response header, or is "" when that header is absent.
				result.result = objConn.getHeaderField("Exception");
				if (result.result == null)
					result.result = "";
				else
					result.result = URLDecoder.decode(result.result, "utf8");

			}

			objConn.disconnect();
		} catch (Exception ex)
		{
			// A timeout is recognised either by type or by a message containing "timed out". For
			// example, a SocketTimeoutException gives state 408 and result "访问网络超时". Any other
			// failure, including a malformed URL, gives state 444 with the exception message.
			if (ex instanceof SocketTimeoutException || (ex.getMessage() != null && ex.getMessage().indexOf("timed out") >= 0))
			{
				result.state = CALLRESULT_TIMEOUT;
				result.result = getErrMsgInner(result);
				if (result.result == null)
					result.result = ex.getMessage();
			} else
			{
				result.state = CALLRESULT_USER_ERROR;
				result.result = ex.getMessage();
			}

			if (objConn != null)
			{
				objConn.disconnect();
			}
		}
		Log.i("httpUtil", "start\n" + "请求接口：\n\n" + sUrl.replace("http://" + Constants.BASE_WWW_HOST, "") + ",\n\n返回数据：\n\n" + result.result + "\n\nend");
		return result;

	}

	/**
	 * 根据错误提示Id 得到一个错误结果的文本
	 * 如果要扩展错误提示，应当在这个方法重载扩展处理
	 * {@linkplain HttpUtility#getErrMsgInner(HttpCallResult)  HttpUtility.getErrMsgInner}
	 *
	 * @param objResult 调用结果实例 {@linkplain HttpCallResult HttpCallResult}
	 * @return 错误文本信息
	 */
	public String getErrMsg(HttpCallResult objResult)
	{
		// Falls back to a fixed unknown-error text for states that getErrMsgInner has no case for,
		// such as 200.
		String sResult = getErrMsgInner(objResult);
		if (sResult == null)
			sResult = "未知错误";
		return sResult;
	}

	/**
	 * 根据错误提示Id 得到一个错误结果的文本
	 * 这是内部方法 用于子类的方法集成
	 * 如果要扩展错误提示，应当在这个函数重载扩展处理
	 *
	 * @param objResult 调用结果实例 {@linkplain HttpCallResult HttpCallResult}
	 * @return 错误文本信息
	 */
	public String getErrMsgInner(HttpCallResult objResult)
	{
		String sResult = null;
		// Only the timeout, 555 and 444 states yield text, and the latter two append the result
		// string held in objResult; every other state returns null.
		switch (objResult.state)
		{
		case CALLRESULT_TIMEOUT:
			sResult = "访问网络超时";
			break;
		case CALLRESULT_SERVER_ERROR:
			sResult = "服务器出错," + objResult.result;
			break;
		case CALLRESULT_USER_ERROR:
			sResult = "客户端调用服务的方法出错，" + objResult.result;
			break;
		}
		return sResult;
	}

	public HttpCallResult callHttpRequestAndResponseWithoutParameter(String sUrl, String sEncode, int nTimeOut, HttpMethod method)
	{
		return callHttpRequestAndResponse(sUrl, sEncode, "", method, nTimeOut);
	}

	/**
	 * Same as the five-argument call, using the 10000 ms default timeout.
	 */
	public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter, HttpMethod method)
	{
		return callHttpRequestAndResponse(sUrl, sEncode, sParameter, method, REQUEST_HTTP_TIMEOUT);
	}

	/**
	 * 读取文字形式的服务器返回结果
	 */
	public static String readTextResponse(HttpURLConnection conn) throws IOException, NetworkException
	{
		String sResult;
		// getContentLength is -1 when the server sends no length, which takes the streaming branch
		// below.
		int nlength = conn.getContentLength();
		RuntimeContext.writeDebugMsg("HttpUtility", String.format("readResponse http length %s", String.valueOf(nlength)));
		int nReadLength = 0;
		InputStream objInputStream = conn.getInputStream();
		// With a known length the body is assembled in a fixed array. The first chunk's array
		// itself becomes tempBuffer, and later chunks are read into a fresh array and copied in at
		// offset nReadLength. For example, with length 10 read as 6 then 4 bytes, the 4 bytes land
		// at positions 6 to 9 and nReadLength reaches 10. A chunk larger than the remaining space,
		// or a stream that ends short, throws NetworkException.
		if (nlength > 0)
		{
			byte[] tempBuffer = null;
			byte[] buffer = new byte[nlength];
			int nStepReadLength;
			do
			{
				nStepReadLength = objInputStream.read(buffer, 0, nlength);
				RuntimeContext.writeDebugMsg("HttpUtility", String.format("InputStream read length %s", String.valueOf(nStepReadLength)));
				if (nStepReadLength > 0)
				{
					if (nStepReadLength <= nlength - nReadLength)
					{
						if (tempBuffer == null)
						{
							tempBuffer = buffer;
							buffer = new byte[nlength];
						} else
						{
							for (int i = 0; i < nStepReadLength; i++)
							{
								tempBuffer[nReadLength + i] = buffer[i];
								buffer[i] = 0;
							}
						}
						nReadLength += nStepReadLength;
					} else
						throw new NetworkException("读取网络数据时出现数据逻辑错误");
				}

			} while (nReadLength < nlength && nStepReadLength != -1);
			objInputStream.close();
			if (tempBuffer != null)
				buffer = tempBuffer;
			if (nReadLength != nlength)
				throw new NetworkException("读取网络数据时出现数据不一致的缺陷");
			sResult = new String(buffer, "utf-8");
		} else
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(objInputStream, "utf-8"));
			StringBuilder sb = new StringBuilder();
			char[] cb = new char[1024];
			int n;
			while ((n = reader.read(cb)) != -1) sb.append(cb, 0, n);
			// An empty body yields null rather than an empty string, and so does a declared length
			// of 0, since it also comes here.
			sResult = sb.length() == 0 ? null : sb.toString();
			objInputStream.close();
		}

		return sResult;
	}

	/**
	 * 读取解压形式的返回结果
	 *
	 * @param conn 连接对象
	 * @return 读取后的文件
	 */
	public static String readZipResponse(HttpURLConnection conn) throws IOException
	{
		String sResult;
		// The compressed body is gathered in 128-byte reads. Each read allocates a new array one
		// chunk longer and copies the old bytes over, so the whole body is held in memory before
		// decompressing.
		byte[] aryBuffer = new byte[128];
		byte[] aryContent = new byte[0];
		InputStream objResponseStream = conn.getInputStream();
		int nCurrentSize = 0;
		int nDataPos = 0;
		while ((nCurrentSize = objResponseStream.read(aryBuffer, 0, aryBuffer.length)) != -1)
		{
			// 拷贝数据
			nDataPos = aryContent.length;
			byte[] bTemp = aryContent;
			aryContent = new byte[aryContent.length + nCurrentSize];
			System.arraycopy(bTemp, 0, aryContent, 0, bTemp.length);
			System.arraycopy(aryBuffer, 0, aryContent, nDataPos, nCurrentSize);
		}
		objResponseStream.close();
		sResult = decompressGZIPContent(aryContent);
		return sResult;
	}

	/**
	 * A null map leaves the current map unchanged; otherwise the current map is cleared and the
	 * given map takes its place.
	 */
	public void registerException(TreeMap<Integer, Class<? extends Exception>> mapExceptionClass)
	{
		if (mapExceptionClass != null)
		{
			m_dicExceptionClass.clear();
			m_dicExceptionClass = mapExceptionClass;
		}
	}

	protected void registerExceptionEntry(int nErrCode, Class<? extends Exception> classException)
	{
		m_dicExceptionClass.put(nErrCode, classException);
	}

	/**
	 * 解压缩gzip字符串
	 */
	private static String decompressGZIPContent(byte[] aryContent) throws IOException
	{
		// Decompresses with the same grow-and-copy loop as readZipResponse and decodes the result
		// as UTF-8; the stream is closed even if reading the gzip data throws.
		byte[] aryDecompressedContent = new byte[0];
		byte[] aryBuffer = new byte[128];
		int nCurrentSize = 0;
		int nDataPos = 0;

		// 解压缓冲
		GZIPInputStream gzipStream = null;
		try
		{
			gzipStream = new GZIPInputStream(new ByteArrayInputStream(aryContent));
			while ((nCurrentSize = gzipStream.read(aryBuffer)) != -1)
			{
				// 拷贝数据
				nDataPos = aryDecompressedContent.length;
				byte[] aryTemp = aryDecompressedContent;
				aryDecompressedContent = new byte[aryDecompressedContent.length + nCurrentSize];
				System.arraycopy(aryTemp, 0, aryDecompressedContent, 0, aryTemp.length);
				System.arraycopy(aryBuffer, 0, aryDecompressedContent, nDataPos, nCurrentSize);
			}
		} finally
		{
			if (gzipStream != null)
				gzipStream.close();
		}

		return new String(aryDecompressedContent, "utf8");
	}

	/**
	 * Static, so it is shared by every HttpUtility instance and persists across calls.
	 */
	protected static CookieJar currentCookie = null;
	/**
	 * Writes a string as modified UTF-8, the same byte form DataOutputStream.writeUTF uses, but
	 * without its two-byte length prefix, so the server receives only the form text.
	 */
	private class UTFwriter
    {
        public DataOutputStream dataOutputStream	;
        public UTFwriter(DataOutputStream dataOutputStream)
        {
            super();
            this.dataOutputStream = dataOutputStream;
        }
        /**
         * Counts 1 byte for chars 1 to 127, 2 for char 0 and 128 to 2047, and 3 otherwise; for
         * example, "aé中" counts 1 + 2 + 3 = 6. Surrogate halves are counted 3 bytes each.
         */
        private long countUTFBytes(String str) {
            int utfCount = 0, length = str.length();
            for (int i = 0; i < length; i++) {
                int charValue = str.charAt(i);
                if (charValue > 0 && charValue <= 127) {
                    utfCount++;
                } else if (charValue <= 2047) {
                    utfCount += 2;
                } else {
                    utfCount += 3;
                }
            }
            return utfCount;
        }
        public final void writeUTF(String str) throws UTFDataFormatException {
            long utfCount = countUTFBytes(str);
            // The limit of 65535 encoded bytes is checked before anything is written, so an
            // over-long parameter writes nothing. The UTFDataFormatException then reaches the
            // caller's catch and becomes state 444.
            if (utfCount > 65535) {
                throw new UTFDataFormatException("UTFwrite");
            }
            writeUTFBytes(str, utfCount);
        }
        void writeUTFBytes(String str, long count){
            int utfCount = (int) count;
            int length = str.length();
            byte[] utfBytes = new byte[utfCount];
            int utfIndex = 0;
            int i = 0;
            while (i < length) {
                int charValue = str.charAt(i);
                if (charValue > 0 && charValue <= 127) {
                    utfBytes[utfIndex++] = (byte) charValue;
                } else if (charValue <= 2047) {
                    // For example, é (233) becomes 0xC3 0xA9: the top five bits go after the
                    // prefix 110 and the low six after 10.
                    utfBytes[utfIndex++] = (byte) (0xc0 | (0x1f & (charValue >> 6)));
                    utfBytes[utfIndex++] = (byte) (0x80 | (0x3f & charValue));
                } else {
                    // For example, 中 (0x4E2D) becomes 0xE4 0xB8 0xAD.
                    utfBytes[utfIndex++] = (byte) (0xe0 | (0x0f & (charValue >> 12)));
                    utfBytes[utfIndex++] = (byte) (0x80 | (0x3f & (charValue >> 6)));
                    utfBytes[utfIndex++] = (byte) (0x80 | (0x3f & charValue));
                }
                i++;
            }
            try {
                dataOutputStream.write(utfBytes, 0, utfCount);
            } catch (IOException e) {
                // The IOException is printed and not rethrown; the request goes on to read the
                // response code.
                e.printStackTrace();
            }
        }
    }
}
