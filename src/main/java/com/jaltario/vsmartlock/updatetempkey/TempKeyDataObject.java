/*
 * Read-only holder for one temporary key entry: index, node, user, name, start time and end time,
 * all as strings. Nothing shown here fills them, so each getter returns null until something sets
 * its field.
 */
package com.jaltario.vsmartlock.updatetempkey;

public class TempKeyDataObject {
    private String index;
    private String node_id;
    private String user_id;
    private String name;
    private String time_start;
    private String time_end;

    public String getIndex() {
        return index;
    }

    public String getNode_id() {
        return node_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getTime_end() {
        return time_end;
    }
}
