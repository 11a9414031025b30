/*
 * Fetches a URL with a GET request and hands the body back as raw bytes, a UTF-8 string or a
 * decoded Bitmap. getByteByURL stores the reported Content-Length in the static mTotalLength. When
 * an image handler is given and that length equals the length stored under belnemex_image_length,
 * it sends message 1 to the handler and returns null instead of reading the body. Any exception is
 * printed and also gives null, so callers must handle a null result.
 */
package com.belnemex.mobile.netControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.webkit.WebSettings;

import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ZtHttpUtil {

	public static int mTotalLength;
	private static boolean mIsImageViewExies;

	public ZtHttpUtil(boolean isImageViewExies) {
		this.mIsImageViewExies = isImageViewExies;
	}

	private static byte[] getByteByURL(String urlAddress, Handler imageHandler, Context Context) {
		byte[] bs = null;
		try {
			URL url = new URL(urlAddress);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(5000);
			// The user agent is the WebView default for the global context with a suffix; the
			// Context argument is used only for the stored length lookup.
			conn.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(ZtBaseInfo.gContext) + "; SHZT");
			conn.setRequestMethod("GET");
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
			// getContentLength returns -1 when the server sends no length, and that -1 is what
			// gets compared and stored.
			mTotalLength = conn.getContentLength();
			// same length as the stored image: notify the handler instead of downloading
			if (imageHandler != null && mTotalLength == ImageUtils.getIntKeyForValue(Context, "belnemex_image_length")) {
				imageHandler.sendEmptyMessage(1);
			} else {
				// Copies the body in 2 KB chunks until read returns -1.
				int len = 0;
				byte[] buffer = new byte[2048];
				while ((len = in.read(buffer)) != -1) {
					byteArray.write(buffer, 0, len);
				}
				return byteArray.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on the matching-length branch or after an exception; bs is still null there.
		return bs;
	}

	public static String getJSON(String urlAddress, Handler imageHandler, Context Context) {

		byte[] bs = getByteByURL(urlAddress, imageHandler, Context);
		if (bs != null) {
			try {
				return new String(bs, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static Bitmap getBitmap(String urlAddress,Handler imageHandler, Context Context){
		
		byte[] bs = getByteByURL(urlAddress, imageHandler, Context);
		Bitmap bmp = null;
		if (bs != null) {
			// decodeByteArray returns null when the bytes are not a decodable image.
			bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length);
		}
		return bmp;
		
	}
}
