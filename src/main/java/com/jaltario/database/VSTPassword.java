/*
 * Plain data holder for one row of the VSTPASSWORD table, with a nullable Long key and four
 * nullable text values. VSTPasswordDao fills it through the full constructor when reading and
 * reads it back through the getters when binding statements; no field is checked, so any of them
 * may be null.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTPASSWORD".
 */
public class VSTPassword {

    /**
     * Boxed Long so that null can mean not yet inserted; VSTPasswordDao.hasKey tests it, and
     * updateKeyAfterInsert sets it to the row id SQLite assigns.
     */
    private Long id;
    private String lockScreenPassword;
    private String adminPassword;
    private String nodeConfigPassword;
    private String otherPassword;

    public VSTPassword() {
    }

    public VSTPassword(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches column indexes 0 to 4 as read by readEntity, so reordering these
     * parameters would silently swap columns.
     */
    public VSTPassword(Long id, String lockScreenPassword, String adminPassword, String nodeConfigPassword, String otherPassword) {
        this.id = id;
        this.lockScreenPassword = lockScreenPassword;
        this.adminPassword = adminPassword;
        this.nodeConfigPassword = nodeConfigPassword;
        this.otherPassword = otherPassword;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLockScreenPassword() {
        return lockScreenPassword;
    }

    public void setLockScreenPassword(String lockScreenPassword) {
        this.lockScreenPassword = lockScreenPassword;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public String getNodeConfigPassword() {
        return nodeConfigPassword;
    }

    public void setNodeConfigPassword(String nodeConfigPassword) {
        this.nodeConfigPassword = nodeConfigPassword;
    }

    public String getOtherPassword() {
        return otherPassword;
    }

    public void setOtherPassword(String otherPassword) {
        this.otherPassword = otherPassword;
    }

}
