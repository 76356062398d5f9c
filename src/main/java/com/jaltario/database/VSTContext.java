/*
 * Holds one row of the VSTCONTEXT table, with contextId as its String primary key and the other
 * fields as nullable columns filled through the constructors or setters.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTCONTEXT".
 */
public class VSTContext {

    /**
     * This is the primary key. It must be set before an insert, because the table declares it NOT
     * NULL and the DAO does not generate it.
     */
    private String contextId;
    private String name;
    private String dataBackup;
    /** Base64 JSON list of ServerContextObject. */
    private String deviceControl;
    /** Nullable; ContextController resets null to 0 and queries Count.isNull(). */
    private Long count;

    public VSTContext() {
    }

    /**
     * Key-only constructor; every other field stays null.
     */
    public VSTContext(String contextId) {
        this.contextId = contextId;
    }

    /**
     * Argument order matches the column order read by the DAO's readEntity.
     */
    public VSTContext(String contextId, String name, String dataBackup, String deviceControl, Long count) {
        this.contextId = contextId;
        this.name = name;
        this.dataBackup = dataBackup;
        this.deviceControl = deviceControl;
        this.count = count;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataBackup() {
        return dataBackup;
    }

    public void setDataBackup(String dataBackup) {
        this.dataBackup = dataBackup;
    }

    public String getDeviceControl() {
        return deviceControl;
    }

    public void setDeviceControl(String deviceControl) {
        this.deviceControl = deviceControl;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

}
