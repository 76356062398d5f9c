/*
 * Holds one child entry under a parent node: address, stkMAC, typeStk and a display name. Fields
 * default to empty strings and 0. SmartLockChangeName reads a JSON list of these with Gson, which
 * maps JSON keys to these field names, renames an entry, and writes the list back, so renaming a
 * field changes the stored format.
 */
package com.jaltario.setting.node.NodeGatewayGL;

public class NodeChildObject {
    private String address = "";
    private String stkMAC = "";
    private int typeStk = 0;
    private String name = "";

    public NodeChildObject() {
    }

    /**
     * The name stays "" with this constructor.
     */
    public NodeChildObject(String address, String stkMAC, int typeStk) {
        this.setAddress(address);
        this.setStkMAC(stkMAC);
        this.setTypeStk(typeStk);
    }

    public NodeChildObject(String address, String stkMAC, int typeStk, String name) {
        this.address = address;
        this.stkMAC = stkMAC;
        this.typeStk = typeStk;

        this.setName(name);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStkMAC() {
        return stkMAC;
    }

    public void setStkMAC(String stkMAC) {
        this.stkMAC = stkMAC;
    }

    public int getTypeStk() {
        return typeStk;
    }

    public void setTypeStk(int typeStk) {
        this.typeStk = typeStk;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
