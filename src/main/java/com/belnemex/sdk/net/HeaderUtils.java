/*
 * Copies HTTP headers between URLConnection objects and Header containers. extractHeaders reads a
 * response's status line and keyed fields into a new Header, and setHeaders writes each entry of a
 * Header as a request property. Every method rejects a null connection with
 * IllegalArgumentException.
 */
package com.belnemex.sdk.net;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Iterator;

/**
 * Header 网络数据包头工具类
 * 
 */
public final class HeaderUtils {

	/**
     * Default private constructor.
     */
    private HeaderUtils() {
		
	}
	
	/**
	 * Header field 0 of a URLConnection is the status line, which has no key, so it becomes the
	 * top line. The loop then reads keyed fields from index 1 and stops at the first null key; two
	 * headers, for example, are read at 1 and 2 and the loop stops at 3.
	 */
	public static Header extractHeaders(URLConnection conn) {
        if (conn == null) {
            throw new IllegalArgumentException("Null URLConnection");
        }

        Header headers = new Header();
        // first entry
        headers.setTopLine(conn.getHeaderField(0));
        // subsequent entries
        int i = 1;
        while (conn.getHeaderFieldKey(i) != null) {
            headers.add(conn.getHeaderFieldKey(i), conn.getHeaderField(i));
            i++;
        }
        
        return headers;
    }

	
	public static void setHeaders(URLConnection conn, Header headers) {
        if (conn == null) {
            throw new IllegalArgumentException("Null URLConnection");
        }

        // A null or empty Header leaves the connection unchanged. setRequestProperty overwrites
        // any earlier value for the same key, so if keys repeat, the last one wins.
        if (headers != null && !headers.isEmpty()) {
        	Iterator<HeaderEntry> iter = headers.iterator();
        	HeaderEntry entry;
        	while(iter.hasNext()) {
        		entry = iter.next();
        		conn.setRequestProperty(entry.getKey(), entry.getValue());
        	}
        }
    }
	
	/**
	 * This overload has the same body as the one above; Java chooses it when the argument's static
	 * type is HttpURLConnection.
	 */
	public static void setHeaders(HttpURLConnection conn, Header headers) {
        if (conn == null) {
            throw new IllegalArgumentException("Null URLConnection");
        }

        if (headers != null && !headers.isEmpty()) {
        	Iterator<HeaderEntry> iter = headers.iterator();
        	HeaderEntry entry;
        	while(iter.hasNext()) {
        		entry = iter.next();
        		conn.setRequestProperty(entry.getKey(), entry.getValue());
        	}
        }
    }
}
