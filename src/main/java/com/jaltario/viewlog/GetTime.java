/*
 * Turns epoch milliseconds given as text into "HH:mm  dd-MM-yyyy" local time, throwing on
 * non-numeric input.
 */
package com.jaltario.viewlog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GetTime {
	public String getStringTime(String time) {
		SimpleDateFormat formatter=new SimpleDateFormat("HH:mm  dd-MM-yyyy");
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(time));
		return formatter.format(calendar.getTime());
	}
}
