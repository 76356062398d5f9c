/*
 * Plain data holder for one row of the VSTRGBEFFECT table, which VSTRGBEffectDao reads and writes
 * column by column. The id stays null until the row is inserted, and then the DAO writes the
 * generated row id back through setId. The status, length and type fields are primitives, so they
 * read 0 until set.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTRGBEFFECT".
 */
public class VSTRGBEffect {

    /**
     * Nullable key. While it is null, the DAO leaves the _id column unbound on insert, so SQLite
     * assigns the next value.
     */
    private Long id;
    private String name;
    private String content;
    private String address;
    private int status;
    private int length;
    /** Effect type sent after HEADER_RGB_EFFECT: 2 for a colour effect (HEADER_SEND_RGB_COLOR_EFECT). */
    private int type;

    public VSTRGBEffect() {
    }

    /**
     * Sets only the key. The name, content and address fields stay null, and the int fields stay
     * 0.
     */
    public VSTRGBEffect(Long id) {
        this.id = id;
    }

    public VSTRGBEffect(Long id, String name, String content, String address, int status, int length, int type) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.address = address;
        this.status = status;
        this.length = length;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
