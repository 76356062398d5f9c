/*
 * Carries one temporary pass update as plain fields: index, node id, user id, name, a start and
 * end time held as longs, and a time-zone string. It has only a no-argument constructor and
 * setters, so callers can fill the values but cannot read them back through methods.
 */
package com.jaltario.smarthome2019.viewlock;

public class TempPassUpdate {
    private String index;
    private String node_id;
    private String user_id;
    private String name;
    private long time_start;
    private long time_end;
    private String time_zone;

    public TempPassUpdate() {
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime_start(long time_start) {
        this.time_start = time_start;
    }

    public void setTime_end(long time_end) {
        this.time_end = time_end;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }
}
