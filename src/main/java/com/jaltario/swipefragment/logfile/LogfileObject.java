package com.jaltario.swipefragment.logfile;

/**
 * One log row: the time (epoch milliseconds as text) and the log text. room_id is read by
 * AdapterLogfile to append the room name.
 */
public class LogfileObject {
    private String time;
    private String content;
    private String room_id;

    public LogfileObject() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRoom_id() {
        return room_id;
    }
}
