/*
 * Formats and parses dates with a new SimpleDateFormat on each call, in the default locale and
 * time zone, and states elapsed time in Chinese units.
 */
package com.teltenex.zhichun.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static final String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
	/** Its first 11 characters are the date. */
	public static final String FORMAT_SHORT_CN = "yyyy年MM月dd日 HH:mm";

	public static String format(Date date) {
		return format(date, FORMAT_LONG);
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String getNow() {
		return format(new Date());
	}

	public static Date parse(String text) {
		try {
			return new SimpleDateFormat(FORMAT_LONG).parse(text);
		} catch (ParseException e) {
			// Unparseable text yields the current time rather than an error.
			return new Date();
		}
	}

	/** How long ago, as a phone shows it. */
	public static String format4Phone(Date date) {
		if (date == null) {
			return "";
		}
		// Example: 90 minutes gives "1小时前" and 4000 minutes gives 4000 / 1440 = 2, so "2天前"; a
		// future date gives negative minutes and falls into "刚刚".
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 3 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		// Three days or older shows month, day and time, without the year.
		return format(date, "MM-dd HH:mm");
	}
}
