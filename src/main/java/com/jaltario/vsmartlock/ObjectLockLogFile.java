/*
 * Keeps one lock log entry: its event type, time, content and note are set once in the
 * constructor, and only the time and content can be read back.
 */
package com.jaltario.vsmartlock;

public class ObjectLockLogFile {
    private int eventType;
    private String time;
    private String content;
    private String note;

    public ObjectLockLogFile(int eventType, String time, String content, String note) {
        this.eventType = eventType;
        this.time = time;
        this.content = content;
        this.note = note;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
