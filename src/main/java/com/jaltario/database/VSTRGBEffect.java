package com.jaltario.database;

/**
 * Entity mapped to table "VSTRGBEFFECT".
 */
public class VSTRGBEffect {

    private Long id;
    private String name;
    private String content;
    private String address;
    private int type;
    private int length;
    /** Last constructor argument; RGBNewEffect passes 2. */
    private int mode;

    public VSTRGBEffect() {
    }

    public VSTRGBEffect(Long id) {
        this.id = id;
    }

    public VSTRGBEffect(Long id, String name, String content, String address, int type, int length, int mode) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.address = address;
        this.type = type;
        this.length = length;
        this.mode = mode;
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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
