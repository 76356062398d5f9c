/*
 * Converts text to and from Base64 over UTF-8 using Android's Base64 with DEFAULT flags, and
 * returns fallback values instead of throwing.
 */
package com.jaltario.controller;

import android.util.Base64;

public class Base64Controller {

	public static Base64Controller base64Controller = null;
	
	public static Base64Controller getInstance(){
		if(base64Controller == null){
			base64Controller = new Base64Controller();
		}
		return base64Controller;
	}
	public String base64Encode(String user){
		try {
			byte[] data = user.getBytes("UTF-8");
			// DEFAULT wraps long output lines and ends it with a newline. On failure, including
			// null input, the input is returned unchanged.
			String base64 = Base64.encodeToString(data, Base64.DEFAULT);
			return  base64;
		} catch (Exception e) {
			return user;
		}
	}
	
	public String base64Decode(String user){
		try {
			byte[] data = Base64.decode(user, Base64.DEFAULT);
			String text = new String(data, "UTF-8");
			return  text;
		} catch (Exception e) {
			// Any failure, such as invalid Base64, yields the marker x, which callers receive as
			// if it were decoded text.
			return "x";
		}
	}
	
	
}
