/*
 * Write-only holder for a lock's name, mac id and node id; each field stays null until its setter
 * runs.
 */
package com.jaltario.vsmartlock;

public class SmartLockUpdateObject {
    private String name;
    private String mac_id;
    private String node_id;

    public SmartLockUpdateObject() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }
}
