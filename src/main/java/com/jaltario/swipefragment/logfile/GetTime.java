/*
 * Formats a millisecond epoch string as "HH:mm  dd-MM-yyyy" in the device's default time zone;
 * getInstance lazily creates one instance and returns it on every call.
 */
package com.jaltario.swipefragment.logfile;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GetTime {
	public static GetTime getTime;

	public static GetTime getInstance()
	{
		if(getTime==null)
		{
			getTime = new GetTime();
		}
		return getTime;
	}
	public String getStringTime(String timeLong)
	{
		
		// "HH" counts hours 0–23, so midnight prints as 00.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm  dd-MM-yyyy");
		Calendar calendar = Calendar.getInstance();

		// Non-numeric or null input throws NumberFormatException here, which callers catch.
		calendar.setTimeInMillis(Long.parseLong(timeLong));
		String time=formatter.format(calendar.getTime());
		
		
		return time;
	}
}
