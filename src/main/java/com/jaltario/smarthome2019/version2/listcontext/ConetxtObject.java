package com.jaltario.smarthome2019.version2.listcontext;

/**
 * A scene of the context grid: its name and the index of its image.
 */
public class ConetxtObject {

    private String name;
    private int img;

    public ConetxtObject(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
