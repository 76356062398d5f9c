/*
 * Holds a scene id together with its list of RoomContext entries.
 */
package com.jaltario.setting.context;

import java.util.ArrayList;

public class ContextDatabaseObject {
    private String contextId;
    /**
     * This list object is never replaced: the setter copies into it and the getter returns it
     * directly, so a caller editing the returned list changes this object, and passing null to the
     * setter throws after the list has already been cleared.
     */
    private ArrayList<RoomContext> listRoomContext=new ArrayList<>();

    public ContextDatabaseObject(){}
    public ContextDatabaseObject(String contextId, ArrayList<RoomContext> listRoomContext) {
        setContextId(contextId);
        setListRoomContext(listRoomContext);
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public ArrayList<RoomContext> getListRoomContext() {
        return listRoomContext;
    }

    public void setListRoomContext(ArrayList<RoomContext> listRoomContext) {
        this.listRoomContext.clear();
        this.listRoomContext.addAll(listRoomContext);
    }

}
