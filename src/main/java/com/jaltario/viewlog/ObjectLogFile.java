/*
 * Plain holder for one log entry: six strings, set through the constructor or setters and read
 * through getters. Within these files only content and time_txt are read, both by
 * AdapterListLogFile. time_txt is expected to be epoch milliseconds as text, because GetTime
 * parses it with Long.parseLong.
 */
package com.jaltario.viewlog;

public class ObjectLogFile {
	private String mac_id;
	private String xmpp_id;
	private String content;
	private String time_txt;
	private String time_interval;
	private String event_type;
	
	public ObjectLogFile() {}
	
	/**
	 * Arguments follow the field order and are stored exactly as given, nulls included.
	 */
	public ObjectLogFile(String mac_id,String xmpp_id,String content,String time_txt,String time_interval, String event_type) {
		this.setMac_id(mac_id);
		this.setXmpp_id(xmpp_id);
		this.setContent(content);
		this.setTime_txt(time_txt);
		this.setTime_interval(time_interval);
		this.setEvent_type(event_type);
	}
	
	public String getMac_id() {
		return mac_id;
	}
	public void setMac_id(String mac_id) {
		this.mac_id = mac_id;
	}
	public String getXmpp_id() {
		return xmpp_id;
	}
	public void setXmpp_id(String xmpp_id) {
		this.xmpp_id = xmpp_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime_txt() {
		return time_txt;
	}
	public void setTime_txt(String time_txt) {
		this.time_txt = time_txt;
	}
	public String getTime_interval() {
		return time_interval;
	}
	public void setTime_interval(String time_interval) {
		this.time_interval = time_interval;
	}
	public String getEvent_type() {
		return event_type;
	}
	public void setEvent_type(String event_type) {
		this.event_type = event_type;
	}
	
}
