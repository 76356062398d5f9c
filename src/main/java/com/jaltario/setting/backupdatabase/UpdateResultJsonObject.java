package com.jaltario.setting.backupdatabase;

/**
 * Reply of the restore web service (urlUpdate) for one table: type is the table's name (the
 * UpdateType asked for) and data its JSON array in base64.
 */
public class UpdateResultJsonObject {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
