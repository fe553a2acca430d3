package com.hcl.common.i18nsupport;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formatting helpers shared by the whole library.
 *
 */
public class Utilities {

	private static final Utilities s_instance = new Utilities();

	/**
	 * Gets single instance
	 * 
	 * @return Utilities
	 */
	public static Utilities getInstance() {
		return s_instance;
	}

	/**
	 * Formats a date
	 * 
	 * @param date
	 *            Date
	 * @param pattern
	 *            SimpleDateFormat pattern
	 * @return the date in that pattern
	 */
	public String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
