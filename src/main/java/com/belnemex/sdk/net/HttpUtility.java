/*
 * Sends one HTTP GET or POST and hands back the status code and body text in an HttpCallResult.
 * callHttpRequestAndResponse builds the connection, attaches the shared static cookie jar and
 * writes any form body through UTFwriter. On status 200 it picks readZipResponse,
 * readDeflateResponse or readTextResponse by the first Content-Encoding value; on any other status
 * it returns the URL-decoded "Exception" response header. Thrown exceptions become
 * CALLRESULT_TIMEOUT or CALLRESULT_USER_ERROR, and getErrMsg turns the codes into user-facing
 * text.
 */
package com.belnemex.sdk.net;

import android.util.Log;
import android.webkit.WebSettings;

import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.cookie.CookieClient;
import com.belnemex.sdk.net.cookie.CookieJar;
import com.belnemex.sdk.net.exception.NetworkException;
import com.belnemex.sdk.net.utilss.RuntimeContext;
import com.belnemex.sdk.net.utilss.StringHelper;
import com.belnemex.statistics.entity.Constants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpUtility {
    /**
     * 200 and 408 share their HTTP meanings, so a real 200 or 408 response status is
     * indistinguishable from these codes; 444 and 555 are local codes.
     */
    public static final int CALLRESULT_OK = 200;
    public static final int CALLRESULT_SERVER_ERROR = 555;
    public static final int CALLRESULT_USER_ERROR = 444;
    public static final int CALLRESULT_TIMEOUT = 408;
    public enum HttpMethod {
        GET,
        POST
    };
    /**
     * Applied as both the connect and the read timeout by the four-argument overload.
     */
    protected static final int REQUEST_HTTP_TIMEOUT = 1000 * 20;	//20秒

    /**
     * Static, so every HttpUtility instance sends and replaces the same jar; the synchronized
     * request methods lock only their own instance.
     */
    protected static CookieJar currentCookie = null;

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    String proxyHost;
    String proxyPort;

    public HttpUtility(){
        registerException(null);
    }
    /**
     * Synchronized per instance, so calls on one object run one at a time. The result's state is
     * the HTTP status or a CALLRESULT code, and result is the body, the decoded "Exception" header
     * or an error message.
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter, HttpMethod method, int nTimeOut){
        URL  m_objURL;
        HttpURLConnection objConn = null;
        HttpCallResult result = new HttpCallResult();
        CookieClient cookieClient = new CookieClient();
        try{
            m_objURL =new URL(sUrl);
            //创建连接
            objConn = (HttpURLConnection) m_objURL.openConnection();
            objConn.setDoInput(true);
            objConn.setRequestMethod(method.toString());
            objConn.setUseCaches(false);
            objConn.setRequestProperty("Accept-Charset", sEncode);
            objConn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            objConn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            objConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Needs ZtBaseInfo.gContext to be set before the first request, because WebSettings
            // reads the default WebView agent from it; " SHZT" is appended to that agent.
            objConn.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(ZtBaseInfo.gContext)+"; SHZT");
            objConn.setRequestProperty("Cache-Control", "no-cache");
            objConn.setRequestProperty("Pragma", "no-cache");

            // nTimeOut is in milliseconds and bounds both connecting and each read.
            objConn.setReadTimeout(nTimeOut);
            objConn.setConnectTimeout(nTimeOut);
            objConn.setInstanceFollowRedirects(true);
            // The cookie jar kept from the last successful response is sent on every later
            // request.
            if (currentCookie != null) cookieClient.setCookies(objConn, currentCookie);
            // A body is written only for non-blank parameters; setDoOutput must come before
            // getOutputStream.
            if (StringHelper.isNotBlank(sParameter)) {
                objConn.setDoOutput(true);
                DataOutputStream objOutStream =  new DataOutputStream(objConn.getOutputStream());

                // UTFwriter writes the bytes without the two-byte length prefix that
                // DataOutputStream.writeUTF would add, so the server gets plain form text. A body
                // over 65535 encoded bytes throws UTFDataFormatException and ends as
                // CALLRESULT_USER_ERROR.
                UTFwriter utfWriter = new UTFwriter(objOutStream);
                utfWriter.writeUTF(sParameter);

                objOutStream.close();
            }
            // Redirects were already followed, so this is the status of the final response.
            result.state = objConn.getResponseCode();
            if (result.state == CALLRESULT_OK) {
                Map<String,List<String>> dicResponseHeaders = objConn.getHeaderFields();
                CookieJar responseCookie = cookieClient.getCookies(objConn);
                // The stored jar is replaced only when a 200 response brings at least one cookie;
                // responses without cookies keep the old one.
                if (responseCookie!=null && responseCookie.size()>0) {
                    currentCookie = responseCookie;
                }

                //读取返回内容
                if(dicResponseHeaders.containsKey("Content-Encoding") || dicResponseHeaders.containsKey("content-encoding")){
                    List<String> lsContentEncoding = dicResponseHeaders.get("Content-Encoding");
                    if (lsContentEncoding == null)
                        lsContentEncoding = dicResponseHeaders.get("content-encoding");
                    // Only the first Content-Encoding value is checked, case-sensitively; "GZIP"
                    // or "br" falls through to readTextResponse.
                    if (lsContentEncoding.get(0).equals("gzip"))
                        result.result = readZipResponse(objConn);
                    else if (lsContentEncoding.get(0).equals("deflate"))
                        result.result = readDeflateResponse(objConn);
                    else
                        result.result = readTextResponse(objConn);
                }else{     // 无内容压缩模式
                    result.result = readTextResponse(objConn);
                }

            }else{
                // For non-200 statuses, such as 404 or 500, the state keeps that status and the
                // text comes from the header, becoming "" when the header is missing.
                result.result = objConn.getHeaderField("Exception");
                if (result.result == null) result.result = "";
                else result.result = URLDecoder.decode(result.result, "utf8");
            }
             objConn.disconnect();
        }
        catch (Exception ex){
            // Timeouts are recognised by type or by "timed out" in the message; every other
            // exception, including malformed URLs and I/O errors, becomes CALLRESULT_USER_ERROR
            // with the raw exception message.
            if (ex instanceof SocketTimeoutException || (ex.getMessage() != null && ex.getMessage().indexOf("timed out") >= 0)){
                result.state = CALLRESULT_TIMEOUT;
                result.result = getErrMsgInner(result);
                if (result.result==null) result.result = ex.getMessage();
            }
            else {
                result.state = CALLRESULT_USER_ERROR;
                result.result = ex.getMessage();

            }
            if (objConn!=null)
                objConn.disconnect();
        }

        // Requests whose parameters contain "do=getuuid" are not logged, and the base host is
        // masked as "xxx" in the logged URL.
        if(!sParameter.contains("do=getuuid"))
            Log.i("httpUtil","start\n请求接口：\n\n"+sUrl.replace(Constants.BASE_HOST,"xxx")+"," +
                "\n\n返回状态：\n\n"+result.state+"\n\nend");
        return result;
    }

    /*
     * 返回建议错误信息
     */

    public String getErrMsg(HttpCallResult objResult){
        // Falls back to the generic unknown-error text for states with no message, including 200.
        String sResult = getErrMsgInner(objResult);
        if (sResult==null) sResult = "未知错误";
        return sResult;
    }
    /**
     * Returns null for any state except 408, 444 and 555; for 444 and 555 the stored result text
     * is appended to the prefix.
     */
    private String getErrMsgInner(HttpCallResult objResult){
        String sResult = null;
        switch (objResult.state){
            case CALLRESULT_TIMEOUT:
                sResult = "访问网络超时";
                break;
            case CALLRESULT_USER_ERROR:
                sResult = "客户端调用服务的方法出错，" + objResult.result;
                break;
            case CALLRESULT_SERVER_ERROR:
                sResult = "服务器出错," + objResult.result;
                break;
            default:
                break;
        }
        return sResult;
    }
    public HttpCallResult callHttpRequestAndResponseWithoutParameter(String sUrl, String sEncode, int nTimeOut, HttpMethod method){
        // An empty parameter means no request body is written.
        return callHttpRequestAndResponse(sUrl,sEncode,"", method,nTimeOut);
    }
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl,String sEncode,String sParameter, HttpMethod method){
        return callHttpRequestAndResponse(sUrl, sEncode, sParameter, method, REQUEST_HTTP_TIMEOUT);
    }

    /**
     * With a positive Content-Length it reads exactly that many bytes; otherwise it reads
     * characters until end of stream and returns null for an empty body.
     */
    public static String readTextResponse(HttpURLConnection conn) throws IOException, UnsupportedEncodingException, NetworkException {
        int nlength = conn.getContentLength();
        RuntimeContext.writeDebugMsg("HttpUtility", String.format("readResponse http length %s", String.valueOf(nlength))
        );
        int nReadLength = 0;
        int nStepReadLength;
        InputStream objInputStream = conn.getInputStream();
        if (nlength > 0){
            // Example with length 10, read as 6 then 4: the first 6 bytes stay in this array,
            // which becomes tempBuffer, and the next 4 are copied into tempBuffer[6..9].
            byte[] buffer = new byte[nlength];
            byte[] tempBuffer = null;
            do{
                nStepReadLength = objInputStream.read(buffer, 0, nlength);
                RuntimeContext.writeDebugMsg("HttpUtility", String.format("InputStream read length %s", String.valueOf(nStepReadLength))
                );
                if (nStepReadLength > 0){                    
                    // Each read asks for up to nlength bytes, so a chunk larger than the bytes
                    // still expected throws instead of overrunning tempBuffer.
                    if (nStepReadLength > nlength - nReadLength) throw new NetworkException("读取网络数据时出现数据逻辑错误");
                    if (tempBuffer == null) {
                        tempBuffer = buffer;
                        buffer = new byte[nlength];
                    }
                    else {
                        for (int i = 0; i < nStepReadLength; i ++){
                            tempBuffer[nReadLength+i] = buffer[i];
                            buffer[i] = 0;
                        }
                    }
                    nReadLength += nStepReadLength;
                }
            }while(nReadLength < nlength && nStepReadLength != -1);
            objInputStream.close();
            if (tempBuffer != null) buffer = tempBuffer;
            // A stream that ends before Content-Length bytes arrive throws NetworkException rather
            // than returning partial text.
            if (nReadLength != nlength) throw new NetworkException("读取网络数据时出现数据不一致的缺陷");
            return new String(buffer, "utf-8");
        } else {
            BufferedReader reader = new BufferedReader(new InputStreamReader(objInputStream, "utf-8"));
            StringBuilder sb = new StringBuilder();
            char[] cb = new char[1024];
            int n;
            while ((n = reader.read(cb)) != -1) sb.append(cb, 0, n);
            objInputStream.close();
            return sb.length() == 0 ? null : sb.toString();
        }
    }

    public static String readDeflateResponse(HttpURLConnection conn) throws IOException {
        // InflaterInputStream expects zlib-wrapped deflate data, and the whole inflated body is
        // decoded as UTF-8.
        InputStream in = new InflaterInputStream(conn.getInputStream());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[128];
        int n;
        try {
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), "utf-8");
    }
    
	public static String readZipResponse(HttpURLConnection conn)
			throws IOException {
		byte[] aryBuffer = new byte[128];
		byte[] aryContent = new byte[0];
		InputStream objResponseStream = conn.getInputStream();
		int nReadLength = 0;
		// The array grows by each chunk read: a 300-byte body comes as 128, 128 and 44 bytes,
		// giving arrays of 128, 256 and 300 bytes.
		while ((nReadLength = objResponseStream.read(aryBuffer, 0,
				aryBuffer.length)) != -1) {
			int nStartPos = aryContent.length;
			byte[] bTemp = aryContent;
			aryContent = new byte[aryContent.length + nReadLength];
			System.arraycopy(bTemp, 0, aryContent, 0, bTemp.length);
			System.arraycopy(aryBuffer, 0, aryContent, nStartPos, nReadLength);
		}
		objResponseStream.close();
		// 获取解压过的字符串
		return decompressGZIPContent(aryContent);

	}
    /**
     * Keyed by error code; TreeMap keeps entries in ascending code order.
     */
    private TreeMap<Integer,Class<? extends Exception>> m_dicExceptionClass = new TreeMap<Integer,Class<? extends Exception>>();
    public void registerException(TreeMap<Integer,Class<? extends Exception>> mapExceptionClass){
        // A null map keeps the current one. A non-null map is cleared first, then replaced by the
        // caller's map, so later registerExceptionEntry calls write into the caller's map.
        if (mapExceptionClass!=null) {
            m_dicExceptionClass.clear();
            m_dicExceptionClass = mapExceptionClass;
        }
    }
    protected  void registerExceptionEntry(int nErrCode,Class<? extends Exception> classException){
        m_dicExceptionClass.put(nErrCode,classException);
    }

    /**
     * Decompresses with the same grow-by-chunk copying as readZipResponse and decodes the result
     * as UTF-8; data that is not valid gzip throws IOException.
     */
    private static String decompressGZIPContent(byte[] aryContent) throws IOException {
		byte[] aryDecompressedContent = new byte[0];
		byte[] aryBuffer = new byte[128];
		int nUnZipReadLength;
		GZIPInputStream objUnzipInputStream = null;
		try {
			objUnzipInputStream = new GZIPInputStream(new ByteArrayInputStream(
					aryContent));
			while ((nUnZipReadLength = objUnzipInputStream.read(aryBuffer)) != -1) {
				int nStartPos = aryDecompressedContent.length;
				byte[] bTemp = aryDecompressedContent;
				aryDecompressedContent = new byte[aryDecompressedContent.length
						+ nUnZipReadLength];
				System.arraycopy(bTemp, 0, aryDecompressedContent, 0,
						bTemp.length);
				System.arraycopy(aryBuffer, 0, aryDecompressedContent,
						nStartPos, nUnZipReadLength);
			}
		} finally {
			if (objUnzipInputStream != null) {
				objUnzipInputStream.close();
			}
		}

		return new String(aryDecompressedContent, "utf8");
	}

    // 以修改版UTF-8编码写出字符串，不写长度前缀
    private class UTFwriter {
       public DataOutputStream dataOutputStream;

       public UTFwriter(DataOutputStream dataOutputStream) {
         this.dataOutputStream = dataOutputStream;
       }

       /**
        * Counts bytes the same way writeUTFBytes writes them: 1 for chars 1 to 127, 2 up to 2047
        * (char 0 included), else 3. A surrogate pair counts as 6.
        */
       private long countUTFBytes(String str) {
         int utfCount = 0;
         int length = str.length();

         for (int i = 0; i < length; i++) {
           int charValue = str.charAt(i);
           if ((charValue > 0) && (charValue <= 127)) {
             utfCount++;
           }
           else if (charValue <= 2047) {
             utfCount += 2;
           }
           else {
             utfCount += 3;
           }
         }
         return utfCount;
       }

       public final void writeUTF(String str) throws UTFDataFormatException {
         long utfCount = countUTFBytes(str);
         // Matches the 65535-byte limit of DataOutputStream.writeUTF.
         if (utfCount > 65535L) {
           throw new UTFDataFormatException("UTFwrite");
         }
         writeUTFBytes(str, utfCount);
       }

       /**
        * count must come from countUTFBytes for the same string, since the array is sized from it.
        */
       void writeUTFBytes(String str, long count) {
         int size = (int) count;
         int length = str.length();
         byte[] utfBytes = new byte[size];
         int utfIndex = 0;
         for (int i = 0; i < length; i++) {
           int charValue = str.charAt(i);
           if ((charValue > 0) && (charValue <= 127)) {
             utfBytes[(utfIndex++)] = ((byte) charValue);
           }
           else if (charValue <= 2047) {
             // Example: 'é' (233) becomes 0xC3 0xA9, since 233 >> 6 is 3 and 233 & 0x3F is 0x29.
             utfBytes[(utfIndex++)] = ((byte) (0xC0 | 0x1F & charValue >> 6));
             utfBytes[(utfIndex++)] = ((byte) (0x80 | 0x3F & charValue));
           }
           else {
             // Chars from 2048 up, such as Chinese text, take three bytes: 4 bits, then 6, then 6.
             utfBytes[(utfIndex++)] = ((byte) (0xE0 | 0xF & charValue >> 12));
             utfBytes[(utfIndex++)] = ((byte) (0x80 | 0x3F & charValue >> 6));
             utfBytes[(utfIndex++)] = ((byte) (0x80 | 0x3F & charValue));
           }
         }
         try {
           this.dataOutputStream.write(utfBytes, 0, utfIndex);
         } catch (IOException e) {
           // A write failure is only printed here, so the caller continues and reads the response
           // without knowing the body was not sent.
           e.printStackTrace();
         }
       }
     }
}
