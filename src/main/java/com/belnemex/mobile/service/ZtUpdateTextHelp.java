/*
 * Formats a byte count as B, KB, MB or GB with two decimals; e.g. 600000 bytes is below 524288000,
 * giving "0.57MB".
 */
package com.belnemex.mobile.service;

import java.text.DecimalFormat;

public class ZtUpdateTextHelp {

	public static String getDownloadPercent(long percnet) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (percnet < 512) {
			return percnet + "B";
		} else if (percnet < 512000) {
			float bit = percnet / (float) 1024;
			return df.format(bit) + "KB";
		} else if (percnet < 524288000) {
			float bit = percnet / (float) 1048576;
			return df.format(bit) + "MB";
		} else {
			float bit = percnet / (float) 1073742000;
			return df.format(bit) + "GB";
		}
	}
}
